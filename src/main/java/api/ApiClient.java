package api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelin.model.PackageBean;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.callback.ResponseListener;
import data.AppData;
import network.EnvelopeRequest;

/**
 * Loads the packages a new downline user can get (CreateUserActivity, post: "PK" with AppData.packages)
 * and deletes a Clare beneficiary (beneficiary2.BeneficiaryAdapter, postRequest: SUCCESS or FAILED).
 */
public class ApiClient extends EnvelopeRequest {

    public static ApiClient instance;
    public boolean packages;

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        instance.context = context;
        return instance;
    }

    public void post(ResponseListener listener, String url, Map<String, String> params) {
        packages = true;
        send(listener, url, params);
    }

    public void postRequest(ResponseListener listener, String url, Map<String, String> params) {
        packages = false;
        send(listener, url, params);
    }

    @Override
    protected String code(JSONObject reply) throws Exception {
        String code = super.code(reply);
        if (packages && code.equals("SUCCESS")) {
            AppData.packages = new Gson().fromJson(reply.getString("data"), new TypeToken<List<PackageBean>>() {
            }.getType());
            return "PK";
        }
        return code;
    }
}
