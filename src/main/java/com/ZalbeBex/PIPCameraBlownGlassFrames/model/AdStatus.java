/*
 * Serializable holder of ad settings: nine int fields read per screen or ad slot, plus a text
 * field recording when the ad status was last updated.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.model;

import java.io.Serializable;

public class AdStatus implements Serializable {

    public int banner_ad_on_home_page;
    public int interstitial_ad_on_click_wallpaper;
    public int native_ad_on_wallpaper_list;
    public int native_ad_on_exit_dialog;
    public int banner_ad_on_search_page;
    public int banner_ad_on_wallpaper_detail;
    public int banner_ad_on_wallpaper_by_category;
    public int interstitial_ad_on_wallpaper_detail;
    /**
     * Stored as plain text, not a parsed date, so any format arrives unchanged.
     */
    public String last_update_ads_status;
    public int app_open_ad;

}
