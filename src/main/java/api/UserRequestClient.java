/*
 * Keeps one shared instance, rebuilt when its context is not the current application context. It
 * adds nothing to PortalRequest, so callers use the inherited post and reply handling.
 */
package api;

import android.content.Context;
import network.PortalRequest;

/**
 * Creates a downline user (createUserUrl, CreateUserActivity: post); the portal's statuscode and message go to
 * the caller.
 */
public class UserRequestClient extends PortalRequest {
    public static UserRequestClient instance;

    public UserRequestClient(Context context) {
        super(context);
    }

    public static UserRequestClient getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UserRequestClient(context);
        }
        return instance;
    }
}
