package com.sollalix.kalyani.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sollalix.kalyani.AppTestBase;
import com.sollalix.kalyani.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashScreenActivityTest extends AppTestBase {

    @Test
    public void firstRunOpensLogin() throws Exception {
        final SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        await(() -> server.last("device-id") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Screen reached: " + next.getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1.0", server.last("check-supported-version").params.get("version"));
        assertEquals(DEVICE_ID, server.last("device-id").params.get("device_id"));
        assertEquals("2", prefs().getString("number", null));
    }
}
