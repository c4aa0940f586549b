/*
 * Shows the navigation drawer as a RecyclerView, where each row's icon and title come from lists
 * passed to updateData. A tap forwards the DrawerAction at the same position to the owning
 * DrawerFragment. Rows are matched to actions only by index, so titles and icons must follow the
 * fixed action order set in the constructor.
 */
package com.prirara.videostatus.hukostatus.effect_demo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.prirara.videostatus.hukostatus.R;
import com.prirara.videostatus.hukostatus.effect_demo.fragment.DrawerFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceType")
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.MyViewHolder> {

    /**
     * Fixed order of six actions; position n in titles and icons must mean menuItems.get(n).
     */
    private List<DrawerFragment.DrawerAction> menuItems = new ArrayList<>();
    private List<Integer> icons = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private DrawerFragment fragment;

    /**
     * Until updateData is called, titles is empty and the list shows no rows.
     */
    public DrawerAdapter(Context context, DrawerFragment fragment) {
        this.fragment = fragment;
        menuItems.add(DrawerFragment.DrawerAction.CREATION);
        menuItems.add(DrawerFragment.DrawerAction.SHARE);
        menuItems.add(DrawerFragment.DrawerAction.RATE);
        menuItems.add(DrawerFragment.DrawerAction.FACEBOOK);
        menuItems.add(DrawerFragment.DrawerAction.INSTAGRAM);
        menuItems.add(DrawerFragment.DrawerAction.PRIVACY);
    }

    /**
     * The lists are kept by reference, not copied. icons must be at least as long as items,
     * because getItemCount counts titles.
     */
    public void updateData(List<String> items, List<Integer> icons) {
        this.titles = items;
        this.icons = icons;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.drawer_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // icons holds drawable resource ids, one for each title.
        holder.actionImageView.setImageResource(icons.get(position));
        holder.actionNameTextView.setText(titles.get(position));

        // position is captured when the row is bound. A tap on a row beyond the sixth would make
        // menuItems.get throw.
        holder.drawerAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.onDrawerActionSelected(menuItems.get(position));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows titles alone.
        return titles.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView actionImageView;
        TextView actionNameTextView;
        RelativeLayout drawerAdapter;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
