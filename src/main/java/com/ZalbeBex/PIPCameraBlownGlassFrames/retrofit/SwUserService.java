package com.ZalbeBex.PIPCameraBlownGlassFrames.retrofit;

/**
 * Retrofit service for the base URL Constants.commenlink; the app calls none of its requests.
 */
public interface SwUserService {
}
