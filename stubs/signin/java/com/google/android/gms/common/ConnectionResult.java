package com.google.android.gms.common;

/** Stand-in for Google Play services' ConnectionResult: a failed connection; none fails here. */
public class ConnectionResult {

    ConnectionResult() {
    }
}
