package api;

import android.content.Context;
import app.callback.ResponseListener;
import app.session.SessionStore;
import java.util.Map;
import network.PortalRequest;
import org.json.JSONObject;

/** Fetches the operators with their form fields (operatorsUrl) and stores them, which fills AppData.operators. */
public class OperatorsRequest extends PortalRequest {
    public static OperatorsRequest instance;

    public OperatorsRequest(Context context) {
        super(context);
    }

    public static OperatorsRequest getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new OperatorsRequest(context);
        }
        return instance;
    }

    public void serverRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        if (code.equals("SUCCESS")) {
            new SessionStore(context).setStoredKey(reply.getJSONArray("data").toString());
        }
        listener.onResponse(code, message);
    }
}
