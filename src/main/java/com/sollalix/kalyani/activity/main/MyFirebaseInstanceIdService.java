/*
 * Stores each refreshed Firebase instance token under the key "fcm" in the ShaPreferences file,
 * where other code reading that file can fetch it, then logs a message that does not include the
 * token.
 */
package com.sollalix.kalyani.activity.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {


    //Tag for logging
    public static final String REG_TOKEN = "REG_TOKEN";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    public void onTokenRefresh() {
        String instance_token = FirebaseInstanceId.getInstance().getToken();
        sharedPreferences = getSharedPreferences("ShaPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("fcm",instance_token);
        // commit writes the value to disk synchronously, before the log line runs.
        editor.commit();

        Log.d(REG_TOKEN, "Token refreshed");
    }

}
