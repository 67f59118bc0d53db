/*
 * Cached PortalRequest whose handle hook turns a SUCCESS reply's plans array into DthPlan objects
 * in the shared AppData.planList, then tells the listener. Any other code goes straight to the
 * listener with the portal's message.
 */
package app.network;

import android.content.Context;

import com.google.gson.Gson;
import com.symelin.model.DthPlan;

import app.callback.ResponseListener;
import data.AppData;
import network.PortalRequest;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches the plans of a DTH operator into AppData.planList and reports ("PLAN", status); a refusal as ("ERROR", status). */
public class SubscriberRequest extends PortalRequest {
    public static SubscriberRequest instance;

    public SubscriberRequest(Context context) {
        super(context);
    }

    public static SubscriberRequest getInstance(Context context) {
        // The cached instance is reused only while its context field is the very object returned
        // by the caller's getApplicationContext(); otherwise a new one is built from the given
        // context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SubscriberRequest(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        if (!code.equals("SUCCESS")) {
            listener.onResponse("ERROR", message);
            return;
        }
        // A fresh list replaces the old one first, so plans from an earlier reply never mix in. An
        // empty array still reports "PLAN", with an empty list.
        AppData.planList = new ArrayList<>();
        JSONArray plans = reply.getJSONArray("plans");
        for (int i = 0; i < plans.length(); i++) {
            // Each element is turned back into JSON text for Gson. If one element fails, the
            // exception leaves handle with planList holding only the earlier plans, and the
            // listener is never called.
            AppData.planList.add(new Gson().fromJson(plans.getString(i), DthPlan.class));
        }
        listener.onResponse("PLAN", message);
    }
}
