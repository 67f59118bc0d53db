package api;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Deletes a Clare beneficiary (beneficiary2.BeneficiaryAdapter); SUCCESS or FAILED with the portal's message.
 */
public class ApiClient extends EnvelopeRequest {

    public static ApiClient instance;

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        instance.context = context;
        return instance;
    }

    public void postRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
