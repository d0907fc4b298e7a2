package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Facebook's CallbackManager: takes the result of the login screen that LoginButton
 * started (request code {@link #REQUEST_CODE}) and hands it to the callback registered through
 * LoginButton.registerCallback.
 *
 * The login screen hands back the signed-in user as the extra {@link #EXTRA_USER}
 * ("com.facebook.login.USER"): a JSON object string with id, first_name, last_name and email.
 * With that extra: the user becomes the current AccessToken and onSuccess is called; without it
 * (or no data): onCancel; JSON that can't be read: onError.
 */
public class CallbackManager {

    public static final int REQUEST_CODE = 0xFACE;
    public static final String EXTRA_USER = "com.facebook.login.USER";

    private FacebookCallback<LoginResult> callback;

    CallbackManager() {
    }

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        String user = data == null ? null : data.getStringExtra(EXTRA_USER);
        if (user == null) {
            callback.onCancel();
            return;
        }
        try {
            new JSONObject(user);
        } catch (JSONException e) {
            callback.onError(new FacebookException("Unreadable login result", e));
            return;
        }
        AccessToken token = new AccessToken(user);
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
