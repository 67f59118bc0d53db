/*
 * Keeps one shared request, rebound to the application context on every getInstance. sendRequest
 * hands the listener, URL and form parameters straight to the inherited send, without overriding
 * how the reply is read.
 */
package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import java.util.Map;
import network.EnvelopeRequest;

/** Sends the old and new password (changeUrl); the portal's statuscode and message go to the caller. */
public class ChangePasswordRequest extends EnvelopeRequest {
    public static ChangePasswordRequest instance;

    public static ChangePasswordRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ChangePasswordRequest();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
