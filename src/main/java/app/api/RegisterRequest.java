package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import java.util.Map;
import network.PortalRequest;

/** Sends the self-registration form (registerUrl); the portal's statuscode and message go to the caller. */
public class RegisterRequest extends PortalRequest {
    public static RegisterRequest instance;

    public RegisterRequest(Context context) {
        super(context);
    }

    public static RegisterRequest getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RegisterRequest(context);
        }
        return instance;
    }

    public void send(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
