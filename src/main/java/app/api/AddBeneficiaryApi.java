/*
 * Keeps one reused instance and points it at the context given on each getInstance. request hands
 * the call straight to EnvelopeRequest.send.
 */
package app.api;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Adds a beneficiary of the remitter (Clare); SUCCESS or FAILED with the portal's message.
 */
public class AddBeneficiaryApi extends EnvelopeRequest {

    public static AddBeneficiaryApi instance;

    public static AddBeneficiaryApi getInstance(Context context) {
        if (instance == null) {
            instance = new AddBeneficiaryApi();
        }
        // Stores the context as passed, not its application context, unlike the other
        // EnvelopeRequest clients.
        instance.context = context;
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
