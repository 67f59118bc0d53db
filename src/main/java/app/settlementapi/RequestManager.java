/*
 * Lazily built shared EnvelopeRequest that passes settlement calls through send with no handling
 * of its own. It is a different class from app.request.RequestManager, which has the same simple
 * name.
 */
package app.settlementapi;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Settles an amount from the Eko wallet to an account (the Eko settlement list); SUCCESS or FAILED with the portal's message.
 */
public class RequestManager extends EnvelopeRequest {

    public static RequestManager instance;

    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        // The context is reset on every getInstance call, so it always belongs to the latest
        // caller.
        instance.context = context;
        return instance;
    }

    public void makeRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
