package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Firebase's FirebaseInstanceId: getToken() gives this device's token, made once from
 * a random UUID and then kept: in the preferences file "firebase_iid" (key "token") once a
 * FirebaseInstanceIdService has lent its context, else for as long as the process runs.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    Context context;
    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        SharedPreferences prefs = context == null ? null : context.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
        if (token == null && prefs != null) {
            token = prefs.getString("token", null);
        }
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        if (prefs != null) {
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
