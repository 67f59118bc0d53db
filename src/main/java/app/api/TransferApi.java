/*
 * Sends verification, transfer and balance requests through the inherited send and shapes what the
 * listener gets by overriding code and message. The reply's keys, not the URL, decide the result:
 * acname marks a verification and balance marks a balance query. getInstance stores the caller's
 * context as given.
 */
package app.api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Clare account/UPI verification, transfer and DMR balance. A verified account comes back as
 * ("UPI", JSON text {status, remark, acname}), a balance as ("BALANCE", amount); anything else as
 * the reply's statuscode and message.
 */
public class TransferApi extends EnvelopeRequest {

    public static TransferApi instance;

    public static TransferApi getInstance(Context context) {
        if (instance == null) {
            instance = new TransferApi();
        }
        instance.context = context;
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected String code(JSONObject reply) throws Exception {
        String code = reply.getString("statuscode");
        // acname is checked first, so a SUCCESS reply carrying both acname and balance gives UPI.
        if (code.equals("SUCCESS") && reply.has("acname")) {
            return "UPI";
        }
        // Without SUCCESS, the portal's statuscode is returned even when acname or balance is
        // present.
        return code.equals("SUCCESS") && reply.has("balance") ? "BALANCE" : code;
    }

    @Override
    protected String message(JSONObject reply) throws Exception {
        if (reply.has("acname")) {
            // message checks acname regardless of statuscode. For example, {statuscode: SUCCESS,
            // status: ok, acname: A} gives {"status":"SUCCESS","remark":"ok","acname":"A"}, while
            // a failed reply with acname gives the same shape with its failing statuscode.
            return new JSONObject().put("status", reply.getString("statuscode")).put("remark", reply.getString("status"))
                    .put("acname", reply.getString("acname")).toString();
        }
        // A balance reply's message is the balance text itself. Any other reply falls back to
        // status, and a reply without status throws.
        return reply.has("balance") ? reply.getString("balance") : reply.getString("status");
    }
}
