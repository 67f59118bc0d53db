package app.api;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.symelin.model.RechargeBean;

import app.callback.RechargeRequestListener;
import app.config.AppConfig;
import network.FormStringRequest;
import network.VolleySingleton;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a recharge or bill payment to the portal and hands the result to the caller as
 * ("RECHARGE", status, bean); a reply without a result, or no reply, is ("ERROR", message).
 */
public class RechargeRequest implements Response.Listener<String>, Response.ErrorListener {

    public static RechargeRequest instance;
    public Context context;
    public RechargeRequestListener listener;

    public RechargeRequest(Context context) {
        this.context = context;
    }

    public static RechargeRequest getInstance(Context context) {
        if (instance == null) {
            instance = new RechargeRequest(context);
        }
        return instance;
    }

    public void sendRequest(RechargeRequestListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        VolleySingleton.getInstance(context).getRequestQueue().add(new FormStringRequest(url, params, this, this));
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("balance")) {
                listener.onRechargeRequest("RECHARGE", json.getString("status"), new Gson().fromJson(response, RechargeBean.class));
            } else {
                listener.onRechargeRequest("ERROR", json.getString("status"), null);
            }
        } catch (Exception e) {
            listener.onRechargeRequest("ERROR", AppConfig.internalErrorMessage, null);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onRechargeRequest("ERROR", AppConfig.internalErrorMessage, null);
    }
}
