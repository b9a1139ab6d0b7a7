package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class VideoAdapters extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Video> videos;
    private OnItemClickListener listener;

    public VideoAdapters(Context context, ArrayList<Video> videos) {
        this.videos = videos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public interface OnItemClickListener {
        void onClick(View view, String path);
    }
}
