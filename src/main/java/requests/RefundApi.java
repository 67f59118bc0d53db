/*
 * Sends both refund steps through one portal request and reshapes the reply. A TXN reply that
 * carries a uniqueRefId is reported as the OTP-sent step, and every other reply passes through as
 * it came.
 */
package requests;

import android.content.Context;

import app.callback.ResponseListener;

import network.PortalRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * Refund of a failed transfer: sendrefundotp gives ("SEND", uniqueRefId) once the OTP went to the
 * remitter; verifyrefundotp gives "TXN" when the amount is back in the wallet.
 */
public class RefundApi extends PortalRequest {
    public static RefundApi instance;

    public RefundApi(Context context) {
        super(context);
    }

    public static RefundApi getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RefundApi(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        // Both steps answer TXN, so only the uniqueRefId key tells them apart. For example, TXN
        // with uniqueRefId "R1" gives ("SEND", "R1"), and a TXN without it passes through as
        // ("TXN", message).
        if (code.equals("TXN") && reply.has("uniqueRefId")) {
            listener.onResponse("SEND", reply.getString("uniqueRefId"));
        } else {
            // Every other code, failures included, reaches the listener unchanged.
            listener.onResponse(code, message);
        }
    }
}
