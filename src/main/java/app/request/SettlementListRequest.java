/*
 * Shared EnvelopeRequest whose code hook turns a SUCCESS reply into SettlementAccount objects plus
 * a saved balance and returns "SETTLEMENT", or returns "ELSE" for any other statuscode.
 * sendRequest records the URL before sending, because code uses it to decide where the balance is
 * saved.
 */
package app.request;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import accounts.SettlementAccount;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.session.SessionStore;
import data.AppData;
import network.EnvelopeRequest;

/**
 * Lists the settlement accounts and the wallet balance (AEPS, or Eko for the eko_ URL): fills
 * AppData.settlementList and the session's balance text, then gives "SETTLEMENT"; a refusal gives
 * "ELSE" with the portal's message.
 */
public class SettlementListRequest extends EnvelopeRequest {

    public static SettlementListRequest instance;
    /**
     * Set by every sendRequest call and read in code(), so it always holds the URL of the latest
     * request.
     */
    public String url;

    public static SettlementListRequest getInstance(Context context) {
        if (instance == null) {
            instance = new SettlementListRequest();
        }
        instance.context = context;
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.url = url;
        send(listener, url, params);
    }

    @Override
    protected String code(JSONObject reply) throws Exception {
        if (!reply.getString("statuscode").equals("SUCCESS")) {
            return "ELSE";
        }
        // Rows go into a local list and reach AppData.settlementList only after all of them parse.
        // A row missing id, bank, accountnumber or ifsc throws and leaves the old list in place.
        List<SettlementAccount> accounts = new ArrayList<>();
        JSONArray data = reply.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            accounts.add(new SettlementAccount(o.getString("id"), o.getString("bank"), o.getString("accountnumber"), o.getString("ifsc")));
        }
        AppData.settlementList = accounts;
        SessionStore session = new SessionStore(context);
        // An exact match on AppConfig.settlementEkoGetAccountsUrl saves the balance through
        // saveEkoBalance; any other URL goes to setStatementBalance. An empty data array still
        // saves the balance and returns "SETTLEMENT".
        if (url.equals(AppConfig.settlementEkoGetAccountsUrl)) {
            session.saveEkoBalance(reply.getString("balance"), reply.getString("balancetext"));
        } else {
            session.setStatementBalance(reply.getString("balance"), reply.getString("balancetext"));
        }
        return "SETTLEMENT";
    }
}
