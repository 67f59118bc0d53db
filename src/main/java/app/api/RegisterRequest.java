/*
 * Keeps one shared request, rebound to the application context on every getInstance. send only
 * calls the inherited send with the same listener, URL and parameters, so registration replies are
 * read entirely by the parent class.
 */
package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import java.util.Map;
import network.EnvelopeRequest;

/** Sends the self-registration form (registerUrl); the portal's statuscode and message go to the caller. */
public class RegisterRequest extends EnvelopeRequest {
    public static RegisterRequest instance;

    public static RegisterRequest getInstance(Context context) {
        if (instance == null) {
            instance = new RegisterRequest();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void send(ResponseListener listener, String url, Map<String, String> params) {
        super.send(listener, url, params);
    }
}
