/*
 * Forwards the caller's listener, URL and parameters to the inherited send, with no reply handling
 * of its own.
 */
package requests;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Deletes a settlement account (SettlementAdapter); the reply's statuscode (SUCCESS, FAILED) and message go to the listener.
 */
public class ApiRequester extends EnvelopeRequest {

    public static ApiRequester instance;

    public static ApiRequester getInstance(Context context) {
        if (instance == null) {
            instance = new ApiRequester();
        }
        // One shared instance, repointed at each caller's context.
        instance.context = context;
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
