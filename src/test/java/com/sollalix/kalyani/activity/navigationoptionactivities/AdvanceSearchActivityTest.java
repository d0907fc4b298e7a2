/*
 * Checks the advanced search screen against a fake server. A seeded profile prefills its spinners
 * and radio groups. Pressing Search opens MainActivity with the form as search criteria and posts
 * the edited profile back, and a failed profile load blocks the search. Each test commits the
 * prefs before the activity is built, then waits until spinner s1 has an adapter before asserting
 * on the form.
 */
package com.sollalix.kalyani.activity.navigationoptionactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.sollalix.kalyani.AppTestBase;
import com.sollalix.kalyani.R;
import com.sollalix.kalyani.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

public class AdvanceSearchActivityTest extends AppTestBase {

    @Test
    public void userProfilePrefillsFormAndSearchPostsIt() throws Exception {
        // Every answer is seeded so each form field has a value to prefill. number "0" with the
        // googleid below is user mode, as the posted login_status "User" shows.
        seed("{'google_id':'g-1','gender':'Female','state':'Kerala','qualification':'Graduate',"
                + "'social_category':'OBC','religion':'Hinduism','profession':'Farmer','widow':'Yes',"
                + "'monthly_income':'9500','nri':'No','marital_status':'Yes','student':'No','bpl':'Yes','disability':'No'}");
        prefs().edit().putString("number", "0").putString("googleid", "g-1").putString("deviceId", DEVICE_ID).commit();
        final AdvanceSearchActivity a = Robolectric.setupActivity(AdvanceSearchActivity.class);
        await(() -> ((Spinner) a.findViewById(R.id.s1)).getAdapter() != null);
        assertEquals("Kerala", ((Spinner) a.findViewById(R.id.s2)).getSelectedItem());
        assertEquals("Farmer", ((Spinner) a.findViewById(R.id.s9)).getSelectedItem());
        assertEquals(R.id.r8, ((RadioGroup) a.findViewById(R.id.rr2)).getCheckedRadioButtonId());
        assertEquals(R.id.r1, ((RadioGroup) a.findViewById(R.id.rr5)).getCheckedRadioButtonId());
        ((Spinner) a.findViewById(R.id.s3)).setSelection(6);
        ((EditText) a.findViewById(R.id.keyword)).setText("pension");
        Intent main = search(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The edited qualification and keyword replace the seeded values. The seeded monthly
        // income 9500 is expected as 9000, both here and in the posted profile.
        Map<String, String> q = criteria(main);
        assertEquals("pension", q.get("keyword"));
        assertEquals("Post Graduate", q.get("qualification"));
        assertEquals("9000", q.get("income"));
        // Sector is not on this form and is expected as an empty string, not as an absent key.
        assertEquals("", q.get("sector"));
        assertEquals("Yes", q.get("widow"));
        assertEquals("g-1", q.get("google_id"));
        // The profile POST ends after MainActivity has been started, so the test waits for it
        // before reading the stored profile.
        await(() -> server.last("user-profile").method.equals("POST"));
        JsonObject p = server.profile("g-1");
        assertEquals("User", p.get("login_status").getAsString());
        assertEquals("Post Graduate", p.get("qualification").getAsString());
        assertEquals("9000", p.get("monthly_income").getAsString());
    }

    @Test
    public void partialProfileSearchesWithEmptyAnswers() throws Exception {
        seed("{'google_id':'g-2','gender':'Male'}");
        prefs().edit().putString("number", "0").putString("googleid", "g-2").commit();
        final AdvanceSearchActivity a = Robolectric.setupActivity(AdvanceSearchActivity.class);
        await(() -> ((Spinner) a.findViewById(R.id.s1)).getAdapter() != null);
        // Only gender was seeded. Religion is expected as an empty string, while nri and income
        // are left out of the criteria, so blank answers are not all sent the same way.
        Map<String, String> q = criteria(search(a));
        assertEquals("Male", q.get("gender"));
        assertEquals("", q.get("religion"));
        assertNull(q.get("nri"));
        assertNull(q.get("income"));
    }

    @Test
    public void failedProfileLoadSaysLoginFailAndSearchWaitsForTheProfile() throws Exception {
        prefs().edit().putString("number", "1").commit();
        // No answer, then an HTTP error status (no body).
        for (int status : new int[]{0, 500}) {
            server.fail("user-profile", status);
            AdvanceSearchActivity a = Robolectric.setupActivity(AdvanceSearchActivity.class);
            settle();
            assertEquals("Login fail", ShadowToast.getTextOfLatestToast());
            // Search must start nothing while no profile has loaded.
            assertNull(search(a));
            assertEquals("Profile not loaded", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Clicks Search and returns the screen it started, or null. */
    private static Intent search(AdvanceSearchActivity a) {
        // findViewsWithText collects every view whose text contains "Search", ignoring case, and
        // the first match is clicked. A new view with such text earlier in the tree would change
        // what is clicked. getNextStartedActivity also removes the intent it returns.
        ArrayList<View> b = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(b, "Search", View.FIND_VIEWS_WITH_TEXT);
        b.get(0).performClick();
        return shadowOf(a).getNextStartedActivity();
    }
}
