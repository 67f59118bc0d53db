/*
 * Posts the beneficiary OTP confirmation through the shared portal request and leaves reply
 * delivery to the base class, keeping one instance that follows the caller's application context.
 */
package requests;

import android.content.Context;

import app.callback.ResponseListener;

import network.PortalRequest;

import java.util.Map;

/** Confirms a new beneficiary with the OTP sent to the remitter (beneficiary_register_validate): "TXN". */
public class OtpTransactionApi extends PortalRequest {
    public static OtpTransactionApi instance;

    public OtpTransactionApi(Context context) {
        super(context);
    }

    public static OtpTransactionApi getInstance(Context context) {
        // The shared instance is rebuilt when none exists or when its context is not the caller's
        // application context; otherwise the existing one is reused.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new OtpTransactionApi(context);
        }
        return instance;
    }

    /** actionType (ADD_BEN or VAL_BEN) is the caller's; both confirm the same way. */
    public void sendRequest(ResponseListener listener, String url, Map<String, String> params, String actionType) {
        // actionType is not forwarded, so only url and params reach the post.
        post(listener, url, params);
    }
}
