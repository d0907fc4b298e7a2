/*
 * Runs the splash screen against a server that requires a higher version than the app's, so an
 * update dialog appears instead of the normal start-up. Yes opens the app's store page and
 * finishes the splash without registering the device; No finishes it without starting anything.
 */
package com.sollalix.kalyani.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.sollalix.kalyani.AppTestBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import apistub.SchemesServer;

/** The splash version check against a stand-in whose minimum version (9.9) is above the app's (1.0). */
public class SplashScreenUpdateTest extends AppTestBase {

    /**
     * Swaps the inherited server for one built with minimum version 9.9 before any test runs, and
     * points the HTTP proxy port at its port so the app's requests reach it.
     */
    @BeforeClass
    public static void raiseMinimumVersion() throws Exception {
        server.stop();
        server = new SchemesServer(0, "9.9");
        server.start();
        System.setProperty("http.proxyPort", "" + server.getPort());
    }

    @Test
    public void yesOpensStoreLink() throws Exception {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        AlertDialog dialog = dialog();
        // The dialog message must name the required version.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("9.9"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=com.sollalix.kalyani", store.getDataString());
        assertTrue(splash.isFinishing());
        // No device-id request was recorded, so registration never ran after the dialog.
        assertNull(server.last("device-id"));
    }

    @Test
    public void noClosesSplash() throws Exception {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    /**
     * The dialog appears only after the version reply arrives, so this waits for it before
     * returning it.
     */
    private AlertDialog dialog() throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
