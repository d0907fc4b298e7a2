package com.sollalix.kalyani.api.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * The envelope of every API answer: code 0 when done, 1 when refused, with a message and data.
 */
public class BaseRequest<T> {

    @Expose
    @SerializedName("code")
    private int code;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * The empty map that each request object's getQueryMap fills.
     */
    public static Map<String, String> buildQueryMap() {
        return new HashMap<>();
    }
}
