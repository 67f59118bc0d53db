/*
 * Maps a getifsc reply to IFSCCODE with the returned code, or passes the portal's code and message
 * through.
 */
package request;

import android.content.Context;

import app.callback.ResponseListener;

import network.PortalRequest;

import org.json.JSONObject;

import java.util.Map;

/** The IFSC of a bank that has no branch IFSC (getifsc): ("IFSCCODE", ifsc). */
public class IfscRequest extends PortalRequest {
    public static IfscRequest instance;

    public IfscRequest(Context context) {
        super(context);
    }

    public static IfscRequest getInstance(Context context) {
        // The shared instance is rebuilt when there is none or when its stored context is not the
        // given context's application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new IfscRequest(context);
        }
        return instance;
    }

    public void serviceRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        // The same TXN test picks both arguments. On TXN, getString throws when ifsc is missing,
        // and the listener is not called.
        listener.onResponse(code.equals("TXN") ? "IFSCCODE" : code, code.equals("TXN") ? reply.getString("ifsc") : message);
    }
}
