package api;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Resets a user's password (ForgotActivity, and UserListAdapter for a downline user); SUCCESS or FAILED
 * with the portal's message.
 */
public class ApiClient2 extends EnvelopeRequest {

    public static ApiClient2 instance;

    public static ApiClient2 getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient2();
        }
        instance.context = context;
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
