package com.facebook;

/** Stand-in for Facebook's FacebookException: a login result that could not be read. */
public class FacebookException extends RuntimeException {

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}
