package app.api;

import android.content.Context;

import com.google.gson.Gson;
import com.symelin.model.RechargeBean;

import org.json.JSONObject;

import java.util.Map;

import app.callback.RechargeRequestListener;
import ekorequest.EkoClient;

/**
 * Sends a recharge or paid service (rechargeUrl): "RECHARGE" with the reply's data as the
 * RechargeBean (status, remark, balance, ec, field1); other codes come with the message only.
 */
public class RechargeRequest extends EkoClient {
    public static RechargeRequest instance;
    public RechargeBean bean;

    public static RechargeRequest getInstance(Context context) {
        if (instance == null) {
            instance = new RechargeRequest();
        }
        instance.context = context;
        return instance;
    }

    public void sendRequest(final RechargeRequestListener listener, String url, Map<String, String> params) {
        send((code, message) -> listener.onRechargeRequest(code, message, bean), url, params);
    }

    @Override
    public String code(String statuscode, JSONObject reply) throws Exception {
        bean = reply.has("data") ? new Gson().fromJson(reply.getJSONObject("data").toString(), RechargeBean.class) : null;
        return bean != null ? "RECHARGE" : statuscode;
    }
}
