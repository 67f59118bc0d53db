/*
 * One shared instance, whose context is swapped on each getInstance, posts the refund form and
 * passes the reply's statuscode and status to the listener unchanged.
 */
package ekorequest;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.EnvelopeRequest;

/**
 * Refunds a failed transfer with the customer's OTP (ekoRefundUrl): "0" when refunded.
 */
public class EkoRefundRequest extends EnvelopeRequest {
    public static EkoRefundRequest instance;

    public static EkoRefundRequest getInstance(Context context) {
        if (instance == null) {
            instance = new EkoRefundRequest();
        }
        instance.context = context;
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
