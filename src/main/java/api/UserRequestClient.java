package api;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Creates a downline user (CreateUserActivity); SUCCESS or FAILED with the portal's message.
 */
public class UserRequestClient extends EnvelopeRequest {

    public static UserRequestClient instance;

    public static UserRequestClient getInstance(Context context) {
        if (instance == null) {
            instance = new UserRequestClient();
        }
        instance.context = context;
        return instance;
    }

    public void post(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
