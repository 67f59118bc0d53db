/*
 * One shared EnvelopeRequest, created on first use, that passes the add-account request through
 * send unchanged; reply handling is left to the base class.
 */
package app.request;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Adds a settlement account (SettlementActivity, EkoSettlementActivity); SUCCESS or FAILED with the portal's message.
 */
public class SettlementAddRequest extends EnvelopeRequest {

    public static SettlementAddRequest instance;

    public static SettlementAddRequest getInstance(Context context) {
        if (instance == null) {
            instance = new SettlementAddRequest();
        }
        // Every getInstance call rebinds the shared object to the caller's Context.
        instance.context = context;
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
