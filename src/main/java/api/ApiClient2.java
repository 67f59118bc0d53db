/*
 * Keeps one shared instance, rebuilt when its context is not the current application context.
 * sendRequest and request are two names for the same PortalRequest.post, and this class has no
 * reply handling of its own.
 */
package api;

import android.content.Context;
import app.callback.ResponseListener;
import java.util.Map;
import network.PortalRequest;

/**
 * Resets a user's password (forgotUrl; ForgotActivity, and UserListAdapter for a downline user); the portal's
 * statuscode and message go to the caller.
 */
public class ApiClient2 extends PortalRequest {
    public static ApiClient2 instance;

    public ApiClient2(Context context) {
        super(context);
    }

    public static ApiClient2 getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ApiClient2(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
