/*
 * Shows each Operator of a shared list as a card whose background and corner icon reflect a
 * three-state status, and a tap moves that status on. onBindViewHolder writes the row's tag from
 * the Operator's name, category and status, then styles the card to match. The click handler in
 * ViewHolder reads the status back from the tag and restyles the card. It then writes the new
 * status into both the tag and the same Operator object, so the list passed in by the caller keeps
 * each choice. The context must implement ItemClicked.
 */
package com.evtenor.arknigthsgacha;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Grid of operators for banner setup. Each row's view tag holds "<name> <category> <status>", and
 * a tap cycles the status stored there and in the list.
 */
public class BannerCharacterAdapter extends RecyclerView.Adapter<BannerCharacterAdapter.ViewHolder>{
    /**
     * This is the list the caller passed in, so status changes made on a tap are visible to
     * whoever built the adapter.
     */
    private ArrayList<Operator> character;
    private String rarity_list;
    ItemClicked activity;
    private Context ctx;

    public interface ItemClicked{
        void OnItemClicked(int index, String tag);
    }

    public BannerCharacterAdapter(Context context, ArrayList<Operator> list, String rarity_list){
        character = list;
        // Throws ClassCastException when the context does not implement ItemClicked.
        activity = (ItemClicked) context;
        ctx = context;
        this.rarity_list = rarity_list;

    }
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView name;
        ImageView picture,checkList;
        CardView CardViewBannerSetting;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.nameBanner);
            picture = itemView.findViewById(R.id.pictureBanner);
            CardViewBannerSetting = itemView.findViewById(R.id.CardViewBannerSetting);
            checkList = itemView.findViewById(R.id.checkList);

            // Cycles the status stored in the tag: false -> included -> rateup -> false
            itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // The tag is split on single spaces, so parts[2] is the status only while the
                    // name and category contain no space.
                    String[] parts = ((String)view.getTag()).split(" ");
                    if(parts[2].equals("false")){
                        CardViewBannerSetting.setCardBackgroundColor(ContextCompat.getColor(ctx,R.color.white_20));
                        // The Operator in the list takes the same status, so the next bind,
                        // which rewrites the tag from getStatus(), keeps the choice.
                        view.setTag(parts[0] + " " + parts[1] + " " + "included" );
                        // getAdapterPosition gives the row's position at the moment of the tap
                        // rather than the position from its last bind.
                        character.get(getAdapterPosition()).setStatus("included");
                        // Visibility is set again because a row in the false state had hidden the
                        // icon.
                        checkList.setVisibility(View.VISIBLE);
                        checkList.setImageResource(R.drawable.check);
                    }
                    else if(parts[2].equals("included")){
                        CardViewBannerSetting.setCardBackgroundColor(ContextCompat.getColor(ctx,R.color.white_20));
                        view.setTag(parts[0] + " " + parts[1] + " " + "rateup" );
                        character.get(getAdapterPosition()).setStatus("rateup");
                        // The icon is already visible from the included state, so only the image
                        // changes.
                        checkList.setImageResource(R.drawable.arrowup);
                    }
                    else if(parts[2].equals("rateup")){
                        CardViewBannerSetting.setCardBackgroundColor(ContextCompat.getColor(ctx,R.color.gray_100));
                        view.setTag(parts[0] + " " + parts[1] + " " + "false");
                        character.get(getAdapterPosition()).setStatus("false");
                        checkList.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_character_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // The tag is rebuilt on every bind, so a recycled view does not keep another row's status.
        holder.itemView.setTag(character.get(position).getName() + " " + character.get(position).getCategory() + " " + character.get(position).getStatus());
        holder.name.setText(character.get(position).getName());

            // Each state sets colour, visibility and image itself, since a recycled holder still
            // shows whatever its previous row left.
            if(character.get(position).getStatus().equals("false")){
                holder.CardViewBannerSetting.setCardBackgroundColor(ContextCompat.getColor(ctx,R.color.gray_100));
                holder.checkList.setVisibility(View.INVISIBLE);
            } else if(character.get(position).getStatus().equals("included")){
                holder.CardViewBannerSetting.setCardBackgroundColor(ContextCompat.getColor(ctx,R.color.white_20));
                holder.checkList.setVisibility(View.VISIBLE);
                holder.checkList.setImageResource(R.drawable.check);
            } else if(character.get(position).getStatus().equals("rateup")){
                holder.CardViewBannerSetting.setCardBackgroundColor(ContextCompat.getColor(ctx,R.color.white_20));
                holder.checkList.setVisibility(View.VISIBLE);
                holder.checkList.setImageResource(R.drawable.arrowup);
            }

        // Looks up a drawable in this app's package whose resource name is the Operator's picture
        // field; getIdentifier returns 0 when no such drawable exists.
        int pictureID = ctx.getResources().getIdentifier(ctx.getPackageName() + ":drawable/" + character.get(position).getPicture(), null, null);
        holder.picture.setImageResource(pictureID);

    }
    @Override
    public int getItemCount() {
        // One card per Operator in the shared list.
        return character.size();
    }


}
