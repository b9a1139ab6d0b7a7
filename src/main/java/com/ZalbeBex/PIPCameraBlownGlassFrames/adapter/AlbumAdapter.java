package com.ZalbeBex.PIPCameraBlownGlassFrames.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ZalbeBex.PIPCameraBlownGlassFrames.interfaces.OnAlbum;
import com.ZalbeBex.PIPCameraBlownGlassFrames.model.ImageModel1;

import java.util.ArrayList;

public class AlbumAdapter extends ArrayAdapter<ImageModel1> {
    private OnAlbum listener;

    public AlbumAdapter(Context context, int layoutId, ArrayList<ImageModel1> data) {
        super(context, layoutId, data);
    }

    public void setOnItem(OnAlbum listener) {
        this.listener = listener;
    }
}
