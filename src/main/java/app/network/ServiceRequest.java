/*
 * Fresh CodeRequest for each getInstance call, tagged "101". Its read hook uses Gson to parse the
 * nested beneficiaryDetails object into the shared AppData.beneficiaryDetails before the base
 * class reads the rest.
 */
package app.network;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.model.BeneficiaryDetails;
import data.AppData;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;

/**
 * Checks an SP beneficiary's account with its bank (validateBeneficiary) into AppData.beneficiaryDetails: "101".
 */
public class ServiceRequest extends CodeRequest {

    public ServiceRequest(Context context) {
        super(context, "101");
    }

    public static ServiceRequest getInstance(Context context) {
        return new ServiceRequest(context);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected String read(JSONObject reply) throws Exception {
        // Stored before super.read runs, so the details are already in AppData when the base class
        // produces its result. A missing beneficiaryDetails key throws here and leaves the
        // previous value in place.
        AppData.beneficiaryDetails = new Gson().fromJson(reply.getJSONObject("beneficiaryDetails").toString(), BeneficiaryDetails.class);
        return super.read(reply);
    }
}
