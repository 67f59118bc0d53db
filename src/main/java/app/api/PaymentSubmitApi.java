/*
 * Posts the fund request form through PortalRequest and tells the listener the outcome without
 * storing anything. getInstance builds a new shared instance whenever the stored context differs
 * from the caller's application context.
 */
package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import java.util.Map;
import network.PortalRequest;
import org.json.JSONObject;

/** Sends a fund request to the upline (paymentRequestUrl, PaymentRequestFormFragment). */
public class PaymentSubmitApi extends PortalRequest {
    public static PaymentSubmitApi instance;

    public PaymentSubmitApi(Context context) {
        super(context);
    }

    public static PaymentSubmitApi getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PaymentSubmitApi(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    /** SUCCESS is reported as "PAY", the code that the caller tests. */
    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        // Only the SUCCESS code is renamed. Every other statuscode, and the portal's message in
        // every case, reach the listener unchanged.
        listener.onResponse(code.equals("SUCCESS") ? "PAY" : code, message);
    }
}
