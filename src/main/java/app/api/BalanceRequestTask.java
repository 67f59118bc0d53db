/*
 * Reuses one instance, and each getInstance points it at the latest application context. request
 * passes straight to EnvelopeRequest.send, and this class adds no reply handling of its own.
 */
package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import java.util.Map;
import network.EnvelopeRequest;

/** Asks the portal to call the user back (callMeUrl); "CALL" with the message on success. */
public class BalanceRequestTask extends EnvelopeRequest {
    public static BalanceRequestTask instance;

    public static BalanceRequestTask getInstance(Context context) {
        if (instance == null) {
            instance = new BalanceRequestTask();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
