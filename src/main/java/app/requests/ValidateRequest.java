/*
 * New CodeRequest for each getInstance call, tagged "RSBR0"; sendRequest simply forwards to post.
 */
package app.requests;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;

/**
 * Sends the beneficiary registration OTP again (ReSendBeneficiaryRegistrationOTP): "RSBR0".
 */
public class ValidateRequest extends CodeRequest {

    public ValidateRequest(Context context) {
        super(context, "RSBR0");
    }

    /**
     * A new object each call, so no request state is shared.
     */
    public static ValidateRequest getInstance(Context context) {
        return new ValidateRequest(context);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
