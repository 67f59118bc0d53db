/*
 * New CodeRequest for each getInstance call, tagged "VDB0"; sendRequest only forwards to post and
 * leaves reading the reply to CodeRequest.
 */
package app.requests;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;

/**
 * Confirms a beneficiary deactivation with its OTP (ValidateDeactivateBeneficiary): "VDB0".
 */
public class DeactivateBeneficiaryRequest extends CodeRequest {

    public DeactivateBeneficiaryRequest(Context context) {
        super(context, "VDB0");
    }

    /**
     * Builds a new object every time, so nothing is shared between calls.
     */
    public static DeactivateBeneficiaryRequest getInstance(Context context) {
        return new DeactivateBeneficiaryRequest(context);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
