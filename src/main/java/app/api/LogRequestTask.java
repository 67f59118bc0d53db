package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import java.util.Map;
import network.PortalRequest;

/** Ends this session or every session of the user (logoutUrl, logoutAllDevicesUrl); "LOGOUT" on success. */
public class LogRequestTask extends PortalRequest {
    public static LogRequestTask instance;

    public LogRequestTask(Context context) {
        super(context);
    }

    public static LogRequestTask getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LogRequestTask(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
