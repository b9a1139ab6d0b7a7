package com.ZalbeBex.PIPCameraBlownGlassFrames.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ZalbeBex.PIPCameraBlownGlassFrames.interfaces.OnListAlbum;
import com.ZalbeBex.PIPCameraBlownGlassFrames.model.ImageModel1;

import java.util.ArrayList;

public class ListAlbumAdapter extends ArrayAdapter<ImageModel1> {
    private OnListAlbum listener;

    public ListAlbumAdapter(Context context, int layoutId, ArrayList<ImageModel1> data) {
        super(context, layoutId, data);
    }

    public void setOnListAlbum(OnListAlbum listener) {
        this.listener = listener;
    }
}
