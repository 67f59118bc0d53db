/*
 * Submits a one-time code through the inherited post with OTC as the success code, adding no reply
 * parsing of its own.
 */
package requests;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;

/**
 * Confirms a pending SP change (customer, new or deleted beneficiary) with its one-time code (addBeneficiaryOTC): "OTC".
 */
public class OtcVerifyRequest extends CodeRequest {

    public OtcVerifyRequest(Context context) {
        super(context, "OTC");
    }

    public static OtcVerifyRequest getInstance(Context context) {
        // A new instance per call, so no state is shared between calls.
        return new OtcVerifyRequest(context);
    }

    public void makeRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
