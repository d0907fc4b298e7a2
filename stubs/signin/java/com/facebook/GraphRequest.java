package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Facebook's GraphRequest. Nothing goes over the network: executeAsync calls back on
 * the main looper, the me request with the JSON of the token's user (as the login result carried
 * it), any other request (such as the DELETE of /me/permissions) with a GraphResponse, also when
 * the token is null. Path, parameters and method choose no answer, so they are not kept.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken token;
    private final Callback callback;
    private final GraphJSONObjectCallback meCallback;

    public GraphRequest(AccessToken token, String path, Bundle parameters, HttpMethod method, Callback callback) {
        this(token, callback, null);
    }

    private GraphRequest(AccessToken token, Callback callback, GraphJSONObjectCallback meCallback) {
        this.token = token;
        this.callback = callback;
        this.meCallback = meCallback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, null, callback);
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = new GraphResponse();
                if (meCallback != null) {
                    meCallback.onCompleted(me(), response);
                } else if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private JSONObject me() {
        if (token == null) {
            return null;
        }
        try {
            return new JSONObject(token.userJson);
        } catch (JSONException e) {
            return null;
        }
    }
}
