/*
 * Fetches the bank list with a fresh request object per call. On SUCCESS, read() stores the parsed
 * list in AppData.bankList, and the wrapper in sendRequest drops the resulting "BANK" code, so
 * listeners hear only failures.
 */
package dmrrequest;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelin.model.BankBean;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.callback.ResponseListener;
import data.AppData;
import network.CodeRequest;

/**
 * Loads the money-transfer bank list (getbanks) into AppData.bankList; only a failure reaches the
 * listener, as its callers test no code for the list.
 */
public class DmrBanksApi extends CodeRequest {

    public DmrBanksApi(Context context) {
        super(context, "BANK");
    }

    public static DmrBanksApi getInstance(Context context) {
        return new DmrBanksApi(context);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post((code, msg) -> {
            // Success arrives as "BANK" (this.code). An "ERROR" from a reply without a "banks"
            // array differs from it, so it is passed on.
            if (!code.equals(this.code)) {
                listener.onResponse(code, msg);
            }
        }, url, params);
    }

    @Override
    protected String read(JSONObject reply) throws Exception {
        AppData.bankList = new Gson().fromJson(reply.getJSONArray("banks").toString(), new TypeToken<List<BankBean>>() { }.getType());
        return super.read(reply);
    }
}
