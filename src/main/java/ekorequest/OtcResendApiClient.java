/*
 * One shared instance, whose context is swapped on each getInstance, posts the resend form and
 * hands the reply's statuscode and status to the listener unchanged.
 */
package ekorequest;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Sends a new customer the registration OTP again (ekoResendOtpUrl): "OTP" when sent.
 */
public class OtcResendApiClient extends EnvelopeRequest {
    public static OtcResendApiClient instance;

    public static OtcResendApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new OtcResendApiClient();
        }
        instance.context = context;
        return instance;
    }

    public void post(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
