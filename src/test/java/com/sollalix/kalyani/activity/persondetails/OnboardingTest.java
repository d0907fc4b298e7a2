/*
 * Walks the onboarding screens as Robolectric activities: Gender, Education, PersonalDetails1 and
 * PersonalDetails2. Each screen is built from the intent the previous one started, so extras
 * gathered on one screen reach the next. The last screen opens MainActivity with search criteria
 * and posts the profile to the fake server. For the signed-in user it also stores a local Database
 * row, which the guest does not. The helpers fill in the first details screen and find its unnamed
 * next buttons, and two tests check that a bad birth date stops on that screen.
 */
package com.sollalix.kalyani.activity.persondetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.sollalix.kalyani.AppTestBase;
import com.sollalix.kalyani.R;
import com.sollalix.kalyani.activity.database.Database;
import com.sollalix.kalyani.activity.main.MainActivity;

import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class OnboardingTest extends AppTestBase {

    @Test
    public void signedInUserPostsProfileAndOpensMain() throws Exception {
        // number "0" with a googleid and an empty fbid makes this a Google-signed-in user, whose
        // profile is later found under g-9.
        prefs().edit().putString("number", "0").putString("googleid", "g-9").putString("fbid", "")
                .putString("firstname", "Asha").putString("email", "asha@example.org").putString("deviceId", DEVICE_ID).commit();
        GenderActivity gender = Robolectric.setupActivity(GenderActivity.class);
        gender.findViewById(R.id.female_radio).performClick();
        // Choosing female shows imageView5 and hides imageView4; the next button sits right after
        // imageView5.
        assertEquals(View.VISIBLE, gender.findViewById(R.id.imageView5).getVisibility());
        assertEquals(View.GONE, gender.findViewById(R.id.imageView4).getVisibility());
        Intent next = click(gender, next(gender, R.id.imageView5));

        // buildActivity with the started intent hands the gender on as an extra, as a real start
        // would.
        EductionActivity education = Robolectric.buildActivity(EductionActivity.class, next).setup().get();
        education.findViewById(R.id.b3).performClick();
        // Only the tapped option turns blue and the others stay white. The test expects b3 to
        // stand for "12th Pass".
        assertEquals(0xff2196f3, ((ColorDrawable) education.findViewById(R.id.b3).getBackground()).getColor());
        assertEquals(0xffffffff, ((ColorDrawable) education.findViewById(R.id.b1).getBackground()).getColor());
        next = click(education, next(education, R.id.b7));
        assertEquals("12th Pass", next.getStringExtra("educationValue"));

        // A null button clicks the next button after editText3 on the filled first details screen.
        next = click(details1(next, "1990"), null);
        // Age is recomputed with Joda's Years, which counts full years only, so the day before the
        // birthday in a year gives one less than the day after it.
        String age = "" + Years.yearsBetween(new LocalDate(1990, 3, 5), new LocalDate()).getYears();
        assertEquals(age, next.getStringExtra("age"));
        assertEquals("05/03/1990", prefs().getString("dob", null));

        PersonalDetails2Activity details2 = Robolectric.buildActivity(PersonalDetails2Activity.class, next).setup().get();
        // The widow choice is shown because the gender extra is Female; the guest test checks it
        // hidden for Male.
        assertEquals(View.VISIBLE, details2.findViewById(R.id.widowright).getVisibility());
        // bplright answers Yes, pwdwrong answers No for disability and widowright answers Yes for
        // widow, as the criteria and posted profile below check.
        details2.findViewById(R.id.bplright).performClick();
        details2.findViewById(R.id.pwdwrong).performClick();
        details2.findViewById(R.id.widowright).performClick();
        // Signed-in users finish with finish1, while the guest test uses finish.
        Intent main = click(details2, details2.findViewById(R.id.finish1));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Map<String, String> q = criteria(main);
        assertEquals("g-9", q.get("google_id"));
        assertEquals("Female", q.get("gender"));
        assertEquals("12th Pass", q.get("qualification"));
        // State and category come from the details1 helper, passed on through the intents.
        assertEquals("Kerala", q.get("state"));
        assertEquals("SC", q.get("socialCategory"));
        assertEquals(age, q.get("age"));
        assertEquals("Yes", q.get("bpl"));
        assertEquals("Yes", q.get("widow"));

        // The profile POST ends after MainActivity has been started, so the test waits for it.
        await(() -> server.profile("g-9") != null);
        JsonObject profile = server.profile("g-9");
        assertEquals("User", profile.get("login_status").getAsString());
        assertEquals("05/03/1990", profile.get("dob").getAsString());
        assertEquals("No", profile.get("disability").getAsString());
        assertEquals("Yes", profile.get("widow").getAsString());
        // The signed-in flow also stores the answers in the local table; the guest test expects it
        // empty.
        Cursor row = Database.getInstance(context()).getData();
        assertTrue(row.moveToFirst());
        assertEquals("Female", row.getString(row.getColumnIndex(Database.KALYANI_COLUMN_GENDER)));
        assertEquals("Yes", row.getString(row.getColumnIndex(Database.KALYANI_COLUMN_BPL)));
    }

    @Test
    public void guestSendsGuestProfileWithDeviceId() throws Exception {
        // A guest starts straight at the second details screen with the extras the earlier screens
        // would have sent.
        prefs().edit().putString("number", "1").putString("deviceId", DEVICE_ID).commit();
        Intent in = new Intent().putExtra("genderValue", "Male").putExtra("state", "Kerala").putExtra("age", "30");
        PersonalDetails2Activity details2 = Robolectric.buildActivity(PersonalDetails2Activity.class, in).setup().get();
        assertEquals(View.GONE, details2.findViewById(R.id.widowright).getVisibility());
        details2.findViewById(R.id.bplwrong).performClick();
        Intent main = click(details2, details2.findViewById(R.id.finish));
        // A guest is known by the device id, both in the criteria and as the profile key on the
        // server.
        assertEquals(DEVICE_ID, criteria(main).get("device_id"));
        await(() -> server.profile(DEVICE_ID) != null);
        assertEquals("Guest", server.profile(DEVICE_ID).get("login_status").getAsString());
        // widow is sent as "No" although its choice was hidden and never tapped.
        assertEquals("No", server.profile(DEVICE_ID).get("widow").getAsString());
        assertFalse(Database.getInstance(context()).getData().moveToFirst());
    }

    @Test
    public void futureBirthDateSaysPleaseEnterCorrectAge() {
        Intent in = new Intent().putExtra("genderValue", "Male").putExtra("educationValue", "PhD");
        // A birth year after the current one must fail the age check, with no screen started and
        // no dob saved.
        PersonalDetails1Activity details1 = details1(in, "" + (new LocalDate().getYear() + 1));
        next(details1, R.id.editText3).performClick();
        assertEquals("Please enter correct age", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details1).getNextStartedActivity());
        assertNull(prefs().getString("dob", null));
    }

    @Test
    public void dayMissingFromTheMonthSaysPleaseEnterCorrectDate() {
        Intent in = new Intent().putExtra("genderValue", "Male").putExtra("educationValue", "PhD");
        PersonalDetails1Activity details1 = details1(in, "1990");
        ((EditText) details1.findViewById(R.id.editText2)).setText("31");
        ((Spinner) details1.findViewById(R.id.mon)).setSelection(2);
        // Day 31 was set with month spinner index 2 instead of the helper's 3, and the check must
        // refuse that date.
        next(details1, R.id.editText3).performClick();
        assertEquals("Please enter correct date", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details1).getNextStartedActivity());
    }

    /** Personal details 1 filled in: Kerala, SC, 05 / 03 / year. */
    private static PersonalDetails1Activity details1(Intent in, String year) {
        // The helper leaves the screen unsubmitted, so callers can change fields before clicking
        // next.
        PersonalDetails1Activity details1 = Robolectric.buildActivity(PersonalDetails1Activity.class, in).setup().get();
        ((Spinner) details1.findViewById(R.id.statespinner)).setSelection(14);
        ((Spinner) details1.findViewById(R.id.categoryspinner)).setSelection(3);
        ((EditText) details1.findViewById(R.id.editText2)).setText("05");
        ((Spinner) details1.findViewById(R.id.mon)).setSelection(3);
        ((EditText) details1.findViewById(R.id.editText3)).setText(year);
        return details1;
    }

    /** The button after the given view: the screen's "next" button, which has no id. */
    private static View next(Activity activity, int before) {
        // getChildAt returns null when the view is the last child, and the caller's click would
        // then throw, so the layout must keep the button right after the view.
        View view = activity.findViewById(before);
        ViewGroup parent = (ViewGroup) view.getParent();
        return parent.getChildAt(parent.indexOfChild(view) + 1);
    }

    /** Clicks the button (the "next" button after editText3 when null) and returns the screen started. */
    private static Intent click(Activity activity, View button) {
        (button != null ? button : next(activity, R.id.editText3)).performClick();
        // getNextStartedActivity returns and removes the next started intent, or null when the
        // click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }
}
