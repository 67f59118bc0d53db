/*
 * One shared instance, whose context is swapped on each getInstance, posts the OTP form and hands
 * the reply's statuscode and status to the listener unchanged.
 */
package ekorequest;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Verifies a new customer with the OTP sent at registration (ekoVerificationUrl): "0" when verified.
 */
public class OtcVerifyApiClient extends EnvelopeRequest {
    public static OtcVerifyApiClient instance;

    public static OtcVerifyApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new OtcVerifyApiClient();
        }
        instance.context = context;
        return instance;
    }

    public void post(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
