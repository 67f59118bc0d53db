package request;

import android.content.Context;

import app.callback.ResponseListener;

import network.DmrRequest;

import org.json.JSONObject;

import java.util.Map;

/** The IFSC of a bank that has no branch IFSC (getifsc): ("IFSCCODE", ifsc). */
public class IfscRequest extends DmrRequest {

    public IfscRequest(Context context) {
        super(context);
    }

    public static IfscRequest getInstance(Context context) {
        return new IfscRequest(context);
    }

    public void serviceRequest(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }

    @Override
    protected String[] parse(String code, String message, JSONObject reply) throws Exception {
        return code.equals("TXN") ? new String[]{"IFSCCODE", reply.getString("ifsc")} : new String[]{code, message};
    }
}
