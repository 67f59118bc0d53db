package api;

import android.content.Context;
import app.callback.ResponseListener;
import java.util.Map;
import network.PortalRequest;

/** Sends a request whose reply is the portal's statuscode and message (clearNotificationsUrl). */
public class ApiRequest extends PortalRequest {
    public static ApiRequest instance;

    public ApiRequest(Context context) {
        super(context);
    }

    public static ApiRequest getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ApiRequest(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
