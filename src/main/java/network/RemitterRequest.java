/*
 * Turns a remitter_details reply into app state and then tells the listener. sendRequest passes
 * the call to the inherited post, and the reply comes back through handle. On a TXN reply that
 * carries a remitter object, handle first writes the remitter's fields to SessionStore, then
 * writes its beneficiaries and limits to TransactionCache's static fields, and only then passes
 * the code on.
 */
package network;

import android.content.Context;

import app.callback.ResponseListener;
import app.config.AppConfig;
import app.session.SessionStore;
import app.settlement.model.Beneficiary;
import app.settlement.model.TransferMode;

import cache.TransactionCache;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Remitter look-up (remitter_details): on "TXN" the remitter is stored in the session, its
 * beneficiaries and the provider's limits in TransactionCache. "RNF" = not registered, "IRN" =
 * registered but not activated.
 */
public class RemitterRequest extends PortalRequest {
    public static RemitterRequest instance;

    public RemitterRequest(Context context) {
        super(context);
    }

    public static RemitterRequest getInstance(Context context) {
        // The shared instance is rebuilt when there is none, or when its stored context is not the
        // same object as the given context's application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RemitterRequest(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        if (code.equals("TXN") && reply.has("remitter")) {
            JSONObject r = reply.getJSONObject("remitter");
            SessionStore session = new SessionStore(context);
            // JSONObject.getString throws when a key is missing, so a remitter lacking any of
            // these fifteen fields ends handle here and the listener is not called.
            session.saveIpayDetails(r.getString("id"), r.getString("name"), r.getString("mobile"), r.getString("address"),
                    r.getString("pincode"), r.getString("city"), r.getString("state"), r.getString("kycstatus"),
                    r.getString("kycdocs"), r.getString("consumedlimit"), r.getString("remaininglimit"),
                    r.getString("is_verified"), r.getString("perm_txn_limit"), r.getString("firstname"), r.getString("lastname"));
            Gson gson = new Gson();
            // The whole list is replaced, not merged, so beneficiaries from an earlier remitter do
            // not survive.
            TransactionCache.entries = new ArrayList<>(Arrays.asList(gson.fromJson(reply.getJSONArray("beneficiaries").toString(), Beneficiary[].class)));
            TransferMode limits = gson.fromJson(reply.getJSONObject("limit").toString(), TransferMode.class);
            // One limit object goes to TransferDetails for the dmr6 type and to TransferLimits
            // otherwise; the other field keeps whatever it held before.
            if (session.getDmrType().equals(AppConfig.dmr6Label)) {
                TransactionCache.TransferDetails = limits;
            } else {
                TransactionCache.TransferLimits = limits;
            }
        }
        // Every code, TXN or not, reaches the listener here once the caching above has finished
        // without throwing.
        listener.onResponse(code, message);
    }
}
