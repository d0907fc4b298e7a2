package com.sollalix.kalyani;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.sollalix.kalyani.activity.database.Database;
import com.sollalix.kalyani.activity.database.FavDatabase;
import com.sollalix.kalyani.api.ApiService;
import com.sollalix.kalyani.api.ApiServiceProvider;
import com.sollalix.kalyani.api.dto.SchemeSearchCriteria;
import com.sollalix.kalyani.api.dto.User;

import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import apistub.SchemesServer;

/**
 * What every test repeats: a fresh API stand-in for each test class that the app reaches through
 * the JVM proxy properties, a device id, singletons that don't outlive a test, and a bounded wait
 * for a callback posted to the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String DEVICE_ID = "device-1";
    protected static SchemesServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SchemesServer(0, "1.0");
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetDevice() throws Exception {
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        for (Class<?> helper : new Class<?>[]{Database.class, FavDatabase.class}) {
            java.lang.reflect.Field instance = helper.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        LoginManager.getInstance().logOut();
        server.answerAll();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return context().getSharedPreferences("ShaPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Runs the main looper until the condition holds, for five seconds at most.
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Waits until the app has no HTTP call under way, then runs what its callbacks posted to the
     * main looper.
     */
    protected static void settle() throws Exception {
        final OkHttpClient http = (OkHttpClient) ApiServiceProvider.getInstance().getRetroFit().callFactory();
        await(() -> http.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores a profile (User JSON) in the stand-in the way the app posts one.
     */
    protected static void seed(String json) throws Exception {
        ApiServiceProvider.getInstance().getRetroFit().create(ApiService.class)
                .sendUserProfile(new Gson().fromJson(json, User.class)).execute();
    }

    /**
     * The query map of the criteria a screen was started with.
     */
    protected static Map<String, String> criteria(Intent intent) {
        return ((SchemeSearchCriteria) intent.getParcelableExtra("SCHEME_SEARCH_CRITERIA")).getQueryMap();
    }

    /**
     * Waits for the activity to start the next screen and returns its intent.
     */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
