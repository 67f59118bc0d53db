package app.api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Sends a fund request to the upline (PaymentRequestFormFragment).
 */
public class PaymentSubmitApi extends EnvelopeRequest {

    public static PaymentSubmitApi instance;

    public static PaymentSubmitApi getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentSubmitApi();
        }
        instance.context = context;
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    /** SUCCESS is reported as "PAY", the code that the caller tests. */
    @Override
    protected String code(JSONObject reply) throws Exception {
        String code = super.code(reply);
        return code.equals("SUCCESS") ? "PAY" : code;
    }
}
