/*
 * Shows video thumbnails in a RecyclerView and reports taps to the hosting context. The host
 * supplies the callback rather than a setter: the constructor casts the given context to
 * OnVideoClickCallback once and keeps the result. Every thumbnail tap bound in onBindViewHolder
 * then calls onVideoClick on it.
 */
package com.prirara.videostatus.hukostatus.effect_demo.effect_list.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.prirara.videostatus.hukostatus.R;
import com.prirara.videostatus.hukostatus.effect_demo.WrapContentDraweeView;
import com.prirara.videostatus.hukostatus.effect_demo.effect_list.EffectList_Class;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Gallery of video thumbnails. A tap reports only that some video was tapped, with no
 * position.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    List<EffectList_Class> videos = new ArrayList<>();
    private OnVideoClickCallback callback;
    Context context;

    /**
     * If the cast fails, the exception message is recorded with Crashlytics under a fixed key and
     * the callback stays null.
     */
    public VideoAdapter(Context context, List<EffectList_Class> videos){
        this.context = context;
        this.videos = videos;
        // the hosting context is expected to implement the callback
        try {
            callback = (OnVideoClickCallback) context;
        } catch (ClassCastException e){
            Crashlytics.setString("SwipeVideo_EffectList_Adapter",e.getMessage());
        }
    }
    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder videoViewHolder, int i) {

        // The thumbnail string is parsed as a Uri before it reaches the image view.
        videoViewHolder.image.setImageURI(Uri.parse(videos.get(i).getThumb_image()));

        videoViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    callback.onVideoClick();
                } catch (ClassCastException e){
                    Crashlytics.setString("SwipeVideo_EffectList_Adapter",e.getMessage());
                }
            }
        });
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the parent only for layout parameters and does not attach the row, because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_item_gallery,viewGroup,false);
        return new VideoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor.
        return videos.size();
    }

    /**
     * Holds the single image view of each row.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder{

        WrapContentDraweeView image;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
    /**
     * Must be implemented by the context that creates the adapter, since that is where the
     * constructor looks for it.
     */
    public interface OnVideoClickCallback{
        void onVideoClick();
    }
}
