/*
 * Cached PortalRequest whose handle hook reduces a transfer reply to one code and one message for
 * the listener.
 */
package client;

import android.content.Context;

import app.callback.ResponseListener;

import network.PortalRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * A money transfer through the portal's Recharge endpoint: "SIPAY" when it went through,
 * "PIPAY" when pending, else the transfer's status (FAILED) or the portal's code, with its message.
 */
public class TransferClient extends PortalRequest {
    public static TransferClient instance;

    public TransferClient(Context context) {
        super(context);
    }

    public static TransferClient getInstance(Context context) {
        // The cached instance is kept only while its context is the caller's application context
        // object; otherwise it is rebuilt.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TransferClient(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        // Without a data object, the portal's own code and message are passed on unchanged.
        if (!reply.has("data")) {
            listener.onResponse(code, message);
            return;
        }
        JSONObject data = reply.getJSONObject("data");
        String status = data.getString("status");
        // For example, status "SUCCESS" gives ("SIPAY", remark), "PENDING" gives ("PIPAY",
        // remark), and "FAILED" gives ("FAILED", remark). A data object without status or remark
        // throws before the listener is called.
        listener.onResponse(status.equals("SUCCESS") ? "SIPAY" : status.equals("PENDING") ? "PIPAY" : status, data.getString("remark"));
    }
}
