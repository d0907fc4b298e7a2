/*
 * Checks NotificationActivity against the server AppTestBase starts. A registered device pages
 * through its notifications and back opens MainActivity, while an unregistered device gets an
 * alert. Neither that alert nor an HTTP error may leave the loading dialog showing.
 */
package com.sollalix.kalyani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sollalix.kalyani.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

public class NotificationActivityTest extends AppTestBase {

    @Test
    public void listsPagesOfTheDeviceAndBackOpensMain() throws Exception {
        // Calling the device-id endpoint directly registers DEVICE_ID before the screen asks for
        // its notifications.
        new URL("http://127.0.0.1:" + server.getPort() + "/api/v2/device-id?device_id=" + DEVICE_ID).openStream().close();
        NotificationActivity screen = Robolectric.setupActivity(NotificationActivity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.my_recycler);
        // The adapter may not be set until the first answer, hence the null check; page 1 holds
        // ten notifications.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        // Scrolling to the tenth card requests page 2 for the same device, which brings two more.
        await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("2", server.last("notification").params.get("page"));
        assertEquals(DEVICE_ID, server.last("notification").params.get("device_id"));
        assertEquals(View.GONE, screen.findViewById(R.id.empty_view1).getVisibility());
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unregisteredDeviceGetsAlert() throws Exception {
        // Replacing the Android id that resetDevice set leaves the screen asking for a device the
        // server never registered.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "device-new");
        Robolectric.setupActivity(NotificationActivity.class);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Device not registered", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertNoLoadingDialog();
    }

    @Test
    public void httpErrorClosesTheLoadingDialog() throws Exception {
        server.fail("notification", 500);
        Robolectric.setupActivity(NotificationActivity.class);
        settle();
        assertNoLoadingDialog();
    }

    /**
     * Fails if any ProgressDialog shown during the test is still showing; other dialogs, such as
     * the alert, are not checked.
     */
    private static void assertNoLoadingDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof ProgressDialog && d.isShowing());
        }
    }
}
