/*
 * Spinner adapter over banner names whose dropdown rows also show a note for each banner. The note
 * is taken from the bannerNote array at the position where the name sits in the bannerName array,
 * so the two arrays must line up by index.
 */
package com.evtenor.arknigthsgacha;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class BannerSpinnerCustomAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final ArrayList<String> list;

    public BannerSpinnerCustomAdapter(@NonNull Context context, int resource, @NonNull ArrayList<String> objects) {
        super(context, resource, objects);

        list = objects;
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent){
        //inflate the custom dropdown row
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.spinner_item_dropdown, parent, false);

        TextView Name = rowView.findViewById(R.id.banner_name);
        TextView Note = rowView.findViewById(R.id.banner_note);
        Name.setText(list.get(position));

        Note.setText(context.getResources().getStringArray(R.array.bannerNote)[getResourceRealIndex(list.get(position))]);
        // A banner with an empty note hides the note line, so its row shows only the name.
        if(context.getResources().getStringArray(R.array.bannerNote)[getResourceRealIndex(list.get(position))].isEmpty())
            Note.setVisibility(View.GONE);

        return rowView;
    }

    private int getResourceRealIndex(String name){
        // Stays 0 when the name is not in bannerName, so an unknown name shows the first banner's
        // note. A name found at index 3 returns 3.
        int index = 0;

        for(int i=0; i<context.getResources().getStringArray(R.array.bannerName).length; i++){
            if(name.equals(context.getResources().getStringArray(R.array.bannerName)[i])){
                index = i;
                break;
            }
        }

        return index;
    }
}
