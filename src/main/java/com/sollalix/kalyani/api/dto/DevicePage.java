/*
 * Gson reads the answer's device_id key into the one field.
 */
package com.sollalix.kalyani.api.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What the device-id registration answers.
 */
public class DevicePage {

    @Expose
    @SerializedName("device_id")
    private String deviceId;
}
