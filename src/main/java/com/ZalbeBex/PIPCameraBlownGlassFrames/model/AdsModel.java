/*
 * Gson-mapped ad configuration: JSON keys bind to fields through SerializedName, and the getters
 * and setters expose the AdMob unit ids, the ad switch and the native-ad spacing. Values come in
 * either by deserialization or through the long constructor.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.model;

import com.google.gson.annotations.SerializedName;

public class AdsModel {

    @SerializedName("admob_app")
    String admob_app;
    @SerializedName("admob_native")
    String admob_native;
    @SerializedName("admob_banner")
    String admob_banner;
    @SerializedName("admob_inter")
    String admob_inter;
    @SerializedName("admob_reward")
    String admob_reward;
    /**
     * The JSON key is "ad_enabled" but the field is is_ad_enabled; renaming the field alone keeps
     * the binding, while changing the annotation breaks it.
     */
    @SerializedName("ad_enabled")
    int is_ad_enabled;

    /**
     * The JSON keys spell out "after", and the field names differ from them, so only the
     * annotation links them.
     */
    @SerializedName("native_after_initial_item")
    int native_initial_item;
    @SerializedName("native_after_item")
    int native_after_item;

    /**
     * Gson can use this no-argument constructor to create the object before filling fields from
     * JSON, so removing it changes how instances are built.
     */
    public AdsModel() {
    }

    /**
     * Only the enabled flag and the five AdMob ids are stored. The remaining arguments are
     * ignored, and both native spacing counts stay at zero when built this way.
     */
    public AdsModel(int is_ad_enabled,String app_open, String banner, String interstial, String admob_banner, String admob_inter, String admob_reward, String admob_native, String admob_app, String facebook_banner, String facebook_inter, String facebook_native) {

        this.is_ad_enabled = is_ad_enabled;
        this.admob_banner = admob_banner;
        this.admob_inter = admob_inter;
        this.admob_reward = admob_reward;
        this.admob_native = admob_native;
        this.admob_app = admob_app;
    }

    public int getIs_ad_enabled() {
        return is_ad_enabled;
    }

    public void setIs_ad_enabled(int is_ad_enabled) {
        this.is_ad_enabled = is_ad_enabled;
    }

    public String getAdmob_banner() {
        return admob_banner;
    }

    public void setAdmob_banner(String admob_banner) {
        this.admob_banner = admob_banner;
    }

    public String getAdmob_inter() {
        return admob_inter;
    }

    public void setAdmob_inter(String admob_inter) {
        this.admob_inter = admob_inter;
    }

    public String getAdmob_reward() {
        return admob_reward;
    }

    public void setAdmob_reward(String admob_reward) {
        this.admob_reward = admob_reward;
    }

    public String getAdmob_native() {
        return admob_native;
    }

    public void setAdmob_native(String admob_native) {
        this.admob_native = admob_native;
    }

    public String getAdmob_app() {
        return admob_app;
    }

    public void setAdmob_app(String admob_app) {
        this.admob_app = admob_app;
    }


    public int getNative_initial_item() {
        return native_initial_item;
    }

    public void setNative_initial_item(int native_initial_item) {
        this.native_initial_item = native_initial_item;
    }

    public int getNative_after_item() {
        return native_after_item;
    }

    public void setNative_after_item(int native_after_item) {
        this.native_after_item = native_after_item;
    }
}
