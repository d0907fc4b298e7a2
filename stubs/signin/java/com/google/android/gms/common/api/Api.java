package com.google.android.gms.common.api;

/** Stand-in for Google Play services' Api: names an API a GoogleApiClient is built with, O its options type. */
public final class Api<O> {
}
