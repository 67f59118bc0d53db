/*
 * One shared instance, whose context is swapped on each getInstance, posts the form and hands the
 * reply's statuscode and status straight to the listener, as code() is not overridden here.
 */
package ekorequest;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Sends the refund OTP of a failed transfer again (ekoResendRefundOtpUrl): "OTP" when sent.
 */
public class EkoRefundOtpResendRequest extends EnvelopeRequest {
    public static EkoRefundOtpResendRequest instance;

    public static EkoRefundOtpResendRequest getInstance(Context context) {
        if (instance == null) {
            instance = new EkoRefundOtpResendRequest();
        }
        instance.context = context;
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
