package api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelin.model.UserListBean;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.callback.ResponseListener;
import data.AppData;
import network.EnvelopeRequest;

/**
 * Lists the downline users of a role (UserListActivity).
 */
public class UserListRequest extends EnvelopeRequest {

    public static UserListRequest instance;

    public static UserListRequest getInstance(Context context) {
        if (instance == null) {
            instance = new UserListRequest();
        }
        instance.context = context;
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    /** SUCCESS with rows gives "USER" and the rows in AppData.userList; without rows "ELSE". */
    @Override
    protected String code(JSONObject reply) throws Exception {
        String code = super.code(reply);
        if (code.equals("SUCCESS")) {
            AppData.userList = new Gson().fromJson(reply.getString("data"), new TypeToken<List<UserListBean>>() {
            }.getType());
            return AppData.userList.isEmpty() ? "ELSE" : "USER";
        }
        return code;
    }
}
