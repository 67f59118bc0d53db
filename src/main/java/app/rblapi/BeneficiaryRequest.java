/*
 * Fresh CodeRequest for each getInstance call, tagged "DB0"; makeRequest only forwards to post, so
 * all reply handling is in CodeRequest.
 */
package app.rblapi;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;

/**
 * Asks to deactivate an RBL beneficiary; the portal sends an OTP (DeactivateBeneficiary): "DB0".
 */
public class BeneficiaryRequest extends CodeRequest {

    public BeneficiaryRequest(Context context) {
        super(context, "DB0");
    }

    /**
     * Each call builds a new object, so nothing is cached between requests.
     */
    public static BeneficiaryRequest getInstance(Context context) {
        return new BeneficiaryRequest(context);
    }

    public void makeRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
