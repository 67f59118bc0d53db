/*
 * Registers an RBL beneficiary through the inherited post with BR0 as the success code, and saves
 * the references from the reply for the OTP step.
 */
package requests;

import android.content.Context;

import org.json.JSONObject;

import rbldata.RblLimitConfig.TransferRefs;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;

/**
 * Registers an RBL beneficiary (BeneficiaryRegistration) and keeps its references for the OTP: "BR0".
 */
public class AddBeneficiaryRequest extends CodeRequest {

    public AddBeneficiaryRequest(Context context) {
        super(context, "BR0");
    }

    public static AddBeneficiaryRequest getInstance(Context context) {
        // A new instance per call; the references are kept in static fields rather than on this
        // object.
        return new AddBeneficiaryRequest(context);
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected String read(JSONObject reply) throws Exception {
        // The two references are written one after the other before super.read; a reply without
        // BeneficiaryCode throws after the reference number has already been replaced.
        TransferRefs.transactionRefNo = reply.getString("TransactionRefNo");
        TransferRefs.beneficiaryCode = reply.getString("BeneficiaryCode");
        return super.read(reply);
    }
}
