/*
 * Shows the device's audio tracks as rows with name, album and cover image, and passes row taps
 * back to LocalAudioFragment. The adapter keeps its own list of the items it was given, plus one
 * selected row index. The fragment calls updateSelection after changing playback, and every row is
 * redrawn so that only the selected one shows the pause icon and the use button. A tap on the row
 * goes to clickedAudioPlay and a tap on the use button goes to audioSelected, each with the row
 * index.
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

import com.crashlytics.android.Crashlytics;
import com.prirara.videostatus.hukostatus.R;

import java.util.ArrayList;

public class Music_LocalAudioListAdapter extends RecyclerView.Adapter<Music_LocalAudioListAdapter.MyViewHolder> {

    private ArrayList<AudioItem> items = new ArrayList<>();
    LocalAudioFragment listener;
    private int selectedPosition = -1;

    private Context context;
    public Music_LocalAudioListAdapter(Context mContext, ArrayList<AudioItem> items, LocalAudioFragment listener) {
        new MediaPlayer().release();
        this.context=mContext;
        // Items are added to the adapter's own list, so rows stay as they were if the caller's
        // list later changes.
        this.items.addAll(items);
        this.listener = listener;
    }

    /**
     * Stores position as the selected row, with -1 meaning none. Every row is rebound, because
     * both the old and the new selected rows must change their icons.
     */
    public void updateSelection(int position,int pausedPosition) {
        selectedPosition = position;
        notifyDataSetChanged();
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final AudioItem item = items.get(position);

        holder.audioNameTextView.setText(item.getName());
        holder.audioAlbumTextView.setText(item.getAlbum());
        holder.audioAlbumTextView.setMaxLines(1);
        // Items without an image Uri skip the cover load. A failing Glide call records its message
        // in Crashlytics instead of breaking the bind.
        if (items.get(position).getImageUri()!=null){
            try {
                com.bumptech.glide.Glide.with(context).load(item.getImageUri()).centerCrop().
                        into(holder.audioBackgroundImageView);
            }catch (Exception e){
                e.toString();
                Crashlytics.setString("Music_LocalAudioListAdapter",e.getMessage());
            }
        }
        if(selectedPosition == position){
            holder.audioPlayImageView.setVisibility(View.GONE);
            holder.audioPauseImageView.setVisibility(View.VISIBLE);
            holder.useCardView.setVisibility(View.VISIBLE);
        }
        else {
            holder.audioPlayImageView.setVisibility(View.VISIBLE);
            holder.audioPauseImageView.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the use button's space, so selected and unselected
            // rows keep the same layout.
            holder.useCardView.setVisibility(View.INVISIBLE);
        }
        // The bind-time position matches items, because this list is never changed after
        // construction.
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
                .inflate(R.layout.music_audio_list_adapter, parent, false));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView audioNameTextView,audioAlbumTextView;
        ImageView audioBackgroundImageView,audioPauseImageView,audioPlayImageView;
        CardView audioImageCardView,useCardView;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
