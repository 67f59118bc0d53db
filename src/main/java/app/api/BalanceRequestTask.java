package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import java.util.Map;
import network.PortalRequest;

/** Asks the portal to call the user back (callMeUrl); "CALL" with the message on success. */
public class BalanceRequestTask extends PortalRequest {
    public static BalanceRequestTask instance;

    public BalanceRequestTask(Context context) {
        super(context);
    }

    public static BalanceRequestTask getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BalanceRequestTask(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
