package com.facebook;

/** Stand-in for Facebook's GraphResponse: handed to a GraphRequest's callback; carries nothing here. */
public class GraphResponse {

    GraphResponse() {
    }
}
