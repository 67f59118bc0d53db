package requests;

import android.content.Context;

import app.settlement.model.TransferTransaction;

import cache.TransactionCache;

import com.google.gson.Gson;

import network.DmrRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/** The remitter's transfers (gethistoryipaydmr) into TransactionCache.history: "TXN". */
public class TransferHistoryApi extends DmrRequest {

    public TransferHistoryApi(Context context) {
        super(context);
    }

    public static TransferHistoryApi getInstance(Context context) {
        return new TransferHistoryApi(context);
    }

    @Override
    protected String[] parse(String code, String message, JSONObject reply) throws Exception {
        if (code.equals("TXN")) {
            TransactionCache.history = new ArrayList<>(Arrays.asList(new Gson().fromJson(reply.getJSONArray("data").toString(), TransferTransaction[].class)));
        }
        return new String[]{code, message};
    }
}
