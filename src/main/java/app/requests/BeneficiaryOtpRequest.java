/*
 * New CodeRequest for each getInstance call, tagged "VBR0"; sendRequest only forwards to post and
 * leaves reading the reply to CodeRequest.
 */
package app.requests;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;

/**
 * Confirms a beneficiary registration with its OTP (ValidateBeneficiaryRegistration): "VBR0".
 */
public class BeneficiaryOtpRequest extends CodeRequest {

    public BeneficiaryOtpRequest(Context context) {
        super(context, "VBR0");
    }

    /**
     * Builds a new object every time, so nothing is shared between calls.
     */
    public static BeneficiaryOtpRequest getInstance(Context context) {
        return new BeneficiaryOtpRequest(context);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
