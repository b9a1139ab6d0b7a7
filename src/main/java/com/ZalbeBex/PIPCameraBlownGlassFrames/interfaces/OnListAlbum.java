/*
 * Callback for a tap on a photo, passed as its ImageModel1.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.interfaces;

import com.ZalbeBex.PIPCameraBlownGlassFrames.model.ImageModel1;

public interface OnListAlbum {
    void OnItemListAlbumClick(ImageModel1 item);
}
