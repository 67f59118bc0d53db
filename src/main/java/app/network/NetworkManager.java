/*
 * Thin shared wrapper that passes a listener, URL and parameters straight to EnvelopeRequest.send;
 * all parsing and reporting live in that base class.
 */
package app.network;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;

import network.EnvelopeRequest;

/**
 * Deletes a recipient of the customer (ekoDeleteRecipientUrl): "DEL" when deleted.
 */
public class NetworkManager extends EnvelopeRequest {
    public static NetworkManager instance;

    public static NetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkManager();
        }
        // Every call overwrites the context, so the one instance always carries the Context of the
        // latest caller.
        instance.context = context;
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
