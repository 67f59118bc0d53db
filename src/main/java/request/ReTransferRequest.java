/*
 * Re-sends a failed transfer through the inherited post, with RETRANS as the success code.
 */
package request;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;

/**
 * Sends a failed SP transfer again, to a chosen beneficiary (reInitialize): "RETRANS" with the new IMPS transaction id.
 */
public class ReTransferRequest extends CodeRequest {

    public ReTransferRequest(Context context) {
        super(context, "RETRANS");
    }

    public static ReTransferRequest getInstance(Context context) {
        // A new instance per call, so no state is shared between calls.
        return new ReTransferRequest(context);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected String read(JSONObject reply) throws Exception {
        // Returns impsid rather than deferring to super.read; getString throws when impsid is
        // missing.
        return reply.getString("impsid");
    }
}
