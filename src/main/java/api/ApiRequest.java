package api;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Sends a request whose reply is SUCCESS or FAILED with the portal's message (clearing notifications).
 */
public class ApiRequest extends EnvelopeRequest {

    public static ApiRequest instance;

    public static ApiRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ApiRequest();
        }
        instance.context = context;
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
