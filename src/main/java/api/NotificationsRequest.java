package api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelin.model.NotificationBean;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.callback.ResponseListener;
import data.AppData;
import network.EnvelopeRequest;

/**
 * Lists the user's notifications (NotificationsActivity).
 */
public class NotificationsRequest extends EnvelopeRequest {

    public static NotificationsRequest instance;

    public static NotificationsRequest getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationsRequest();
        }
        instance.context = context;
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    /** SUCCESS gives "ND" with the rows (maybe none) in AppData.notifications. */
    @Override
    protected String code(JSONObject reply) throws Exception {
        String code = super.code(reply);
        if (code.equals("SUCCESS")) {
            AppData.notifications = new Gson().fromJson(reply.getString("data"), new TypeToken<List<NotificationBean>>() {
            }.getType());
            return "ND";
        }
        return code;
    }
}
