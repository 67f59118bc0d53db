/*
 * Keeps one shared task, rebound to the application context on every getInstance. request passes
 * the listener, the caller's chosen URL and the parameters to the inherited send, with no reply
 * handling of its own.
 */
package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import java.util.Map;
import network.EnvelopeRequest;

/** Ends this session or every session of the user (logoutUrl, logoutAllDevicesUrl); "LOGOUT" on success. */
public class LogRequestTask extends EnvelopeRequest {
    public static LogRequestTask instance;

    public static LogRequestTask getInstance(Context context) {
        if (instance == null) {
            instance = new LogRequestTask();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }
}
