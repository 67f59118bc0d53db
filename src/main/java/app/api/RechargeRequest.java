/*
 * Posts a recharge through PortalRequest but reports through RechargeRequestListener, which takes
 * a bean as well as a code and message. sendRequest keeps that listener in a field and gives post
 * a lambda that turns every two-argument callback into an ERROR report. handle then picks the path
 * from the reply's contents.
 */
package app.api;

import android.content.Context;

import com.google.gson.Gson;
import com.symelin.model.RechargeBean;

import app.callback.RechargeRequestListener;
import network.PortalRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a recharge or bill payment to the portal: a reply with the new balance goes to the
 * caller as ("RECHARGE", status, bean), a refusal or no reply as ("ERROR", message, null).
 */
public class RechargeRequest extends PortalRequest {
    public static RechargeRequest instance;
    public RechargeRequestListener rechargeListener;

    public RechargeRequest(Context context) {
        super(context);
    }

    public static RechargeRequest getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RechargeRequest(context);
        }
        return instance;
    }

    public void sendRequest(RechargeRequestListener listener, String url, Map<String, String> params) {
        // rechargeListener holds the listener of the latest sendRequest, and handle reaches it
        // through this field.
        rechargeListener = listener;
        // Whatever code the lambda is given is dropped. Each call becomes
        // onRechargeRequest("ERROR", message, null).
        post((code, message) -> rechargeListener.onRechargeRequest("ERROR", message, null), url, params);
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        // Success is judged by the presence of balance, not by statuscode. The whole reply is
        // parsed as RechargeBean, and the portal's message is passed as the second argument.
        if (reply.has("balance")) {
            rechargeListener.onRechargeRequest("RECHARGE", message, new Gson().fromJson(reply.toString(), RechargeBean.class));
        } else {
            // Replies without balance go through the PortalRequest listener, and the lambda passed
            // to post turns that into an ERROR with a null bean.
            listener.onResponse("ERROR", message);
        }
    }
}
