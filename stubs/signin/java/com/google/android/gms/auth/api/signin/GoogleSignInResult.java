package com.google.android.gms.auth.api.signin;

/** Stand-in for Google Sign-In's GoogleSignInResult: a success only when it holds an account. */
public class GoogleSignInResult {

    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
