/*
 * One shared instance, whose context is swapped on each getInstance, posts the verification form
 * and passes the reply's statuscode and status to the listener unchanged.
 */
package kyc;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;

import network.EnvelopeRequest;

/**
 * Verifies the agent's Eko KYC with the OTP (ekoKycVerifyUserUrl): "1317" approved, "876" KYC documents needed.
 */
public class ApiClient extends EnvelopeRequest {
    public static ApiClient instance;

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        instance.context = context;
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
