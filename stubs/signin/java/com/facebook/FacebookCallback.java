package com.facebook;

/** Stand-in for Facebook's FacebookCallback: what CallbackManager hands a login result to. */
public interface FacebookCallback<T> {

    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
