package app.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelin.model.BankBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callback.ResponseListener;
import data.AppData;
import network.EnvelopeRequest;

/**
 * Loads the company's bank accounts (PaymentRequestFormFragment, BankDetailsActivity).
 */
public class BankListApi extends EnvelopeRequest {

    public static BankListApi instance;

    public static BankListApi getInstance(Context context) {
        if (instance == null) {
            instance = new BankListApi();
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

    /** SUCCESS gives "BANK" with the accounts in AppData.banks and AppData.bankList, or "ELSE" when there are none. */
    @Override
    protected String code(JSONObject reply) throws Exception {
        String code = super.code(reply);
        if (code.equals("SUCCESS")) {
            AppData.banks = new Gson().fromJson(reply.getString("data"), new TypeToken<List<BankBean>>() {
            }.getType());
            AppData.bankList = new ArrayList<>(AppData.banks);
            return AppData.banks.isEmpty() ? "ELSE" : "BANK";
        }
        return code;
    }
}
