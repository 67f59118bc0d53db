/*
 * Turns a bank_details reply into a cached bank list and a code that tells the screen whether the
 * bank was resolved. Non-TXN replies pass through unchanged. On TXN, the banks array is parsed
 * into TransactionCache.banks, and its size chooses between LOAD and LOAD2.
 */
package request;

import android.content.Context;

import app.callback.ResponseListener;
import app.settlement.model.BankDetails;

import cache.TransactionCache;

import com.google.gson.Gson;

import network.PortalRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Banks for an account number (bank_details) into TransactionCache.banks: "LOAD" when the portal
 * knows the account's bank (one bank), "LOAD2" with the whole list, whose rows say whether an IFSC
 * is needed and an account check is offered.
 */
public class BankDetailsRequest extends PortalRequest {
    public static BankDetailsRequest instance;

    public BankDetailsRequest(Context context) {
        super(context);
    }

    public static BankDetailsRequest getInstance(Context context) {
        // The shared instance is rebuilt when there is none or when its stored context is not the
        // given context's application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BankDetailsRequest(context);
        }
        return instance;
    }

    public void serviceRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        if (!code.equals("TXN")) {
            listener.onResponse(code, message);
            return;
        }
        // The list is built from a Gson array and copied into an ArrayList, so later code can add
        // to or remove from it.
        TransactionCache.banks = new ArrayList<>(Arrays.asList(new Gson().fromJson(reply.getJSONArray("banks").toString(), BankDetails[].class)));
        // Exactly one bank gives LOAD; any other size, including zero, gives LOAD2. For example,
        // three banks give LOAD2 and an empty array also gives LOAD2.
        listener.onResponse(TransactionCache.banks.size() == 1 ? "LOAD" : "LOAD2", message);
    }
}
