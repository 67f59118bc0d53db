/*
 * Sends a wallet settlement through the envelope request base, using one shared instance whose
 * context is rebound on every lookup.
 */
package requests;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Settles an amount from the AEPS wallet to an account (SettlementAdapter); SUCCESS or FAILED with the portal's message.
 */
public class SettlementRequester extends EnvelopeRequest {

    public static SettlementRequester instance;

    public static SettlementRequester getInstance(Context context) {
        if (instance == null) {
            instance = new SettlementRequester();
        }
        // The context is replaced on every call, so the shared instance always works with the most
        // recent caller's context.
        instance.context = context;
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
