package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import java.util.Map;
import network.PortalRequest;

/** Sends the old and new password (changeUrl); the portal's statuscode and message go to the caller. */
public class ChangePasswordRequest extends PortalRequest {
    public static ChangePasswordRequest instance;

    public ChangePasswordRequest(Context context) {
        super(context);
    }

    public static ChangePasswordRequest getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ChangePasswordRequest(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
