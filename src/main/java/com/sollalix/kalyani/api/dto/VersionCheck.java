package com.sollalix.kalyani.api.dto;

import android.content.pm.PackageManager;

import com.sollalix.kalyani.utils.NetworkChecking;

import java.util.Map;

/**
 * Asks the server whether this version of the app is still supported. The version sent is the
 * manifest's versionName.
 */
public class VersionCheck {

    private String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Map<String, String> getQueryMap() {
        final Map<String, String> queryMap = BaseRequest.buildQueryMap();
        if (deviceId != null) {
            queryMap.put("device_id", deviceId);
        }
        NetworkChecking app = NetworkChecking.getInstance();
        try {
            queryMap.put("version", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return queryMap;
    }
}
