package dmrrequest;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelin.model.Bank;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.callback.ResponseListener;
import data.AppData;
import network.EnvelopeRequest;

/**
 * Loads the money-transfer bank list (getbanks) into AppData.bankList; only a failure reaches the
 * listener, as its callers test no code for the list.
 */
public class DmrBanksApi extends EnvelopeRequest {

    public DmrBanksApi(Context context) {
        super(context, "BANK");
    }

    public static DmrBanksApi getInstance(Context context) {
        return new DmrBanksApi(context);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(url, params, (code, msg, reply) -> {
            if (reply == null) {
                listener.onResponse(code, msg);
            }
        });
    }

    @Override
    protected String read(JSONObject reply) throws Exception {
        AppData.bankList = new Gson().fromJson(reply.getJSONArray("banks").toString(), new TypeToken<List<Bank>>() { }.getType());
        return super.read(reply);
    }
}
