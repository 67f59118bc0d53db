/*
 * Posts through PortalRequest and, on SUCCESS, parses the reply's data into PaymentModeBean
 * objects stored in AppData.paymentModes, which LocalStore later searches by name. request and
 * sendRequest are the same call under two names. getInstance builds a new shared instance whenever
 * the stored context differs from the caller's application context.
 */
package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelin.model.PaymentModeBean;
import data.AppData;
import java.util.List;
import java.util.Map;
import network.PortalRequest;
import org.json.JSONObject;

/** Loads the payment modes (paymentModesUrl; PaymentRequestFormFragment, CreditandDebitActivity). */
public class PaymentModeApi extends PortalRequest {
    public static PaymentModeApi instance;

    public PaymentModeApi(Context context) {
        super(context);
    }

    public static PaymentModeApi getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PaymentModeApi(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    /** SUCCESS gives "MODE" with the modes in AppData.paymentModes. */
    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        if (code.equals("SUCCESS")) {
            // getString returns the data array as JSON text, which Gson reads against the List
            // type token. A missing data key throws, skips the listener call and keeps the old
            // modes.
            AppData.paymentModes = new Gson().fromJson(reply.getString("data"), new TypeToken<List<PaymentModeBean>>() {
            }.getType());
            code = "MODE";
        }
        // Other statuscodes pass through with the portal's message and leave AppData.paymentModes
        // as it was.
        listener.onResponse(code, message);
    }
}
