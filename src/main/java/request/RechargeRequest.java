package request;

import android.content.Context;

import app.callback.RechargeRequestListener;

import com.google.gson.Gson;
import com.symelin.model.RechargeBean;

import network.DmrRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * An IPay service of the portal's Recharge endpoint (the account check): ("RVB0", message, bean)
 * with the outcome (status, remark, balance, field1 = account holder), or the portal's code and
 * message with no bean.
 */
public class RechargeRequest extends DmrRequest {
    RechargeBean bean;

    public RechargeRequest(Context context) {
        super(context);
    }

    public static RechargeRequest getInstance(Context context) {
        return new RechargeRequest(context);
    }

    public void serviceRequest(RechargeRequestListener listener, String url, Map<String, String> params) {
        sendRequest((code, message) -> listener.onRechargeRequest(code, message, bean), url, params);
    }

    @Override
    protected String[] parse(String code, String message, JSONObject reply) throws Exception {
        if (!reply.has("data")) {
            return new String[]{code, message};
        }
        bean = new Gson().fromJson(reply.getJSONObject("data").toString(), RechargeBean.class);
        return new String[]{"RVB0", message};
    }
}
