/*
 * RecyclerView adapter that renders each Operator as a gacha_result_list card with its name, an "x
 * N" amount, a picture looked up by name at runtime, and a warm background for rate-up status or
 * grey otherwise.
 */
package com.evtenor.arknigthsgacha;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class GachaResultAdapter extends RecyclerView.Adapter<GachaResultAdapter.ViewHolder> {
    private ArrayList<Operator> operators;
    private Context ctx;

    public GachaResultAdapter(Context ctx, ArrayList<Operator> operators) {
        this.operators = operators;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gacha_result_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GachaResultAdapter.ViewHolder holder, int position) {
        // The tag carries the bound Operator so a click handler can tell which item was tapped.
        holder.itemView.setTag(operators.get(position));
        holder.name.setText(operators.get(position).getName());
        holder.getAmountTV.setText("x " + operators.get(position).getAmount());
        // getStatus must not be null here; any status other than "rateup" gets the grey card.
        if (operators.get(position).getStatus().equals("rateup")) {
            holder.gachaResultCV.setCardBackgroundColor(Color.parseColor("#FDF3D4"));
        }
        else {
            holder.gachaResultCV.setCardBackgroundColor(Color.parseColor("#F1F1F1"));
        }

        // Resolves the drawable by its name string at runtime; getIdentifier returns 0 when no
        // drawable has that name.
        int resID = ctx.getResources().getIdentifier(ctx.getPackageName() + ":drawable/" + operators.get(position).getPicture(), null, null);
        holder.picture.setImageResource(resID);
    }

    @Override
    public int getItemCount() {
        return operators.size();
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter before the view reflects
     * the change.
     */
    public void setOperators(ArrayList<Operator> operators) {
        this.operators = operators;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from hashCode, so two operators with equal hashes share an id; RecyclerView
        // reads these ids only when stable ids are enabled.
        return operators.get(position).hashCode();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView picture;
        TextView getAmountTV;
        CardView gachaResultCV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.nameResult);
            picture = itemView.findViewById(R.id.pictureResult);
            getAmountTV = itemView.findViewById(R.id.getAmountTV);
            gachaResultCV = itemView.findViewById(R.id.gachaResultCV);
            itemView.setOnClickListener(v -> {

            });
        }
    }
}
