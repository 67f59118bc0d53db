/*
 * A shared instance posts the customer lookup. Its code() parses a "00" reply into the static
 * AppData fields before the listener runs, so callers such as EkoRefreshRequest can read them in
 * their callback.
 */
package ekorequest;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;
import app.model.TransactionRecord;
import app.settlement.model.TransferMode;
import data.AppData;

/**
 * Looks a customer up by mobile (ekoGetCustomersUrl): "00" registered, with the customer's limit
 * rows (AppData.transactionList) and the transfer amounts and texts; "463" not registered.
 */
public class MoneyApiClient extends EnvelopeRequest {
    public static MoneyApiClient instance;

    public static MoneyApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new MoneyApiClient();
        }
        instance.context = context;
        return instance;
    }

    public void post(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected String code(JSONObject reply) throws Exception {
        String statuscode = reply.getString("statuscode");
        // Only "00" touches AppData; any other code, such as "463", leaves the rows of the
        // previous lookup in place.
        if (statuscode.equals("00")) {
            Gson gson = new Gson();
            // Arrays.asList gives a fixed-size list, so rows cannot be added or removed later. A
            // missing "limit" or "transfer" throws, and the listener gets "ERROR" instead of "00".
            AppData.transactionList = Arrays.asList(gson.fromJson(reply.getJSONArray("limit").toString(), TransactionRecord[].class));
            AppData.transferSettings = gson.fromJson(reply.getJSONObject("transfer").toString(), TransferMode.class);
            AppData.displayMessageBean = AppData.transferSettings;
        }
        return statuscode;
    }
}
