/*
 * Keeps the running Application in a static field from onCreate on, so code without a Context,
 * such as VersionCheck, reaches it through getInstance.
 */
package com.sollalix.kalyani.utils;

import android.app.Application;

/**
 * The app's Application. Screens register here to hear of connectivity changes.
 */
public class NetworkChecking extends Application {

    private static NetworkChecking instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized NetworkChecking getInstance() {
        return instance;
    }

    public void setConnectivityListener(NetworkConnectivityReceiver.ConnectivityReceiverListener listener) {
        // Only one listener is held at a time; each call replaces the previous one.
        NetworkConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
