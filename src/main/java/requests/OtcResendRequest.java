/*
 * Re-sends a pending one-time code through the inherited post with RESEND as the success code;
 * reading the reply is left to CodeRequest.
 */
package requests;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;

/**
 * Sends the one-time code of a pending SP change again (addBeneficiaryOTCResend): "RESEND".
 */
public class OtcResendRequest extends CodeRequest {

    public OtcResendRequest(Context context) {
        super(context, "RESEND");
    }

    public static OtcResendRequest getInstance(Context context) {
        // A new instance per call.
        return new OtcResendRequest(context);
    }

    public void makeRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
