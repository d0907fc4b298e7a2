package com.facebook;

/**
 * Stand-in for Facebook's AccessToken: the token of the user whose login result CallbackManager
 * last accepted. It holds that user's JSON (id, first_name, last_name, email), which the me
 * GraphRequest answers with. None until a login succeeds, none again after LoginManager.logOut().
 */
public final class AccessToken {

    private static AccessToken current;

    final String userJson;

    AccessToken(String userJson) {
        this.userJson = userJson;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
