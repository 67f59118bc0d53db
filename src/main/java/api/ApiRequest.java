/*
 * Keeps one shared instance, rebuilt when its context is not the current application context. It
 * overrides handle to treat only the view-bill URL in a special way.
 */
package api;

import android.content.Context;

import com.google.gson.Gson;
import com.symelin.model.BillInfoBean;
import com.symelin.model.ViewBillBean;

import app.callback.ResponseListener;
import app.config.AppConfig;
import data.AppData;
import network.PortalRequest;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a request to the portal. A view-bill reply fills AppData.viewBills and billInfoItems and
 * is reported as ("BILL", "true"|"false"); other replies keep their own code.
 */
public class ApiRequest extends PortalRequest {
    public static ApiRequest instance;

    public ApiRequest(Context context) {
        super(context);
    }

    public static ApiRequest getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ApiRequest(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        // Any other URL passes its code and message on unchanged and returns before AppData is
        // touched.
        if (!requestInfo.equals(AppConfig.viewBillUrl)) {
            listener.onResponse(code, message);
            return;
        }
        Gson gson = new Gson();
        // Both lists are made anew on each bill reply, so the last bill is dropped. The whole
        // reply becomes a single ViewBillBean.
        AppData.viewBills = new ArrayList<>();
        AppData.viewBills.add(gson.fromJson(reply.toString(), ViewBillBean.class));
        AppData.billInfoItems = new ArrayList<>();
        JSONArray info = reply.optJSONArray("billinfo");
        // A missing billinfo array leaves billInfoItems empty rather than failing. Each element is
        // parsed from its string form.
        for (int i = 0; info != null && i < info.length(); i++) {
            AppData.billInfoItems.add(gson.fromJson(info.getString(i), BillInfoBean.class));
        }
        // The portal's message is dropped. SUCCESS gives ("BILL", "true"), and any other code,
        // such as FAILED, gives ("BILL", "false").
        listener.onResponse("BILL", String.valueOf(code.equals("SUCCESS")));
    }
}
