/*
 * One shared instance, whose context is swapped on each getInstance, posts the OTP request form
 * and passes the reply's statuscode and status to the listener unchanged.
 */
package kyc;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;

import network.EnvelopeRequest;

/**
 * Asks for the agent's Eko KYC OTP (ekoKycRequestOtpUrl): "302"/"1282" OTP sent, "1317" already approved.
 */
public class DmrApiClient extends EnvelopeRequest {
    public static DmrApiClient instance;

    public static DmrApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new DmrApiClient();
        }
        instance.context = context;
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
