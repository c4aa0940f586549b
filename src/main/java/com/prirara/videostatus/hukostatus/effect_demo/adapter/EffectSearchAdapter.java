/*
 * Feeds a searchable effect list: getFilter narrows the full list by name into filteredEffects,
 * and the RecyclerView shows only that narrowed list. Each row loads the thumbnail with Glide,
 * shows a compact like count, and passes taps to the registered listener along with the filtered
 * list. getItemCount is 0 until the first filter result is published.
 */
package com.prirara.videostatus.hukostatus.effect_demo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirara.videostatus.hukostatus.R;
import com.prirara.videostatus.hukostatus.effect_demo.WrapContentDraweeView;
import com.prirara.videostatus.hukostatus.effect_demo.effect_list.EffectList_Class;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class EffectSearchAdapter extends RecyclerView.Adapter<EffectSearchAdapter.SearchViewHolder> {
    Context context;
    OnItemClickListener listener;

    private List<EffectList_Class> effects = new ArrayList<>();
    private List<EffectList_Class> filteredEffects = new ArrayList<>();

    /**
     * The list is kept by reference, so later changes to it show up in the next filter run.
     */
    public EffectSearchAdapter(Context context, List<EffectList_Class> effectList) {
        this.context = context;
        this.effects = effectList;
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<EffectList_Class> filteredList = new ArrayList<>();
                if (!charString.isEmpty()) {
                    for (EffectList_Class row : effects) {
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because performFiltering always stores an ArrayList.
                filteredEffects = (ArrayList<EffectList_Class>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * This must be set before any thumbnail is tapped, because the click handler calls it without
     * a null check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SearchViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_item_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, final int position) {
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position indexes filteredEffects, not the full list, and that is why the
                // filtered list goes out with it.
                listener.onItemClick(view, position, filteredEffects);
            }
        });
        com.bumptech.glide.Glide.with(context)
                .load(filteredEffects.get(position).getThumb_image())
                .into(holder.thumbnail);

        // Likes must parse as an int. Below 1000 it shows as is, e.g. "999". Otherwise it is
        // divided by 1000 and given one decimal, e.g. "1500" becomes 1.5 and then "1.5 k". A
        // non-numeric value throws NumberFormatException.
        if (Integer.parseInt(filteredEffects.get(position).getLikes()) < 1000) {
            holder.likes.setText(filteredEffects.get(position).getLikes());
        } else {
            double res = Double.parseDouble(filteredEffects.get(position).getLikes()) / 1000;
            DecimalFormat precision = new DecimalFormat("0.0");
            String p = precision.format(res);
            holder.likes.setText(p + " k");
        }
    }

    @Override
    public int getItemCount() {
        return filteredEffects.size();
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position, List<EffectList_Class> list);
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {

        WrapContentDraweeView thumbnail;
        TextView likes;

        public SearchViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.effect_thumbimage);
            likes = view.findViewById(R.id.txt_likes);
        }
    }
}
