package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for Facebook's LoginManager: logging out drops the current AccessToken. */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
