package api;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.symelin.model.BillInfoBean;
import com.symelin.model.ViewBillBean;

import app.callback.ResponseListener;
import app.config.AppConfig;
import data.AppData;
import network.FormStringRequest;
import network.VolleySingleton;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a request to the portal. A view-bill reply fills AppData.viewBills and billInfoItems and
 * is reported as ("BILL", "true"|"false"); other replies as (statuscode, status); no reply as
 * ("ERROR", message).
 */
public class ApiRequest implements Response.Listener<String>, Response.ErrorListener {

    public static ApiRequest instance;
    public Context context;
    public ResponseListener listener;
    public String url;

    public ApiRequest(Context context) {
        this.context = context;
    }

    public static ApiRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ApiRequest(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        this.url = url;
        VolleySingleton.getInstance(context).getRequestQueue().add(new FormStringRequest(url, params, this, this));
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (!url.equals(AppConfig.viewBillUrl)) {
                listener.onResponse(json.getString("statuscode"), json.getString("status"));
                return;
            }
            Gson gson = new Gson();
            AppData.viewBills = new ArrayList<>();
            AppData.viewBills.add(gson.fromJson(response, ViewBillBean.class));
            AppData.billInfoItems = new ArrayList<>();
            JSONArray info = json.optJSONArray("billinfo");
            for (int i = 0; info != null && i < info.length(); i++) {
                AppData.billInfoItems.add(gson.fromJson(info.getString(i), BillInfoBean.class));
            }
            listener.onResponse("BILL", String.valueOf(json.getString("statuscode").equals("SUCCESS")));
        } catch (Exception e) {
            listener.onResponse("ERROR", AppConfig.internalErrorMessage);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onResponse("ERROR", AppConfig.internalErrorMessage);
    }
}
