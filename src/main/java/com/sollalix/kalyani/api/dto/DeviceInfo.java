/*
 * Turns the device id into the query for its registration: a device_id entry when the id is set,
 * otherwise an empty map.
 */
package com.sollalix.kalyani.api.dto;

import java.util.Map;

/**
 * Registers the device id with the server.
 */
public class DeviceInfo {

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public Map<String, String> getQueryMap() {
        final Map<String, String> queryMap = BaseRequest.buildQueryMap();
        if (id != null) {
            queryMap.put("device_id", id);
        }
        return queryMap;
    }
}
