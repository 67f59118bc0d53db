/*
 * Keeps one shared instance, rebuilt when its context is not the current application context.
 * request and sendRequest are the same post under two names, and handle turns a successful reply
 * into the account lists.
 */
package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelin.model.BankBean;
import data.AppData;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import network.PortalRequest;
import org.json.JSONObject;

/** Loads the company's bank accounts (banksUrl; PaymentRequestFormFragment, BankDetailsActivity). */
public class BankListApi extends PortalRequest {
    public static BankListApi instance;

    public BankListApi(Context context) {
        super(context);
    }

    public static BankListApi getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BankListApi(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    /**
     * SUCCESS gives "BANK" with the accounts in AppData.banks and (a copy to filter) AppData.bankList, or
     * "ELSE" when there are none.
     */
    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        if (code.equals("SUCCESS")) {
            // "data" must be present, or getString throws before the listener is called.
            AppData.banks = new Gson().fromJson(reply.getString("data"), new TypeToken<List<BankBean>>() {
            }.getType());
            // A separate list, so filtering bankList never changes AppData.banks.
            AppData.bankList = new ArrayList<>(AppData.banks);
            // A successful reply with no accounts gives "ELSE", and one or more accounts give
            // "BANK".
            code = AppData.banks.isEmpty() ? "ELSE" : "BANK";
        }
        // Codes other than SUCCESS pass on with the portal's message, and both lists keep their
        // last values.
        listener.onResponse(code, message);
    }
}
