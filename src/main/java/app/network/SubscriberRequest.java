package app.network;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.symelin.model.DthPlan;

import app.callback.ResponseListener;
import app.config.AppConfig;
import data.AppData;
import network.FormStringRequest;
import network.VolleySingleton;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches the plans of a DTH operator into AppData.planList and reports ("PLAN", status) or ("ERROR", message). */
public class SubscriberRequest implements Response.Listener<String>, Response.ErrorListener {

    public static SubscriberRequest instance;
    public Context context;
    public ResponseListener listener;

    public SubscriberRequest(Context context) {
        this.context = context;
    }

    public static SubscriberRequest getInstance(Context context) {
        if (instance == null) {
            instance = new SubscriberRequest(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        VolleySingleton.getInstance(context).getRequestQueue().add(new FormStringRequest(url, params, this, this));
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getString("statuscode").equals("SUCCESS")) {
                listener.onResponse("ERROR", json.getString("status"));
                return;
            }
            AppData.planList = new ArrayList<>();
            JSONArray plans = json.getJSONArray("plans");
            for (int i = 0; i < plans.length(); i++) {
                AppData.planList.add(new Gson().fromJson(plans.getString(i), DthPlan.class));
            }
            listener.onResponse("PLAN", json.getString("status"));
        } catch (Exception e) {
            listener.onResponse("ERROR", AppConfig.internalErrorMessage);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onResponse("ERROR", AppConfig.internalErrorMessage);
    }
}
