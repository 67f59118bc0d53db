package app.api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Credits or reverses a downline user's balance (CreditandDebitActivity).
 */
public class TransactionRequest extends EnvelopeRequest {

    public static TransactionRequest instance;

    public static TransactionRequest getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionRequest();
        }
        instance.context = context;
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    /** SUCCESS is reported as "CRDR", the code that the caller tests. */
    @Override
    protected String code(JSONObject reply) throws Exception {
        String code = super.code(reply);
        return code.equals("SUCCESS") ? "CRDR" : code;
    }
}
