/*
 * Requests the SP beneficiary list through the inherited post with "0" as the success code, and
 * stores the parsed list in AppData.
 */
package requests;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

import app.model.Beneficiary;
import data.AppData;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;

/**
 * Lists the SP customer's beneficiaries (getBeneficiaries) into AppData.beneficiaryList: "0".
 */
public class BeneficiaryListRequest extends CodeRequest {

    public BeneficiaryListRequest(Context context) {
        super(context, "0");
    }

    public static BeneficiaryListRequest getInstance(Context context) {
        // A new instance per call.
        return new BeneficiaryListRequest(context);
    }

    public void makeRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected String read(JSONObject reply) throws Exception {
        // A TypeToken carries the generic List type to Gson. A reply without beneficiaries throws
        // before either field is changed.
        AppData.beneficiaryList = new Gson().fromJson(reply.getJSONArray("beneficiaries").toString(), new TypeToken<List<Beneficiary>>() { }.getType());
        // Both fields then refer to the same list object, so a change made through one is seen
        // through the other.
        AppData.beneficiaries = AppData.beneficiaryList;
        return super.read(reply);
    }
}
