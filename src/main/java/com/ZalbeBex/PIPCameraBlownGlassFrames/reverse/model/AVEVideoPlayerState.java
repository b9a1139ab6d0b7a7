package com.ZalbeBex.PIPCameraBlownGlassFrames.reverse.model;

/**
 * The reverse tool's name for the shared player state.
 */
public class AVEVideoPlayerState extends com.ZalbeBex.PIPCameraBlownGlassFrames.AVEVideoPlayerState {
}
