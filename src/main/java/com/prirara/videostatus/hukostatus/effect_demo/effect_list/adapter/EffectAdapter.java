/*
 * Shows a list of effects as thumbnails with like counts in a RecyclerView. The list handed to the
 * constructor is read on every bind. Taps on a thumbnail go to the listener given through
 * setOnEffectClickListener, so that listener must be set before the first tap. onCreateViewHolder
 * inflates each row, and onBindViewHolder fills it from the item at that position.
 */
package com.prirara.videostatus.hukostatus.effect_demo.effect_list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirara.videostatus.hukostatus.R;
import com.prirara.videostatus.hukostatus.effect_demo.WrapContentDraweeView;
import com.prirara.videostatus.hukostatus.effect_demo.effect_list.EffectList_Class;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {

    List<EffectList_Class> effects = new ArrayList<>();
    OnEffectClickListener listener;

    /**
     * The context argument is not stored. The given list replaces the empty default, so later
     * changes to it only show once the adapter is notified.
     */
    public EffectAdapter(Context context, List<EffectList_Class> effects){
        this.effects = effects;
    }

    public void setOnEffectClickListener(OnEffectClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull EffectViewHolder eviewholder, final int i) {

        // The listener gets the tapped view and the position captured when this row was bound.
        eviewholder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,i);
            }
        });
        eviewholder.thumbnail.setImageURI(effects.get(i).getThumb_image());

        // counts of 1000 and more are shown in thousands, e.g. "1.2 k"
        if(Integer.parseInt(effects.get(i).getLikes()) < 1000){
            eviewholder.likes.setText(effects.get(i).getLikes());
        } else {
            double d = Double.parseDouble(effects.get(i).getLikes());
            double k = d/1000;
            DecimalFormat df = new DecimalFormat("0.0");
            String likes = df.format(k);
            eviewholder.likes.setText(likes +" k");
        }
    }

    @NonNull
    @Override
    public EffectViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.effect_item_list,viewGroup,false);
        return new EffectViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    /**
     * Holds the thumbnail and like-count views, looked up once for each inflated row.
     */
    public class EffectViewHolder extends RecyclerView.ViewHolder{

        WrapContentDraweeView thumbnail;
        TextView likes;

        public EffectViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.effect_thumbimage);
            likes = itemView.findViewById(R.id.txt_likes);
        }
    }

    public interface OnEffectClickListener{
        void onItemClick(View itemView, int position);
    }
}
