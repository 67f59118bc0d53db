/*
 * Posts a balance credit or reversal through PortalRequest, with the URL chosen by the caller, and
 * reports the outcome without storing anything. getInstance builds a new shared instance whenever
 * the stored context differs from the caller's application context.
 */
package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import java.util.Map;
import network.PortalRequest;
import org.json.JSONObject;

/** Credits or reverses a downline user's balance (addBalanceUrl, reverseBalanceUrl; CreditandDebitActivity). */
public class TransactionRequest extends PortalRequest {
    public static TransactionRequest instance;

    public TransactionRequest(Context context) {
        super(context);
    }

    public static TransactionRequest getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TransactionRequest(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    /** SUCCESS is reported as "CRDR", the code that the caller tests. */
    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        // Only SUCCESS is renamed, so a failed credit reaches the listener with the portal's own
        // statuscode and message.
        listener.onResponse(code.equals("SUCCESS") ? "CRDR" : code, message);
    }
}
