/*
 * Fetches the remitter's transfer list, parses it with Gson into TransactionCache.history, and
 * only then tells the listener. A listener can therefore read the cache as soon as it is called
 * with TXN.
 */
package requests;

import android.content.Context;

import app.callback.ResponseListener;
import app.settlement.model.TransferTransaction;

import cache.TransactionCache;

import com.google.gson.Gson;

import network.PortalRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** The remitter's transfers (gethistoryipaydmr) into TransactionCache.history: "TXN". */
public class TransferHistoryApi extends PortalRequest {
    public static TransferHistoryApi instance;

    public TransferHistoryApi(Context context) {
        super(context);
    }

    public static TransferHistoryApi getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TransferHistoryApi(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        // Only TXN touches the cache; other codes leave the previous history in place.
        if (code.equals("TXN")) {
            // The result is wrapped in a new ArrayList because Arrays.asList is fixed size. If
            // "data" is missing, getJSONArray throws and the listener call below is not reached.
            TransactionCache.history = new ArrayList<>(Arrays.asList(new Gson().fromJson(reply.getJSONArray("data").toString(), TransferTransaction[].class)));
        }
        listener.onResponse(code, message);
    }
}
