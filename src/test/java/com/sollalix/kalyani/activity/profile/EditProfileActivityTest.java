/*
 * Checks the edit profile screen against the fake server. It loads the seeded profile into its
 * spinners, Save posts the profile and opens MainActivity with the form as criteria, and failures
 * show toasts. open commits the prefs before the activity is built and waits until spinner s1 has
 * an adapter before values are checked. number "0" is user mode and "1" is guest mode, and the two
 * differ in how untouched spinners are sent.
 */
package com.sollalix.kalyani.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollalix.kalyani.AppTestBase;
import com.sollalix.kalyani.R;
import com.sollalix.kalyani.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

public class EditProfileActivityTest extends AppTestBase {

    private EditProfileActivity open(String number, String fbid) throws Exception {
        prefs().edit().putString("number", number).putString("fbid", fbid).putString("deviceId", DEVICE_ID).commit();
        final EditProfileActivity a = Robolectric.setupActivity(EditProfileActivity.class);
        await(() -> ((Spinner) a.findViewById(R.id.s1)).getAdapter() != null);
        return a;
    }

    /**
     * Waits for the profile POST before reading the started intent, and fails at the class check
     * if Save started nothing. The refused-save test relies on MainActivity still starting when
     * the POST is answered with 500.
     */
    private static Map<String, String> save(final EditProfileActivity a) throws Exception {
        clickSave(a);
        await(() -> server.last("user-profile").method.equals("POST"));
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return criteria(main);
    }

    private static void clickSave(EditProfileActivity a) {
        ArrayList<View> b = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(b, "Save", View.FIND_VIEWS_WITH_TEXT);
        b.get(0).performClick();
    }

    private static Spinner spinner(EditProfileActivity a, int id) {
        return (Spinner) a.findViewById(id);
    }

    @Test
    public void userModeKeepsLoadedValuesForUntouchedSpinners() throws Exception {
        // state is seeded upper-case, and the untouched state spinner must send it back unchanged.
        seed("{'fb_id':'f-1','gender':'Female','state':'KERALA','qualification':'Graduate',"
                + "'social_category':'OBC','bpl':'Yes','widow':'Yes'}");
        EditProfileActivity a = open("0", "f-1");
        assertEquals("Female", spinner(a, R.id.s1).getSelectedItem());
        assertEquals("Graduate", spinner(a, R.id.s3).getSelectedItem());
        assertEquals("Yes", spinner(a, R.id.s5).getSelectedItem());
        // s7 is shown for this Female profile; the guest test, with a Male profile, expects it
        // hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.s7).getVisibility());
        // Only the category spinner is changed, and the test expects index 3 to give "SC".
        spinner(a, R.id.s4).setSelection(3);
        Map<String, String> q = save(a);
        assertEquals("SC", q.get("socialCategory"));
        assertEquals("KERALA", q.get("state"));
        assertEquals("Yes", q.get("widow"));
        assertEquals("f-1", q.get("fb_id"));
        // The raw POST body is parsed as well, to check gender as sent, besides the profile the
        // server stored.
        JsonObject sent = new JsonParser().parse(server.last("user-profile").body).getAsJsonObject();
        assertEquals("Female", sent.get("gender").getAsString());
        assertEquals("SC", server.profile("f-1").get("social_category").getAsString());
    }

    @Test
    public void guestModeSendsEmptyStringsForUntouchedSpinners() throws Exception {
        seed("{'fb_id':'f-2','gender':'Male','state':'Kerala','bpl':'No'}");
        EditProfileActivity a = open("1", "f-2");
        assertEquals("Kerala", spinner(a, R.id.s2).getSelectedItem());
        assertEquals(View.GONE, a.findViewById(R.id.s7).getVisibility());
        // Index 0 is taken as no answer: the state goes out as an empty string even though a state
        // was loaded.
        spinner(a, R.id.s2).setSelection(0);
        Map<String, String> q = save(a);
        assertEquals("", q.get("state"));
        // In guest mode an untouched spinner such as disability is sent as an empty string, unlike
        // user mode, which keeps loaded values.
        assertEquals("", q.get("disability"));
        assertEquals(DEVICE_ID, q.get("device_id"));
        assertEquals("", server.profile("f-2").get("state").getAsString());
    }

    @Test
    public void refusedSaveIsTold() throws Exception {
        seed("{'fb_id':'f-3','gender':'Male'}");
        EditProfileActivity a = open("0", "f-3");
        // The failure is set after the profile has loaded, so only the save POST is refused.
        server.fail("user-profile", 500);
        save(a);
        // settle lets the failed response be handled before the toast is read.
        settle();
        assertEquals("Profile not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedProfileLoadSaysLoginFailAndSaveWaitsForTheProfile() throws Exception {
        prefs().edit().putString("number", "0").putString("fbid", "f-1").commit();
        // No answer, then an HTTP error status (no body).
        for (int status : new int[]{0, 500}) {
            server.fail("user-profile", status);
            EditProfileActivity a = Robolectric.setupActivity(EditProfileActivity.class);
            settle();
            assertEquals("Login fail", ShadowToast.getTextOfLatestToast());
            // clickSave rather than save, because no POST and no started screen are expected.
            clickSave(a);
            assertEquals("Profile not loaded", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }
}
