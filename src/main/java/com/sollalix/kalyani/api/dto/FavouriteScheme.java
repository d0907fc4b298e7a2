/*
 * Callers fill it only through setters: the scheme id plus whichever of the Google, Facebook or
 * device ids names the person. Each is written under the JSON key its @SerializedName gives.
 */
package com.sollalix.kalyani.api.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The scheme a person adds to or removes from their favourites.
 */
public class FavouriteScheme {

    @Expose
    @SerializedName("scheme_id")
    private String scheme_id;

    @Expose
    @SerializedName("google_id")
    private String google_id;

    @Expose
    @SerializedName("fb_id")
    private String fb_id;

    @Expose
    @SerializedName("device_id")
    private String device_id;

    public void setScheme_id(String scheme_id) {
        this.scheme_id = scheme_id;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }

    public void setFb_id(String fb_id) {
        this.fb_id = fb_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
