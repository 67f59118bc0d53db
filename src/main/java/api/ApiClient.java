/*
 * Keeps one shared instance, rebuilt when its context is not the current application context.
 * Requests go through PortalRequest.post, and handle receives each parsed reply.
 */
package api;

import android.content.Context;
import app.callback.ResponseListener;
import app.config.AppConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelin.model.PackageBean;
import data.AppData;
import java.util.List;
import java.util.Map;
import network.PortalRequest;
import org.json.JSONObject;

/**
 * Loads the packages a new downline user can get (packagesUrl, CreateUserActivity: post, "PK" with
 * AppData.packages) and deletes a Clare beneficiary (beneficiary2.BeneficiaryAdapter: postRequest, the
 * portal's statuscode and message).
 */
public class ApiClient extends PortalRequest {
    public static ApiClient instance;

    public ApiClient(Context context) {
        super(context);
    }

    public static ApiClient getInstance(Context context) {
        // The contexts are compared by reference. A new instance is made whenever the stored one
        // is not this application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    public void postRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        // Only a SUCCESS reply to the packages URL is parsed. A SUCCESS from any other URL, such
        // as the delete-beneficiary call, keeps its code.
        if (code.equals("SUCCESS") && requestInfo.equals(AppConfig.packagesUrl)) {
            AppData.packages = new Gson().fromJson(reply.getString("data"), new TypeToken<List<PackageBean>>() {
            }.getType());
            // For example, SUCCESS from packagesUrl becomes ("PK", message), with the list already
            // in AppData.packages.
            code = "PK";
        }
        listener.onResponse(code, message);
    }
}
