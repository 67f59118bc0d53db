/*
 * New CodeRequest for each getInstance call, tagged "RT0"; sendRequest simply forwards to post.
 */
package app.requests;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;

/**
 * Asks to refund a failed transfer; the portal sends the remitter an OTP (RefundTransaction): "RT0".
 */
public class RefundRequest extends CodeRequest {

    public RefundRequest(Context context) {
        super(context, "RT0");
    }

    /**
     * A new object each call, so no request state is shared.
     */
    public static RefundRequest getInstance(Context context) {
        return new RefundRequest(context);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
