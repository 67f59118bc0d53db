package app.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelin.model.PaymentModeBean;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.callback.ResponseListener;
import data.AppData;
import network.EnvelopeRequest;

/**
 * Loads the payment modes (PaymentRequestFormFragment, CreditandDebitActivity).
 */
public class PaymentModeApi extends EnvelopeRequest {

    public static PaymentModeApi instance;

    public static PaymentModeApi getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentModeApi();
        }
        instance.context = context;
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    /** SUCCESS gives "MODE" with the modes in AppData.paymentModes. */
    @Override
    protected String code(JSONObject reply) throws Exception {
        String code = super.code(reply);
        if (code.equals("SUCCESS")) {
            AppData.paymentModes = new Gson().fromJson(reply.getString("data"), new TypeToken<List<PaymentModeBean>>() {
            }.getType());
            return "MODE";
        }
        return code;
    }
}
