/*
 * Fresh CodeRequest for each call, tagged "SUCCESS". Its read hook stores the reply's limits
 * object as a LimitBean in RblLimitConfig before the base class reads the reply.
 */
package app.requests;

import android.content.Context;

import com.google.gson.Gson;
import com.symelin.model.LimitBean;

import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;
import rbldata.RblLimitConfig;

/**
 * Keeps the remitter session alive (KeepAlive) and its transfer limits in RblLimitConfig.limitBean.
 * It reports to no listener: its callers send it again after every reply they get.
 */
public class LimitApiClient extends CodeRequest {

    public LimitApiClient(Context context) {
        super(context, "SUCCESS");
    }

    public static LimitApiClient getInstance(Context context) {
        return new LimitApiClient(context);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        // The caller's listener is ignored and post gets an empty lambda, so no result ever
        // reaches the caller; the only effect is the stored limits.
        post((code, msg) -> { }, url, params);
    }

    @Override
    protected String read(JSONObject reply) throws Exception {
        // A reply without a limits object throws here, so super.read never runs and the previous
        // limitBean stays.
        RblLimitConfig.limitBean = new Gson().fromJson(reply.getJSONObject("limits").toString(), LimitBean.class);
        return super.read(reply);
    }
}
