package client;

import android.content.Context;

import app.callback.ResponseListener;

import network.DmrRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * A money transfer through the portal's Recharge endpoint: "SIPAY" when it went through,
 * "PIPAY" when pending, else the transfer's status (FAILED) or the portal's code, with its message.
 */
public class TransferClient extends DmrRequest {

    public TransferClient(Context context) {
        super(context);
    }

    public static TransferClient getInstance(Context context) {
        return new TransferClient(context);
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }

    @Override
    protected String[] parse(String code, String message, JSONObject reply) throws Exception {
        if (!reply.has("data")) {
            return new String[]{code, message};
        }
        JSONObject data = reply.getJSONObject("data");
        String status = data.getString("status");
        return new String[]{status.equals("SUCCESS") ? "SIPAY" : status.equals("PENDING") ? "PIPAY" : status, data.getString("remark")};
    }
}
