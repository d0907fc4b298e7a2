/*
 * Gson fills the fields from a search answer, and MainActivity reads the current page and the
 * next-page URL to choose what to request next. writeToParcel and the Parcel constructor must keep
 * the same order (current page, list, URL), or the values land in the wrong fields.
 */
package com.sollalix.kalyani.api.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of search results. It travels in extras as SCHEME_PAGE.
 */
public class SchemePage implements Parcelable {

    @Expose
    @SerializedName("current_page")
    private Integer currentPage;

    @Expose
    @SerializedName("data")
    private ArrayList<Scheme> data;

    @Expose
    @SerializedName("next_page_url")
    private String nextPageUrl;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public ArrayList<Scheme> getData() {
        return data;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue carries the Integer even when it is null, which writeInt could not.
        dest.writeValue(this.currentPage);
        dest.writeTypedList(this.data);
        dest.writeString(this.nextPageUrl);
    }

    protected SchemePage(Parcel in) {
        this.currentPage = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each item is rebuilt through Scheme.CREATOR, and a null list written above comes back as
        // null.
        this.data = in.createTypedArrayList(Scheme.CREATOR);
        this.nextPageUrl = in.readString();
    }

    public static final Creator<SchemePage> CREATOR = new Creator<SchemePage>() {
        @Override
        public SchemePage createFromParcel(Parcel source) {
            return new SchemePage(source);
        }

        @Override
        public SchemePage[] newArray(int size) {
            return new SchemePage[size];
        }
    };
}
