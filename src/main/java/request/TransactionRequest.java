/*
 * Shares one reply handler between the bank-list and history calls. code() caches whichever of the
 * two arrays a reply carries into AppData, whatever the status code, and returns the status code
 * for the listener.
 */
package request;

import android.content.Context;

import com.google.gson.Gson;
import com.symelin.model.BankBean;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Map;

import app.callback.ResponseListener;
import app.model.TransactionRecord;
import data.AppData;
import network.EnvelopeRequest;

/**
 * Loads the bank list (ekoGetBankListUrl) or the customer's transfers (ekoHistoryUrl): "0" with
 * AppData.banks or AppData.ekoTransfers, whichever the reply carries.
 */
public class TransactionRequest extends EnvelopeRequest {
    public static TransactionRequest instance;

    public static TransactionRequest getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionRequest();
        }
        // The shared instance is repointed at each caller's context.
        instance.context = context;
        return instance;
    }

    public void send(ResponseListener listener, String url, Map<String, String> params) {
        super.send(listener, url, params);
    }

    @Override
    protected String code(JSONObject reply) throws Exception {
        String statuscode = reply.getString("statuscode");
        Gson gson = new Gson();
        // Both checks are independent, so a reply that carries both arrays sets both fields, and a
        // reply that carries neither leaves both as they were.
        if (reply.has("banks")) {
            // Arrays.asList gives a fixed-size list, so calling add or remove on AppData.banks
            // throws UnsupportedOperationException.
            AppData.banks = Arrays.asList(gson.fromJson(reply.getJSONArray("banks").toString(), BankBean[].class));
        }
        if (reply.has("transactions")) {
            // This is also a fixed-size list from Arrays.asList, and it is stored even when the
            // status code is not "0".
            AppData.ekoTransfers = Arrays.asList(gson.fromJson(reply.getJSONArray("transactions").toString(), TransactionRecord[].class));
        }
        return statuscode;
    }
}
