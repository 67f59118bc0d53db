/*
 * Keeps one shared instance, rebuilt when its context is not the current application context, and
 * posts through PortalRequest. handle turns a successful reply into the notification list.
 */
package api;

import android.content.Context;
import app.callback.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelin.model.NotificationBean;
import data.AppData;
import java.util.List;
import java.util.Map;
import network.PortalRequest;
import org.json.JSONObject;

/** Lists the user's notifications (notificationsUrl, NotificationsActivity). */
public class NotificationsRequest extends PortalRequest {
    public static NotificationsRequest instance;

    public NotificationsRequest(Context context) {
        super(context);
    }

    public static NotificationsRequest getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NotificationsRequest(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    /** SUCCESS gives "ND" with the rows (maybe none) in AppData.notifications. */
    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        if (code.equals("SUCCESS")) {
            // getString throws if "data" is missing, and the exception leaves handle before the
            // listener is called. The value is parsed by Gson as a JSON array of NotificationBean.
            AppData.notifications = new Gson().fromJson(reply.getString("data"), new TypeToken<List<NotificationBean>>() {
            }.getType());
            code = "ND";
        }
        // A code other than SUCCESS passes through with its message, and AppData.notifications
        // keeps its last value.
        listener.onResponse(code, message);
    }
}
