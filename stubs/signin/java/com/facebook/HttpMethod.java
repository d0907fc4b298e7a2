package com.facebook;

/** Stand-in for Facebook's HttpMethod: the method of a GraphRequest (only the one the app uses). */
public enum HttpMethod {
    DELETE
}
