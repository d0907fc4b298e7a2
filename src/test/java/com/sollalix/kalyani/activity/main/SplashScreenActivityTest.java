package com.sollalix.kalyani.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sollalix.kalyani.AppTestBase;
import com.sollalix.kalyani.activity.login.LoginActivity;
import com.sollalix.kalyani.api.ApiService;
import com.sollalix.kalyani.api.ApiServiceProvider;
import com.sollalix.kalyani.api.dto.SchemeSearchCriteria;
import com.sollalix.kalyani.api.dto.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Map;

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

    @Test
    public void storedGuestWithProfileOpensMainWithCriteria() throws Exception {
        seedProfile(null, null, DEVICE_ID);
        prefs().edit().putBoolean("first", false).putString("number", "1").commit();
        Map<String, String> q = criteria(launch(MainActivity.class));
        assertEquals(DEVICE_ID, q.get("device_id"));
        assertEquals("Female", q.get("gender"));
        assertEquals("Kerala", q.get("state"));
    }

    @Test
    public void storedUserWithProfileOpensMainWithCriteria() throws Exception {
        seedProfile(null, "g-1", null);
        prefs().edit().putBoolean("first", false).putString("number", "0")
                .putString("googleid", "g-1").putString("fbid", "").putString("email", "").commit();
        Map<String, String> q = criteria(launch(MainActivity.class));
        assertEquals("g-1", q.get("google_id"));
        assertEquals("Female", q.get("gender"));
    }

    @Test
    public void storedUserWithoutProfileOpensLogin() throws Exception {
        prefs().edit().putBoolean("first", false).putString("number", "0")
                .putString("googleid", "g-unknown").putString("fbid", "").putString("email", "").commit();
        launch(LoginActivity.class);
        assertEquals("g-unknown", server.last("user-profile").params.get("google_id"));
    }

    /** Stores a Female / Kerala profile on the stand-in, as the app's onboarding would. */
    public static void seedProfile(String fbId, String googleId, String deviceId) throws Exception {
        User user = new User();
        user.setFb_id(fbId);
        user.setGoogle_id(googleId);
        user.setDevice_id(deviceId);
        user.setGender("Female");
        user.setState("Kerala");
        ApiServiceProvider.getInstance().getRetroFit().create(ApiService.class).sendUserProfile(user).execute();
    }

    public static Map<String, String> criteria(Intent intent) {
        return ((SchemeSearchCriteria) intent.getParcelableExtra("SCHEME_SEARCH_CRITERIA")).getQueryMap();
    }

    private Intent launch(Class<?> expected) throws Exception {
        final SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        await(() -> server.last("device-id") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
