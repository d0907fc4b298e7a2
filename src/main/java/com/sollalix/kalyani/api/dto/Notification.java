package com.sollalix.kalyani.api.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * A notification as the API lists it, and the request for a page of them (device id and page).
 */
public class Notification {

    private String id;
    private int page;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    public void setId(String id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, String> getQueryMap() {
        final Map<String, String> queryMap = BaseRequest.buildQueryMap();
        if (id != null) {
            queryMap.put("device_id", id);
        }
        queryMap.put("page", "" + page);
        return queryMap;
    }
}
