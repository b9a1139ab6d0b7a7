/*
 * ArrayAdapter over ImageModel1 albums. getView reuses a recycled row or inflates layoutId, sets
 * the album name, and has Glide load the cover path, center-cropped with a placeholder. A click
 * passes the position to the OnAlbum listener if one is set.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.interfaces.OnAlbum;
import com.ZalbeBex.PIPCameraBlownGlassFrames.model.ImageModel1;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The photo picker's album grid: each album's cover photo and name; a tap reports its position.
 */
public class AlbumAdapter extends ArrayAdapter<ImageModel1> {
    /**
     * The layout must contain imageItem and txtName, which are looked up on each getView.
     */
    private int layoutId;
    private OnAlbum listener;

    public AlbumAdapter(Context context, int layoutId, ArrayList<ImageModel1> data) {
        super(context, layoutId, data);
        this.layoutId = layoutId;
    }

    public void setOnItem(OnAlbum listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; a new row is inflated only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        ImageModel1 item = getItem(position);
        ImageView imageItem = convertView.findViewById(R.id.imageItem);
        TextView txtName = convertView.findViewById(R.id.txtName);
        txtName.setText(item.getName());
        Glide.with(getContext()).load(item.getPathFile())
                .placeholder(R.drawable.piclist_icon_default).centerCrop().into(imageItem);
        // Replaced on each call, so a recycled row reports its current position; the listener is
        // read at click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnItemAlbumClick(position);
                }
            }
        });
        return convertView;
    }
}
