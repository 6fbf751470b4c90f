/*
 * Turns a list of Operator objects into single-line text rows for a RecyclerView.
 * onCreateViewHolder inflates one row layout per holder, and onBindViewHolder fills its TextView
 * with a countdown number, a star label and text colour taken from the operator's category, the
 * name, and a featured marker for rate-up status. The adapter keeps the very list object it was
 * given, so its row count and contents follow that list.
 */
package com.evtenor.arknigthsgacha.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtenor.arknigthsgacha.Operator;
import com.evtenor.arknigthsgacha.R;

import java.util.ArrayList;

class GachaResultListAdapter extends RecyclerView.Adapter<GachaResultListAdapter.ViewHolder> {

    private final ArrayList<Operator> operators;

    public GachaResultListAdapter(ArrayList<Operator> operators){
        this.operators = operators;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView GahcaResultListViewTV;

        public ViewHolder(View itemView) {
            super(itemView);
            GahcaResultListViewTV = itemView.findViewById(R.id.GahcaResultListViewTV);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        Context context = parentView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View rowView = inflater.inflate(R.layout.gacha_result_list_view_adapter, parentView, false);

        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set item views based on the data model
        String operatorName = operators.get(position).getName();
        // Stays empty when the category matches none of the four strings below, so the row gets no
        // star label and its text colour is not set here.
        String category = "";
        String rowText;

        if (operators.get(position).getCategory().equals("sixstar")){
            holder.GahcaResultListViewTV.setTextColor(Color.parseColor("#FF3D00"));
            category = "(6★) ";
        }
        if (operators.get(position).getCategory().equals("fivestar")){
            holder.GahcaResultListViewTV.setTextColor(Color.parseColor("#FFB907"));
            category = "(5★) ";
        }
        if (operators.get(position).getCategory().equals("fourstar")){
            holder.GahcaResultListViewTV.setTextColor(Color.parseColor("#000000"));
            category = "(4★) ";
        }
        if (operators.get(position).getCategory().equals("threestar")){
            holder.GahcaResultListViewTV.setTextColor(Color.parseColor("#000000"));
            category = "(3★) ";
        }

        // Numbers count down from the list size. With 10 operators, position 0 reads "10. " and
        // position 9 reads "1. ", so a six-star operator at position 0 shows "10. (6★) " followed
        // by its name.
        rowText = operators.size() - position + ". " + category + operatorName;
        // Only the exact status "rateup" adds the suffix, which goes after the name.
        if (operators.get(position).getStatus().equals("rateup"))
            rowText = rowText + " (featured)";
        holder.GahcaResultListViewTV.setText(rowText);
    }

    @Override
    public int getItemCount() {
        return operators.size();
    }
}
