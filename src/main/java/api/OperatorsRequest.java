/*
 * Reuses one instance, and each getInstance points it at the latest application context. code
 * reads statuscode and returns it unchanged, after storing the operator data on SUCCESS.
 */
package api;

import android.content.Context;
import app.callback.ResponseListener;
import app.session.SessionStore;
import java.util.Map;
import network.EnvelopeRequest;
import org.json.JSONObject;

/** Fetches the operators with their form fields (operatorsUrl) and stores them, which fills AppData.operators. */
public class OperatorsRequest extends EnvelopeRequest {
    public static OperatorsRequest instance;

    public static OperatorsRequest getInstance(Context context) {
        if (instance == null) {
            instance = new OperatorsRequest();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void serverRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected String code(JSONObject reply) throws Exception {
        String code = reply.getString("statuscode");
        if (code.equals("SUCCESS")) {
            // The data array is stored as its JSON text. A missing or non-array "data" throws, and
            // a code other than SUCCESS leaves the stored text as it was.
            new SessionStore(context).setStoredKey(reply.getJSONArray("data").toString());
        }
        return code;
    }
}
