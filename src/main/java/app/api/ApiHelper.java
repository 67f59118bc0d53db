package app.api;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Sends a request whose reply is SUCCESS or FAILED with the portal's message (deleting a fund
 * request, deciding a downline's fund request).
 */
public class ApiHelper extends EnvelopeRequest {

    public static ApiHelper instance;

    public static ApiHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ApiHelper();
        }
        instance.context = context;
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
