/*
 * Checks ProfileActivity in guest and user modes. The tests cover which buttons show, which screen
 * each opens, and how Schemes fetches the server profile and opens MainActivity with it. They also
 * cover how logout resets the app. open commits number and a googleid before the activity is
 * built, and nextStarted takes the intent the last click started.
 */
package com.sollalix.kalyani.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.facebook.AccessToken;
import com.sollalix.kalyani.AppTestBase;
import com.sollalix.kalyani.R;
import com.sollalix.kalyani.activity.database.Database;
import com.sollalix.kalyani.activity.login.LoginActivity;
import com.sollalix.kalyani.activity.main.MainActivity;
import com.sollalix.kalyani.activity.navigationoptionactivities.AdvanceSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Map;

public class ProfileActivityTest extends AppTestBase {

    private ProfileActivity open(String number) {
        prefs().edit().putString("number", number).putString("googleid", "g-1").commit();
        return Robolectric.setupActivity(ProfileActivity.class);
    }

    @Test
    public void guestSeesCreateProfileAndAdvanceSearch() throws Exception {
        ProfileActivity a = open("1");
        // Guests get no edit or schemes buttons, only create profile and advance search.
        assertEquals(View.GONE, a.findViewById(R.id.button55).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.button5).getVisibility());
        a.findViewById(R.id.buttoncreate).performClick();
        // Creating a profile as a guest goes through LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        ArrayList<View> b = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(b, "Advance Search", View.FIND_VIEWS_WITH_TEXT);
        b.get(0).performClick();
        assertEquals(AdvanceSearchActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void userSchemesOpensMainWithServerProfile() throws Exception {
        seed("{'google_id':'g-1','gender':'Female','state':'Kerala','qualification':'Graduate','age':'30'}");
        ProfileActivity a = open("0");
        assertEquals(View.GONE, a.findViewById(R.id.buttoncreate).getVisibility());
        a.findViewById(R.id.button55).performClick();
        // The edit screen receives the mode in its number extra.
        Intent edit = nextStarted(a);
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("0", edit.getStringExtra("number"));
        a.findViewById(R.id.button5).performClick();
        Intent main = nextStarted(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Schemes asks the server for the profile by google_id and builds the criteria from the
        // answer, including the seeded age 30.
        assertEquals("g-1", server.last("user-profile").params.get("google_id"));
        Map<String, String> q = criteria(main);
        assertEquals("Female", q.get("gender"));
        assertEquals("Kerala", q.get("state"));
        assertEquals("Graduate", q.get("qualification"));
        assertEquals("30", q.get("age"));
    }

    @Test
    public void schemesForUnknownProfileStays() throws Exception {
        // An fbid with no seeded profile, set besides the googleid that open adds; the request
        // below carries it as fb_id.
        prefs().edit().putString("fbid", "f-unknown").commit();
        ProfileActivity a = open("0");
        a.findViewById(R.id.button5).performClick();
        settle();
        assertEquals("f-unknown", server.last("user-profile").params.get("fb_id"));
        // No profile found means no screen is started.
        assertNull(shadowOf(a).getNextStartedActivity());
        // A server error on the same button must also start nothing.
        server.fail("user-profile", 500);
        a.findViewById(R.id.button5).performClick();
        settle();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void logoutClearsProfileSignsOutAndOpensLogin() throws Exception {
        // AccessToken is built through its non-public String constructor by reflection, so a
        // Facebook user is signed in for the test.
        Constructor<AccessToken> token = AccessToken.class.getDeclaredConstructor(String.class);
        token.setAccessible(true);
        AccessToken.setCurrentAccessToken(token.newInstance("{\"id\":\"f-1\"}"));
        // A local profile row exists so the test can see logout delete it.
        Database.getInstance(context()).insertData("1", "Female", "Graduate", "30", "Kerala", "OBC", "No", "Yes");
        ProfileActivity a = open("0");
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // Logout sets number to "2" and empties the local table.
        assertEquals("2", prefs().getString("number", null));
        assertEquals(0, Database.getInstance(context()).getData().getCount());
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals("Sign out successfully", ShadowToast.getTextOfLatestToast());
    }
}
