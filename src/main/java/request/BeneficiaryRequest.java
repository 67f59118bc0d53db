/*
 * Fetches recipients through the inherited send and, when the status code is "0", stores them in
 * AppData.beneficiaryList. code() reads the status code and caches the list, and its return value
 * is the status code itself.
 */
package request;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import app.callback.ResponseListener;
import app.model.Beneficiary;
import data.AppData;
import network.EnvelopeRequest;

/**
 * Lists the customer's recipients (ekoGetAllRecipientsUrl): "0" with AppData.beneficiaryList.
 */
public class BeneficiaryRequest extends EnvelopeRequest {
    public static BeneficiaryRequest instance;

    public static BeneficiaryRequest getInstance(Context context) {
        if (instance == null) {
            instance = new BeneficiaryRequest();
        }
        // One shared instance, whose context is repointed on every call, so it always holds the
        // latest caller's context.
        instance.context = context;
        return instance;
    }

    public void send(ResponseListener listener, String url, Map<String, String> params) {
        super.send(listener, url, params);
    }

    @Override
    protected String code(JSONObject reply) throws Exception {
        String statuscode = reply.getString("statuscode");
        // The list is replaced only on "0"; any other code leaves the earlier list in AppData.
        if (statuscode.equals("0")) {
            // Copied into an ArrayList, so the stored list can grow or shrink. A "0" reply without
            // data throws here.
            AppData.beneficiaryList = new ArrayList<>(Arrays.asList(new Gson().fromJson(reply.getJSONArray("data").toString(), Beneficiary[].class)));
        }
        return statuscode;
    }
}
