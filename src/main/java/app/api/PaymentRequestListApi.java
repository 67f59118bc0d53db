/*
 * Posts through PortalRequest and, on SUCCESS, parses the reply's data with Gson into
 * MyRequestsListBean rows stored in AppData.paymentRequests. getInstance builds a new shared
 * instance whenever the stored context differs from the caller's application context; otherwise
 * the old one serves the call.
 */
package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelin.model.MyRequestsListBean;
import data.AppData;
import java.util.List;
import java.util.Map;
import network.PortalRequest;
import org.json.JSONObject;

/** Lists the user's own fund requests (myPaymentRequestsUrl, PaymentRequestListFragment). */
public class PaymentRequestListApi extends PortalRequest {
    public static PaymentRequestListApi instance;

    public PaymentRequestListApi(Context context) {
        super(context);
    }

    public static PaymentRequestListApi getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PaymentRequestListApi(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    /** SUCCESS gives "REQ" with the rows in AppData.paymentRequests, or "ELSE" when there are none. */
    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        if (code.equals("SUCCESS")) {
            // The data text is read against a List type token. A missing data key throws before
            // the listener is called and the previous rows stay.
            AppData.paymentRequests = new Gson().fromJson(reply.getString("data"), new TypeToken<List<MyRequestsListBean>>() {
            }.getType());
            // The rows are stored before the check, so a data value of [] empties
            // AppData.paymentRequests and gives ELSE. One or more rows give REQ, and other
            // statuscodes pass through.
            code = AppData.paymentRequests.isEmpty() ? "ELSE" : "REQ";
        }
        listener.onResponse(code, message);
    }
}
