package app.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelin.model.MyRequestsListBean;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.callback.ResponseListener;
import data.AppData;
import network.EnvelopeRequest;

/**
 * Lists the user's own fund requests (PaymentRequestListFragment).
 */
public class PaymentRequestListApi extends EnvelopeRequest {

    public static PaymentRequestListApi instance;

    public static PaymentRequestListApi getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentRequestListApi();
        }
        instance.context = context;
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    /** SUCCESS gives "REQ" with the user's own requests in AppData.paymentRequests, or "ELSE" when there are none. */
    @Override
    protected String code(JSONObject reply) throws Exception {
        String code = super.code(reply);
        if (code.equals("SUCCESS")) {
            AppData.paymentRequests = new Gson().fromJson(reply.getString("data"), new TypeToken<List<MyRequestsListBean>>() {
            }.getType());
            return AppData.paymentRequests.isEmpty() ? "ELSE" : "REQ";
        }
        return code;
    }
}
