package com.facebook;

import android.content.Context;

/** Stand-in for Facebook's FacebookSdk: there is no SDK to set up here, so initialising does nothing. */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
