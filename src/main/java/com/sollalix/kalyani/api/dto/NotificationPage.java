/*
 * The paging fields match SchemePage: Gson fills the page number, that page's notifications and
 * the next page's URL from the answer. Unlike SchemePage, this class is not Parcelable and has no
 * setters.
 */
package com.sollalix.kalyani.api.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the device's notifications.
 */
public class NotificationPage {

    @Expose
    @SerializedName("current_page")
    private Integer currentPage;

    @Expose
    @SerializedName("data")
    private List<Notification> data;

    @Expose
    @SerializedName("next_page_url")
    private String nextPageUrl;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public List<Notification> getData() {
        return data;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }
}
