/*
 * Feeds a RecyclerView with operator cells, each showing a name and a picture, and reports taps
 * back to the hosting screen. The constructor casts the given context to ItemClicked, so that
 * context must implement it. Each bound cell is tagged with its operator. A tap looks that
 * operator up in the list and passes its index together with the rarity label given at
 * construction.
 */
package com.evtenor.arknigthsgacha;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CharacterAdapter extends RecyclerView.Adapter<CharacterAdapter.ViewHolder>{
    ItemClicked activity;
    private ArrayList<Operator> character;
    private String rarity_list;
    private Context ctx;
    public interface ItemClicked {
        void OnItemClicked(int index, String rarity_list);
    }
    public CharacterAdapter(Context context, ArrayList<Operator> list, String rarity_list){
        // The caller's list is kept, not copied, so changes made to it show up once the adapter is
        // notified.
        character = list;
        activity = (ItemClicked) context;
        ctx = context;
        this.rarity_list = rarity_list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_character, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(character.get(position));
        holder.name.setText(character.get(position).getName());
        // The operator's picture value names a drawable resolved at run time: a value "abc" looks
        // up drawable/abc in this package. getIdentifier returns 0 when no such drawable exists.
        int id = ctx.getResources().getIdentifier(ctx.getPackageName() + ":drawable/" + character.get(position).getPicture(), null, null);
        holder.picture.setImageResource(id);
    }

    @Override
    public int getItemCount() {
        return character.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        ImageView picture;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            picture = itemView.findViewById(R.id.picture);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf returns the position of the first element equal to the tag, or -1 if
                    // that operator is no longer in the list.
                    activity.OnItemClicked(character.indexOf(v.getTag()), rarity_list);
                }
            });
        }
    }
}
