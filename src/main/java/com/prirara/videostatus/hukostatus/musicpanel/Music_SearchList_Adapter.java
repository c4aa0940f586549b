/*
 * Shows the results of a search over a shared audio list. allItems is the full list handed in,
 * filteredItems is what is displayed, and only the Filter from getFilter replaces filteredItems.
 * Taps go to the hosting Music_SearchActivity, with the row index and the current filtered list,
 * to play or pause the track or to open the cut dialog. updateSelection marks one row with the
 * pause icon and the use button and redraws all rows.
 */
package com.prirara.videostatus.hukostatus.musicpanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.prirara.videostatus.hukostatus.R;

import java.util.ArrayList;

public class Music_SearchList_Adapter extends RecyclerView.Adapter<Music_SearchList_Adapter.MyVieweHolder> {

    /**
     * Holds the caller's list itself, not a copy, so the search covers whatever that list contains
     * at filtering time.
     */
    private ArrayList<AudioItem> allItems=new ArrayList<>();
    /**
     * Starts empty, so the screen shows no rows until the first non-empty query.
     */
    private ArrayList<AudioItem> filteredItems=new ArrayList<>();
    private int selectedPosition=-1;
    Context context;

    public Music_SearchList_Adapter(Context context,ArrayList<AudioItem> items) {
        this.context=context;
        this.allItems=items;
    }

    @Override
    public MyVieweHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyVieweHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.music_search_item_list, parent, false));
    }

    /**
     * Each call builds a new Filter. Filter runs performFiltering on a worker thread and
     * publishResults on the main thread, so filteredItems changes only on the main thread.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // The results are built in a new list; the shown list is replaced only in
                // publishResults. An empty query gives no results, so zero rows are shown.
                ArrayList<AudioItem> filteredList = new ArrayList<>();
                if (!charString.isEmpty()) {
                    for (AudioItem item : allItems) {
                        // case-insensitive match on the audio name
                        if (item.getName().toLowerCase().contains(charString.toLowerCase())) {
                            // Example: the query "Ra" keeps both "rain" and "Drama", because
                            // contains matches anywhere in the name.
                            filteredList.add(item);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The new list is swapped in together with notifyDataSetChanged, so getItemCount
                // and onBindViewHolder read the same list.
                filteredItems = (ArrayList<AudioItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(MyVieweHolder holder, final int position) {

        final AudioItem item = filteredItems.get(position);

        holder.audioNameTextView.setText(item.getName());
        holder.audioAlbumTextView.setText(item.getAlbum());
        holder.audioAlbumTextView.setMaxLines(1);
        // Rows without an image Uri skip the cover load. A failing Glide call records its message
        // in Crashlytics.
        if (filteredItems.get(position).getImageUri()!=null){
            try {
                com.bumptech.glide.Glide.with(context).load(item.getImageUri()).centerCrop().
                        into(holder.audioBackgroundImageView);
            }catch (Exception e){
                e.toString();
                Crashlytics.setString("Music_SearchList_Adapter ",e.getMessage());
            }
        }
        // selectedPosition is an index into filteredItems. The activity resets it to -1 before
        // each new filter, so a stale index from an earlier result list does not mark a row.
        if(selectedPosition == position){
            holder.audioPlayImageView.setVisibility(View.GONE);
            holder.audioPauseImageView.setVisibility(View.VISIBLE);
            holder.useCardView.setVisibility(View.VISIBLE);
        }
        else {
            holder.audioPlayImageView.setVisibility(View.VISIBLE);
            holder.audioPauseImageView.setVisibility(View.GONE);
            holder.useCardView.setVisibility(View.INVISIBLE);
        }
        // context must be the Music_SearchActivity given to the constructor. The live
        // filteredItems is passed along, so the index refers to the list shown at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Music_SearchActivity)context).clickAudioPlay(position,filteredItems);
            }
        });
        holder.useCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Music_SearchActivity)context).openCutDialog(position,filteredItems);

            }
        });
    }




    @Override
    public int getItemCount() {
        // filteredItems is never null: it starts empty, and publishResults stores the list that
        // performFiltering always creates.
        return filteredItems.size();
    }

    /**
     * Stores position as the selected row, with -1 meaning none, then rebinds every row so the old
     * and new rows both update.
     */
    public void updateSelection(int position,int pausedPosition) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public class MyVieweHolder extends RecyclerView.ViewHolder {
        TextView audioNameTextView,audioAlbumTextView;
        ImageView audioBackgroundImageView,audioPauseImageView,audioPlayImageView;
        CardView audioImageCardView,useCardView;
        public MyVieweHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
