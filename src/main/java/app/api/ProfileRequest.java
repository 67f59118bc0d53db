/*
 * Keeps one shared request, rebound to the application context on every getInstance. sendRequest
 * hands the listener, URL and profile parameters straight to the inherited send, which reads the
 * reply without any override here.
 */
package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import java.util.Map;
import network.EnvelopeRequest;

/** Sends the profile and KYC numbers (updateProfileUrl); the portal's statuscode and message go to the caller. */
public class ProfileRequest extends EnvelopeRequest {
    public static ProfileRequest instance;

    public static ProfileRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileRequest();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
