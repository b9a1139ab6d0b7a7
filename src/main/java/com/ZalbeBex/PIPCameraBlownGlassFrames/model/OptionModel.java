package com.ZalbeBex.PIPCameraBlownGlassFrames.model;

/**
 * Response body of the web service (see retrofit.ApiServices); no field is read by the app.
 */
public class OptionModel {
}
