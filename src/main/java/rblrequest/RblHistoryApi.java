/*
 * Requests the RBL transfer history, with RGH0 as the success code and RGH1 as the failure code,
 * and stores the parsed transfers that RblTransactionListFragment draws.
 */
package rblrequest;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.callback.ResponseListener;
import app.rblmodel.Transfer;
import network.CodeRequest;
import rbldata.RblLimitConfig;

/**
 * Lists the remitter's transfers (gethistory) into RblLimitConfig.transactionList: "RGH0", or
 * "RGH1" with the portal's message.
 */
public class RblHistoryApi extends CodeRequest {

    public RblHistoryApi(Context context) {
        super(context, "RGH0");
        // Set after the super constructor has run, so the inherited failCode is overwritten here.
        failCode = "RGH1";
    }

    public static RblHistoryApi getInstance(Context context) {
        return new RblHistoryApi(context);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected String read(JSONObject reply) throws Exception {
        // The list is replaced before super.read runs, so a listener that reads transactionList
        // sees the new transfers. When transactions is missing, getJSONArray throws and the
        // earlier list stays.
        RblLimitConfig.transactionList = new Gson().fromJson(reply.getJSONArray("transactions").toString(), new TypeToken<List<Transfer>>() { }.getType());
        return super.read(reply);
    }
}
