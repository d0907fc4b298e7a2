/*
 * Exercises the splash screen, which checks the app version with the server, registers the device
 * and, after a delay, opens either login or the main list depending on the stored preferences and
 * the profile the server returns. launch() waits for a new device registration, moves the main
 * looper past the delay and checks which screen opened. Failed version checks must close the
 * splash with a toast, and failed profile lookups must fall back to login.
 */
package com.sollalix.kalyani.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sollalix.kalyani.AppTestBase;
import com.sollalix.kalyani.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import apistub.SchemesServer;

public class SplashScreenActivityTest extends AppTestBase {

    @Test
    public void firstRunOpensLogin() throws Exception {
        // The splash registers the device in the same callback that schedules its 1.5 s pause,
        // so a new registration (not one left by an earlier test) means the pause is pending.
        final SchemesServer.Request earlier = server.last("device-id");
        final SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        await(() -> server.last("device-id") != earlier);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Screen reached: " + next.getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The app sends its own version, 1.0, for the check.
        assertEquals("1.0", server.last("check-supported-version").params.get("version"));
        assertEquals(DEVICE_ID, server.last("device-id").params.get("device_id"));
        // A first run stores "2" under number, unlike the "1" and "0" set for returning users
        // below.
        assertEquals("2", prefs().getString("number", null));
    }

    @Test
    public void storedGuestWithProfileOpensMainWithCriteria() throws Exception {
        // The server answers the age worked out from the dob; the birthday is tomorrow, so 35.
        String dob = LocalDate.now().minusYears(36).plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        // The seeded profile is keyed by device id, with dob in dd/MM/yyyy form.
        seed("{'device_id':'" + DEVICE_ID + "','gender':'Female','state':'Kerala','dob':'" + dob + "'}");
        // first set to false with number "1" marks a returning guest, whose criteria carry
        // device_id.
        prefs().edit().putBoolean("first", false).putString("number", "1").commit();
        Map<String, String> q = criteria(launch(MainActivity.class));
        assertEquals(DEVICE_ID, q.get("device_id"));
        assertEquals("Female", q.get("gender"));
        assertEquals("Kerala", q.get("state"));
        // The criteria carry the age returned by the server, not the dob.
        assertEquals("35", q.get("age"));
    }

    @Test
    public void storedUserWithProfileOpensMainWithCriteria() throws Exception {
        seed("{'google_id':'g-1','gender':'Female','state':'Kerala'}");
        // number "0" with a Google id and an empty fbid and email marks a returning social user,
        // looked up by google_id.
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
        // Since there is no profile for this id, the user is sent to login after a profile request
        // that carries the id.
        launch(LoginActivity.class);
        assertEquals("g-unknown", server.last("user-profile").params.get("google_id"));
    }

    @Test
    public void failedVersionCheckSaysSoAndCloses() throws Exception {
        // An HTTP error status (no body), then no answer at all.
        for (int status : new int[]{500, 0}) {
            // Each status must end with the same toast, a finishing splash and no next screen.
            server.fail("check-supported-version", status);
            SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
            settle();
            assertEquals("Could not reach the server", ShadowToast.getTextOfLatestToast());
            assertTrue(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void failedProfileLookupOpensLogin() throws Exception {
        // Both guests ("1") and social users ("0"), under both kinds of failure, must fall back to
        // login; launch() makes the assertion.
        prefs().edit().putBoolean("first", false).putString("googleid", "g-1").putString("fbid", "").putString("email", "").commit();
        for (int status : new int[]{500, 0}) {
            for (String number : new String[]{"1", "0"}) {
                server.fail("user-profile", status);
                prefs().edit().putString("number", number).commit();
                launch(LoginActivity.class);
            }
        }
    }

    /**
     * The check on earlier compares references, so a new registration counts even if its fields
     * match the one left from before.
     */
    private Intent launch(Class<?> expected) throws Exception {
        // The splash registers the device in the same callback that schedules its 1.5 s pause,
        // so a new registration (not one left by an earlier test) means the pause is pending.
        final SchemesServer.Request earlier = server.last("device-id");
        final SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        await(() -> server.last("device-id") != earlier);
        // Moving the looper forward by the full delay runs the delayed start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = nextStarted(splash);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
