/*
 * New CodeRequest for each getInstance call, tagged "VRT0"; sendRequest simply forwards to post.
 */
package app.requests;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;

/**
 * Refunds a failed transfer with its OTP (ValidateRefundTransaction): "VRT0".
 */
public class RefundOtpRequest extends CodeRequest {

    public RefundOtpRequest(Context context) {
        super(context, "VRT0");
    }

    /**
     * A new object each call, so no request state is shared.
     */
    public static RefundOtpRequest getInstance(Context context) {
        return new RefundOtpRequest(context);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
