/*
 * Drives the login screen through guest, Google and Facebook sign-in, the connectivity toasts and
 * the back-button dialog. signIn taps a button, hands the started sign-in activity a RESULT_OK
 * result built by google() or facebook(), and idles the main looper; next() then checks which
 * screen was started. Outcomes are read from shared preferences, from the requests recorded by the
 * inherited server, and from the search criteria passed to MainActivity, with seed() supplying a
 * profile so that the user counts as known.
 */
package com.sollalix.kalyani.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.sollalix.kalyani.AppTestBase;
import com.sollalix.kalyani.R;
import com.sollalix.kalyani.activity.main.MainActivity;
import com.sollalix.kalyani.activity.persondetails.GenderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void guestGoesToGender() {
        // The guest button has no id, so it is reached as the third child of the Google button's
        // parent; a guest records "1" under number, while the social sign-ins below record "0".
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((ViewGroup) login.findViewById(R.id.google_button).getParent()).getChildAt(2).performClick();
        assertEquals(GenderActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", prefs().getString("number", null));
    }

    @Test
    public void googleNewUserGoesToGenderAndIsStored() throws Exception {
        // With no profile for this Google id, the user goes to GenderActivity and the sign-in data
        // is saved, with the unused fbid stored as an empty string.
        next(signIn(R.id.google_button, google("g-new")), GenderActivity.class);
        assertEquals("g-new", server.last("user-profile").params.get("google_id"));
        assertEquals("g-new", prefs().getString("googleid", null));
        assertEquals("", prefs().getString("fbid", null));
        // A three-word display name splits at its last space, so the first two words become the
        // first name and the last word becomes the last name.
        assertEquals("Asha Devi", prefs().getString("firstname", null));
        assertEquals("Rao", prefs().getString("lastname", null));
        assertEquals("asha@example.org", prefs().getString("email", null));
        assertEquals("0", prefs().getString("number", null));
        // A one-word name with punctuation is all first name.
        next(signIn(R.id.google_button, google("g-hyphen", "Anne-Marie")), GenderActivity.class);
        assertEquals("Anne-Marie", prefs().getString("firstname", null));
        assertEquals("", prefs().getString("lastname", null));
    }

    @Test
    public void googleKnownUserOpensMainWithCriteria() throws Exception {
        // The seeded profile makes this Google id known, so the profile's fields reach
        // MainActivity as search criteria.
        seed("{'google_id':'g-known','gender':'Female'}");
        Intent main = next(signIn(R.id.google_button, google("g-known")), MainActivity.class);
        assertEquals("g-known", criteria(main).get("google_id"));
        assertEquals("Female", criteria(main).get("gender"));
    }

    @Test
    public void googleFailedSignInSaysIncorrectDetails() {
        // An empty result intent carries no account and is reported with a toast.
        signIn(R.id.google_button, new Intent());
        assertEquals("Incorrect details", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileHttpErrorKeepsLoginOpen() throws Exception {
        // A 500 from the profile lookup must leave the user on the login screen with no new screen
        // started.
        server.fail("user-profile", 500);
        LoginActivity login = signIn(R.id.google_button, google("g-error"));
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
        // Facebook's failure path creates the profile through login-by-facebook instead.
        login = signIn(R.id.fb_login_button, facebook("fb-error"));
        // The Facebook path still reaches the server, so the test waits for that profile to appear
        // before settling and checking that no screen was started.
        await(() -> server.profile("fb-error") != null);
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void facebookNewUserGoesToGender() throws Exception {
        // The first name comes from the first_name field of the user JSON, not from splitting a
        // display name.
        next(signIn(R.id.fb_login_button, facebook("fb-new")), GenderActivity.class);
        assertEquals("fb-new", server.last("user-profile").params.get("fb_id"));
        assertEquals("fb-new", prefs().getString("fbid", null));
        assertEquals("Ravi", prefs().getString("firstname", null));
        assertEquals("0", prefs().getString("number", null));
    }

    @Test
    public void facebookKnownUserOpensMainWithCriteria() throws Exception {
        seed("{'fb_id':'fb-known','gender':'Female'}");
        Intent main = next(signIn(R.id.fb_login_button, facebook("fb-known")), MainActivity.class);
        assertEquals("fb-known", criteria(main).get("fb_id"));
    }

    @Test
    public void facebookCancelSaysLoginCancelled() {
        // An empty result has no user JSON, which the Facebook path reports as a cancelled login.
        signIn(R.id.fb_login_button, new Intent());
        assertEquals("Login Cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectivityToastsAndBroadcast() {
        // The toast depends on the active network when the activity is created (none, Wi-Fi or
        // mobile), while a connectivity broadcast alone gives the general connected message.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.setupActivity(LoginActivity.class);
        assertEquals("Check your Internet Connection", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered through the main looper, so the looper is idled before the
        // toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Internet is connencted", ShadowToast.getTextOfLatestToast());
        Robolectric.setupActivity(LoginActivity.class);
        assertEquals("Wifi is connencted", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        Robolectric.setupActivity(LoginActivity.class);
        assertEquals("Mobile Network is connencted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksAreYouSure() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Confirming the dialog must start the home screen and finish the activity; the looper is
        // idled before either is checked.
        login.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(login).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(login.isFinishing());
    }

    private static NetworkInfo network(int type) {
        // A connected network of the given type, which is enough for the activity's network-type
        // checks.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    /**
     * The default display name has three words so that the first and last name split is exercised.
     */
    private static Intent google(String id) {
        return google(id, "Asha Devi Rao");
    }

    private static Intent google(String id, String name) {
        // Puts the id, display name and email into the extras that the Google sign-in result is
        // read from.
        return new Intent().putExtra(GoogleSignInApi.EXTRA_ID, id).putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, name)
                .putExtra(GoogleSignInApi.EXTRA_EMAIL, "asha@example.org");
    }

    private static Intent facebook(String id) {
        // Builds the Facebook user JSON by concatenation, so ids must not contain quotes; the
        // names and email are fixed.
        return new Intent().putExtra(CallbackManager.EXTRA_USER,
                "{\"id\":\"" + id + "\",\"first_name\":\"Ravi\",\"last_name\":\"Kumar\",\"email\":\"ravi@example.org\"}");
    }

    /** Taps the sign-in button and hands the sign-in screen's result back. */
    private static LoginActivity signIn(int button, Intent result) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(button).performClick();
        // getNextStartedActivity removes the sign-in request from the queue, so the next read in
        // next() finds the screen started after sign-in.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, result);
        // Idles so the result's callbacks run before the caller inspects the outcome.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /**
     * Returns the screen started after sign-in and fails if it is not the expected class; callers
     * read its extras for the criteria.
     */
    private static Intent next(final LoginActivity login, Class<?> expected) throws Exception {
        Intent next = nextStarted(login);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
