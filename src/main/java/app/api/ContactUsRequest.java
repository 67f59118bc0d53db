/*
 * Posts a settings request through PortalRequest and, on SUCCESS, copies the reply's data object
 * into SessionStore before a code goes to the listener. getInstance builds a new shared instance
 * whenever the stored context differs from the caller's application context. Otherwise the
 * existing one is reused.
 */
package app.api;

import android.content.Context;
import app.callback.ResponseListener;
import app.session.SessionStore;
import java.util.Map;
import network.PortalRequest;
import org.json.JSONObject;

/** Loads the portal's settings (settingsUrl, ContactUsActivity) into SessionStore; SUCCESS is reported as "SET". */
public class ContactUsRequest extends PortalRequest {
    public static ContactUsRequest instance;

    public ContactUsRequest(Context context) {
        super(context);
    }

    public static ContactUsRequest getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ContactUsRequest(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        // All nineteen fields are read with getString before anything is saved. If the data object
        // lacks any of them, the call throws, no setting is written and the listener is not called
        // from here.
        if (code.equals("SUCCESS")) {
            JSONObject s = reply.getJSONObject("data");
            new SessionStore(context).saveUserSettings(s.getString("website"), s.getString("contact"), s.getString("email"),
                    s.getString("address"), s.getString("hrs"), s.getString("back"), s.getString("backpath"), s.getString("checkgst"),
                    s.getString("forcegst"), s.getString("gstreadonly"), s.getString("allowgstskip"), s.getString("isusername"),
                    s.getString("spname"), s.getString("ekoname"), s.getString("clarename"), s.getString("ipaydmrname"),
                    s.getString("dmrsix"), s.getString("supportcall"), s.getString("whatsappnumber"));
            // The code is rewritten only after the save succeeds, so SET means every setting was
            // stored. Any other statuscode reaches the listener unchanged with the portal's
            // message.
            code = "SET";
        }
        listener.onResponse(code, message);
    }
}
