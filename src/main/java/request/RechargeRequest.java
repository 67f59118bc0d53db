/*
 * Runs an account check through a listener that also receives a parsed RechargeBean.
 * serviceRequest saves the caller's listener and passes post a lambda that forwards to it with no
 * bean. handle then picks between the bean path and the plain path, depending on whether the reply
 * has data.
 */
package request;

import android.content.Context;

import app.callback.RechargeRequestListener;

import com.google.gson.Gson;
import com.symelin.model.RechargeBean;

import network.PortalRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * An IPay service of the portal's Recharge endpoint (the account check): ("RVB0", message, bean)
 * with the outcome (status, remark, balance, field1 = account holder), or the portal's code and
 * message with no bean.
 */
public class RechargeRequest extends PortalRequest {
    public static RechargeRequest instance;
    public RechargeRequestListener rechargeListener;

    public RechargeRequest(Context context) {
        super(context);
    }

    public static RechargeRequest getInstance(Context context) {
        // The shared instance is rebuilt when there is none or when its stored context is not the
        // given context's application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RechargeRequest(context);
        }
        return instance;
    }

    public void serviceRequest(RechargeRequestListener listener, String url, Map<String, String> params) {
        // The field is shared by the one instance, so a second call replaces the listener that an
        // earlier pending call would reach.
        rechargeListener = listener;
        // The lambda reads rechargeListener when it runs, not when it is created, so it reaches
        // whichever listener was set last.
        post((code, message) -> rechargeListener.onRechargeRequest(code, message, null), url, params);
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        // The presence of data alone decides the outcome, whatever the code: a reply with data
        // always gives RVB0 and a bean.
        if (reply.has("data")) {
            rechargeListener.onRechargeRequest("RVB0", message, new Gson().fromJson(reply.getJSONObject("data").toString(), RechargeBean.class));
        } else {
            // Replies without data go to the inherited listener with the portal's code, and no
            // bean is passed.
            listener.onResponse(code, message);
        }
    }
}
