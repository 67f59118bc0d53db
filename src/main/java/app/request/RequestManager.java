/*
 * Lazily created shared wrapper around EnvelopeRequest.send, with no reply handling of its own.
 */
package app.request;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;

import network.EnvelopeRequest;

/**
 * Adds a recipient to the customer (ekoAddRecipientUrl): "0" when added.
 */
public class RequestManager extends EnvelopeRequest {
    public static RequestManager instance;

    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        // Reassigned on each getInstance call, so context always belongs to the latest caller.
        instance.context = context;
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
