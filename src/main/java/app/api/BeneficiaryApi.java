/*
 * Reads a beneficiary listing reply into Beneficiary objects and stores them in AppData together
 * with the modes text. getInstance reuses one shared instance but stores the caller's context as
 * given, not the application context. request forwards to the inherited send, and the overridden
 * code turns the reply into one of three results.
 */
package app.api;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callback.ResponseListener;
import data.AppData;
import model.Beneficiary;
import network.EnvelopeRequest;

/**
 * Lists the remitter's Clare beneficiaries into AppData.beneficiaryMode and the transfer modes
 * into AppData.dmtModes: "BENE" when there are beneficiaries, "ELSE" when none, "ERROR" when refused.
 */
public class BeneficiaryApi extends EnvelopeRequest {

    public static BeneficiaryApi instance;

    public static BeneficiaryApi getInstance(Context context) {
        if (instance == null) {
            instance = new BeneficiaryApi();
        }
        instance.context = context;
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected String code(JSONObject reply) throws Exception {
        // Any statuscode other than SUCCESS returns before data is read, so the stored list and
        // modes keep their earlier values.
        if (!reply.getString("statuscode").equals("SUCCESS")) {
            return "ERROR";
        }
        // Every field of each row is read with getString, so one row missing a key throws and
        // neither AppData field is replaced.
        List<Beneficiary> list = new ArrayList<>();
        JSONArray data = reply.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            list.add(new Beneficiary(o.getString("id"), o.getString("bankname"), o.getString("accountName"),
                    o.getString("accountNo"), o.getString("ifsc"), o.getString("upi"), o.getString("mobile")));
        }
        AppData.beneficiaryMode = list;
        AppData.dmtModes = reply.getString("modes");
        // An empty data array still replaces the stored list and modes before ELSE is returned.
        return list.isEmpty() ? "ELSE" : "BENE";
    }
}
