/*
 * Shared wrapper that forwards a bank lookup's listener, URL and parameters to
 * EnvelopeRequest.send, where the reply is read.
 */
package app.request;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;

import network.EnvelopeRequest;

/**
 * Looks up a bank by its code (ekoGetBankUrl): "41" IFSC and account check, "4" IFSC only,
 * "1" account check only, "PP" not served.
 */
public class BankRequestManager extends EnvelopeRequest {
    public static BankRequestManager instance;

    public static BankRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new BankRequestManager();
        }
        // The context is replaced on every call, so the single instance works with the most recent
        // caller's Context.
        instance.context = context;
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
