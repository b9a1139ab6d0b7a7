/*
 * RecyclerView adapter over a list of Video held by reference, so changes to that list need the
 * adapter's notify calls. Each row inflates item_video and has Glide load the video's path,
 * center-cropped, into its thumbnail. A click passes the path to the listener if one is set.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The home screen's row of saved videos: a thumbnail per video; a tap reports the video's path.
 */
public class VideoAdapters extends RecyclerView.Adapter<VideoAdapters.ViewHolder> {
    private Context context;
    private ArrayList<Video> videos;
    /**
     * May stay null; it is read at click time, so a listener set after binding still gets clicks.
     */
    private OnItemClickListener listener;

    public VideoAdapters(Context context, ArrayList<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Video video = videos.get(position);
        // Glide takes a frame of the video file as its thumbnail.
        Glide.with(context).load(video.getPath()).centerCrop().into(holder.thumbnail);
        // Set again on each bind, so a recycled row reports the video now bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, video.getPath());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public interface OnItemClickListener {
        void onClick(View view, String path);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, not on every bind.
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }
}
