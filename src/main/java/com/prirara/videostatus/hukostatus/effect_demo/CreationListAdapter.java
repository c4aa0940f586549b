/*
 * Feeds a grid of saved videos. Each row shows a still image from the video file, opens the video
 * in the player on tap, and offers share and delete buttons. The path list comes in through
 * setVideoPaths, which orders it newest first. Delete goes through DeleteClickListener and
 * ConfirmDeleteListener, which read and change this adapter's videoPaths and context directly.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.prirara.videostatus.hukostatus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreationListAdapter extends RecyclerView.Adapter<CreationListAdapter.MyViewHolder> {
    Context context;
    /**
     * The list object given to setVideoPaths is kept as is, so the caller and this adapter share
     * it, and removals here also shrink the caller's list.
     */
    List<String> videoPaths = new ArrayList<>();
    private int selectedPosition;
    public CreationListAdapter(Context contexts) {
        this.context = contexts;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Glide decodes a bitmap frame from the local video path. Any failure is only recorded as
        // a Crashlytics key, so the row still gets its click listeners.
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(videoPaths.get(position))
                    .into(holder.effectImageView);
        }catch (Exception e){
            Crashlytics.setString("CreationListAdapter Glide ",e.getMessage());
        }

        holder.effectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition=position;
                // Marks a global selection, then asks the hosting activity to play the file. The
                // context must be a BaseActivity or the cast throws; passing a null effect with a
                // path makes the player open this saved file.
                EffectVideoApplication.hasSelection = true;
                ((BaseActivity) context).playEffect(null, videoPaths.get(position));

            }
        });
        holder.Cv_Share.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // The authority is the package name plus ".provider". It must match a FileProvider
                // declared in the manifest, or getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(context,context.getPackageName() + ".provider",new File(videoPaths.get(position)));
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("video/*");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "share an Video");
                shareIntent.putExtra(Intent.EXTRA_TEXT, " ");
                context.startActivity(Intent.createChooser(shareIntent, "Share File Using!"));
            }
        });
        // The listener captures this position at bind time; the full rebind after a delete is what
        // keeps it current.
        holder.Cv_Delete.setOnClickListener(new DeleteClickListener(this,position));

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_creation_list, viewGroup, false));
    }


    public void setVideoPaths(List<String> videoPaths) {
        // Sorts in place by last-modified time, newest first. With a at 100 and b at 200,
        // Long.compare(200, 100) is positive, so b comes before a.
        Collections.sort(videoPaths, (a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));
        this.videoPaths = videoPaths;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.videoPaths.size();
    }



    @SuppressLint("ResourceType")
    class MyViewHolder extends RecyclerView.ViewHolder {

        WrapContentDraweeView effectImageView;
        CardView Cv_Delete;
        CardView Cv_Share;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
