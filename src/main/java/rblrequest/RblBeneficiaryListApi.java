/*
 * Requests the RBL beneficiary list with BDL0 as its success code and stores the parsed
 * beneficiaries for the list screens.
 */
package rblrequest;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import app.rblmodel.Beneficiary;
import rbldata.RblLimitConfig;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;

/**
 * Lists the remitter's beneficiaries (QueryBeneficiaryList) into RblLimitConfig.beneficiaryList: "BDL0".
 */
public class RblBeneficiaryListApi extends CodeRequest {

    public RblBeneficiaryListApi(Context context) {
        super(context, "BDL0");
    }

    public static RblBeneficiaryListApi getInstance(Context context) {
        // A new instance for every call, so no state is shared between requests.
        return new RblBeneficiaryListApi(context);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected String read(JSONObject reply) throws Exception {
        // A TypeToken is needed because a generic List type cannot otherwise be passed to Gson.
        // getJSONArray throws when beneficiaries is missing, which leaves the old list in place
        // and skips super.read.
        RblLimitConfig.beneficiaryList = new Gson().fromJson(reply.getJSONArray("beneficiaries").toString(), new TypeToken<java.util.List<Beneficiary>>() { }.getType());
        return super.read(reply);
    }
}
