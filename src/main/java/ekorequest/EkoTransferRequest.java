/*
 * A shared instance posts the transfer form and renames only the success code, so every other
 * statuscode reaches the listener unchanged.
 */
package ekorequest;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Sends money to a recipient (ekoRechargeUrl, operator 89): "EKO" when the bank took it,
 * "PENDING", or "FAILED" with the reason.
 */
public class EkoTransferRequest extends EnvelopeRequest {
    public static EkoTransferRequest instance;

    public static EkoTransferRequest getInstance(Context context) {
        if (instance == null) {
            instance = new EkoTransferRequest();
        }
        instance.context = context;
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected String code(JSONObject reply) throws Exception {
        // getString throws when statuscode is absent, which PortalRequest turns into "ERROR". For
        // example, "SUCCESS" becomes "EKO" and "PENDING" stays "PENDING".
        String statuscode = reply.getString("statuscode");
        return statuscode.equals("SUCCESS") ? "EKO" : statuscode;
    }
}
