/*
 * Turns a portal reply into a code chosen by the caller. handle() checks for SUCCESS, lets read()
 * store data and pick the message, then routes the result to a RechargeRequestListener with an
 * optional RechargeBean or to the plain listener.
 */
package network;

import android.content.Context;

import com.google.gson.Gson;
import com.symelin.model.RechargeBean;

import org.json.JSONObject;

import java.util.Map;

import app.callback.RechargeRequestListener;

/**
 * A PortalRequest whose SUCCESS reply becomes its caller's own code once read() has kept the data;
 * any other statuscode goes on with its message (or as failCode when set). A request object serves
 * one call (getInstance makes one), so callers in flight at the same time keep their own listeners.
 */
public class CodeRequest extends PortalRequest {
    public final String code;
    public String failCode;
    public RechargeRequestListener rechargeListener;

    public CodeRequest(Context context, String code) {
        super(context);
        this.code = code;
    }

    /** Keeps what a SUCCESS reply carries; returns the message passed on. */
    protected String read(JSONObject reply) throws Exception {
        return reply.optString("status");
    }

    @Override
    public void handle(JSONObject reply, String statuscode, String message) throws Exception {
        boolean ok = statuscode.equals("SUCCESS");
        // For example, with code "ADD", a SUCCESS reply gives "ADD" and read()'s message. A
        // statuscode of "ERR" with status "Bad" gives "ERR"/"Bad", or failCode/"Bad" when failCode
        // is set.
        String c = ok ? code : failCode != null ? failCode : statuscode;
        String msg = ok ? read(reply) : message;
        // A RechargeBean is built only for SUCCESS replies that carry "data"; otherwise the bean
        // is null.
        if (rechargeListener != null) {
            rechargeListener.onRechargeRequest(c, msg, ok && reply.has("data")
                    ? new Gson().fromJson(reply.getJSONObject("data").toString(), RechargeBean.class) : null);
        } else {
            listener.onResponse(c, msg);
        }
    }

    /** For recharge-type callers: the reply's "data" (status, remark, field1...) comes as the RechargeBean. */
    public void post(RechargeRequestListener listener, String url, Map<String, String> params) {
        rechargeListener = listener;
        // Errors raised by PortalRequest itself ("ELSE", "ERROR") never run handle(), so they
        // reach the recharge listener through this wrapper with a null bean.
        post((c, m) -> listener.onRechargeRequest(c, m, null), url, params);
    }
}
