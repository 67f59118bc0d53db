/*
 * Keeps one shared instance, rebuilt when its context is not the current application context, and
 * posts through PortalRequest. handle turns a successful reply into the list of requests.
 */
package api;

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

/** Lists the downline's fund requests that wait for a decision (paymentRequestsUrl, UserPaymentRequestActivity). */
public class PaymentRequestListRequest extends PortalRequest {
    public static PaymentRequestListRequest instance;

    public PaymentRequestListRequest(Context context) {
        super(context);
    }

    public static PaymentRequestListRequest getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PaymentRequestListRequest(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    /** SUCCESS gives "REQ" with the rows in AppData.paymentRequestList, or "ELSE" when there are none. */
    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        if (code.equals("SUCCESS")) {
            // "data" must be present, or getString throws before the listener is called. The rows
            // replace the list from any earlier load.
            AppData.paymentRequestList = new Gson().fromJson(reply.getString("data"), new TypeToken<List<MyRequestsListBean>>() {
            }.getType());
            // An empty list still counts as a success but is reported apart. "[]" gives "ELSE",
            // while two rows give "REQ".
            code = AppData.paymentRequestList.isEmpty() ? "ELSE" : "REQ";
        }
        // Codes other than SUCCESS pass on with the portal's message unchanged.
        listener.onResponse(code, message);
    }
}
