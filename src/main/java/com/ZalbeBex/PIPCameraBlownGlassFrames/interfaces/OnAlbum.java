/*
 * Callback for a tap on an album, given by its list position.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.interfaces;

public interface OnAlbum {
    void OnItemAlbumClick(int position);
}
