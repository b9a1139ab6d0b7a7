/*
 * Serializable app settings holding three text values, each starting as an empty string.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.model;

import java.io.Serializable;

public class Settings implements Serializable {
    /**
     * Because of these initializers, a field that is never assigned reads as empty rather than
     * null.
     */
    public String privacy_policy = "";
    public String fcm_notification_topic = "";
    public String more_apps_url = "";
}
