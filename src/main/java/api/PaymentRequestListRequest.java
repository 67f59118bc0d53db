package api;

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
 * Lists the downline's fund requests that wait for a decision (UserPaymentRequestActivity).
 */
public class PaymentRequestListRequest extends EnvelopeRequest {

    public static PaymentRequestListRequest instance;

    public static PaymentRequestListRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentRequestListRequest();
        }
        instance.context = context;
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    /** SUCCESS gives "REQ" with the rows in AppData.paymentRequestList, or "ELSE" when there are none. */
    @Override
    protected String code(JSONObject reply) throws Exception {
        String code = super.code(reply);
        if (code.equals("SUCCESS")) {
            AppData.paymentRequestList = new Gson().fromJson(reply.getString("data"), new TypeToken<List<MyRequestsListBean>>() {
            }.getType());
            return AppData.paymentRequestList.isEmpty() ? "ELSE" : "REQ";
        }
        return code;
    }
}
