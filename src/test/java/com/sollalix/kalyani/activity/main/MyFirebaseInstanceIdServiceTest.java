/*
 * Starts the token-refresh service with the refresh action through create() and startCommand, then
 * checks that it saved the current Firebase instance token in shared preferences under "fcm".
 */
package com.sollalix.kalyani.activity.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.sollalix.kalyani.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyFirebaseInstanceIdServiceTest extends AppTestBase {

    @Test
    public void tokenRefreshStoresTokenUnderFcm() {
        Robolectric.buildService(MyFirebaseInstanceIdService.class,
                new Intent(FirebaseInstanceIdService.ACTION_TOKEN_REFRESH)).create().startCommand(0, 1);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), prefs().getString("fcm", null));
    }
}
