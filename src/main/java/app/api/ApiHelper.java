/*
 * Keeps one shared instance, rebuilt when its context is not the current application context.
 * sendRequest is a plain PortalRequest.post, and this class adds no reply handling of its own.
 */
package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import java.util.Map;
import network.PortalRequest;

/**
 * Sends a request whose reply is the portal's statuscode and message (deletePaymentRequestUrl,
 * updatePaymentRequestStatusUrl).
 */
public class ApiHelper extends PortalRequest {
    public static ApiHelper instance;

    public ApiHelper(Context context) {
        super(context);
    }

    public static ApiHelper getInstance(Context context) {
        // The contexts are compared by reference, so a new application context always gets a new
        // instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ApiHelper(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
