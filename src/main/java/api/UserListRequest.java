/*
 * Keeps one shared instance, rebuilt when its context is not the current application context, and
 * posts through PortalRequest. handle is also used by UserSearchRequest.
 */
package api;

import android.content.Context;
import app.callback.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelin.model.UserListBean;
import data.AppData;
import java.util.List;
import java.util.Map;
import network.PortalRequest;
import org.json.JSONObject;

/** Lists the downline users of a role (usersUrl, UserListActivity). */
public class UserListRequest extends PortalRequest {
    public static UserListRequest instance;

    public UserListRequest(Context context) {
        super(context);
    }

    public static UserListRequest getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UserListRequest(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    /** SUCCESS gives "USER" with the rows in AppData.userList; without rows "ELSE". */
    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        if (code.equals("SUCCESS")) {
            // "data" must be present, or getString throws before the listener is called. Each load
            // replaces AppData.userList as a whole.
            AppData.userList = new Gson().fromJson(reply.getString("data"), new TypeToken<List<UserListBean>>() {
            }.getType());
            // A successful but empty reply gives "ELSE", and one or more rows give "USER". A code
            // other than SUCCESS passes on unchanged.
            code = AppData.userList.isEmpty() ? "ELSE" : "USER";
        }
        listener.onResponse(code, message);
    }
}
