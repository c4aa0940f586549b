/*
 * Lists server audio tracks by name only, using a row layout without album or cover, and passes
 * taps to PopularAudioFragment. It keeps its own list of the given items and one selected index.
 * updateSelection sets that index and redraws all rows, so only that row shows the pause icon and
 * the use button. Row taps call clickedAudioPlay and use-button taps call audioSelected, each with
 * the row index.
 */
package com.prirara.videostatus.hukostatus.musicpanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.prirara.videostatus.hukostatus.R;

import java.util.ArrayList;

public class Music_PopularAudioListAdapter extends RecyclerView.Adapter<Music_PopularAudioListAdapter.MyViewHolder> {

    private ArrayList<AudioItem> items = new ArrayList<>();
    PopularAudioFragment listener;
    private int selectedPosition = -1;

    /**
     * The context argument is not stored. Inflation takes its context from the parent view in
     * onCreateViewHolder.
     */
    public Music_PopularAudioListAdapter(Context context, ArrayList<AudioItem> items, PopularAudioFragment listener) {
        new MediaPlayer().release();
        this.items.addAll(items);
        this.listener = listener;
    }

    public void updateSelection(int position,int pausedPosition) {
        selectedPosition = position;
        notifyDataSetChanged();
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final AudioItem item = items.get(position);
        holder.audioNameTextView.setText(item.getName());
        // With selectedPosition at -1 no row matches. Every row then shows the play icon, and the
        // use button is hidden but still takes its space.
        if(selectedPosition == position) {
            holder.audioPlayImageView.setVisibility(View.GONE);
            holder.audioPauseImageView.setVisibility(View.VISIBLE);
            holder.useCardView.setVisibility(View.VISIBLE);
        }
        else {
            holder.audioPlayImageView.setVisibility(View.VISIBLE);
            holder.audioPauseImageView.setVisibility(View.GONE);
            holder.useCardView.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickedAudioPlay(position);
            }
        });
        holder.useCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.audioSelected(position);

            }
        });
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.music_serveraudio_list_adapter, parent, false));
    }

    @Override
    public int getItemCount() {
        // items is set at declaration and never reassigned, so the count is its size. An empty
        // list gives zero rows.
        return items != null ? items.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView audioNameTextView;
        ImageView audioBackgroundImageView,audioPauseImageView,audioPlayImageView;
        CardView audioImageCardView,useCardView;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
