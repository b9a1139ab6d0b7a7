/*
 * ArrayAdapter over one album's ImageModel1 photos. getView reuses a recycled row or inflates
 * layoutId, and has Glide load the photo center-cropped with a placeholder. It shows the
 * imgSelected mark when the photo's path is in ImagePickerActivity.listItemSelect. A click passes
 * the photo to the OnListAlbum listener, if one is set, and then redraws the grid.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.activity.ImagePickerActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.interfaces.OnListAlbum;
import com.ZalbeBex.PIPCameraBlownGlassFrames.model.ImageModel1;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The photo picker's grid of one album's photos, marking those in
 * ImagePickerActivity.listItemSelect; a tap reports the photo.
 */
public class ListAlbumAdapter extends ArrayAdapter<ImageModel1> {
    /**
     * The layout must contain imageItem and imgSelected.
     */
    private int layoutId;
    private OnListAlbum listener;

    public ListAlbumAdapter(Context context, int layoutId, ArrayList<ImageModel1> data) {
        super(context, layoutId, data);
        this.layoutId = layoutId;
    }

    public void setOnListAlbum(OnListAlbum listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        final ImageModel1 item = getItem(position);
        ImageView imageItem = convertView.findViewById(R.id.imageItem);
        ImageView imgSelected = convertView.findViewById(R.id.imgSelected);
        Glide.with(getContext()).load(item.getPathFile())
                .placeholder(R.drawable.piclist_icon_default).centerCrop().into(imageItem);
        // Set both ways on every call, since a recycled row may still carry another photo's mark.
        imgSelected.setVisibility(isSelected(item) ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener runs before the redraw, so any change it makes to the selection
                    // shows at once.
                    listener.OnItemListAlbumClick(item);
                }
                // Redraws the marks with the new selection.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    // By path, so a photo stays marked when its album is opened again.
    private boolean isSelected(ImageModel1 item) {
        // A linear scan for each cell; each selected photo's path must be non-null, since equals
        // is called on it.
        for (ImageModel1 selected : ImagePickerActivity.listItemSelect) {
            if (selected.getPathFile().equals(item.getPathFile())) {
                return true;
            }
        }
        // No path matched, so the mark stays hidden.
        return false;
    }
}
