package request;

import android.content.Context;

import app.callback.ResponseListener;
import app.settlement.model.BankDetails;

import cache.TransactionCache;

import com.google.gson.Gson;

import network.DmrRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Banks for an account number (bank_details) into TransactionCache.banks: "LOAD" when the portal
 * knows the account's bank (one bank), "LOAD2" with the whole list, whose rows say whether an IFSC
 * is needed and an account check is offered.
 */
public class BankDetailsRequest extends DmrRequest {

    public BankDetailsRequest(Context context) {
        super(context);
    }

    public static BankDetailsRequest getInstance(Context context) {
        return new BankDetailsRequest(context);
    }

    public void serviceRequest(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }

    @Override
    protected String[] parse(String code, String message, JSONObject reply) throws Exception {
        if (!code.equals("TXN")) {
            return new String[]{code, message};
        }
        TransactionCache.banks = new ArrayList<>(Arrays.asList(new Gson().fromJson(reply.getJSONArray("banks").toString(), BankDetails[].class)));
        return new String[]{TransactionCache.banks.size() == 1 ? "LOAD" : "LOAD2", message};
    }
}
