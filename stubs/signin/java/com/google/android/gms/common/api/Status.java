package com.google.android.gms.common.api;

/** Stand-in for Google Play services' Status: the outcome of a call such as sign-out; carries nothing here. */
public class Status {

    public Status() {
    }
}
