/*
 * Reuses one instance, and each getInstance points it at the latest application context. On
 * SUCCESS, code copies the settings into SessionStore before returning statuscode unchanged. Any
 * other code saves nothing.
 */
package api;

import android.content.Context;
import app.callback.ResponseListener;
import app.session.SessionStore;
import java.util.Map;
import network.EnvelopeRequest;
import org.json.JSONObject;

/** Fetches the portal's settings (settingsUrl): contact details, provider names, KYC rules and the plan lookup URLs. */
public class SettingsRequest extends EnvelopeRequest {
    public static SettingsRequest instance;

    public static SettingsRequest getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsRequest();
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
            // Every key is read with getString, so a missing key throws. All nineteen arguments
            // are read before saveUserSettings runs, so a gap among them saves nothing. A gap in
            // urls or the mplan keys comes later, so the user settings are kept but the rest is
            // not.
            JSONObject s = reply.getJSONObject("data");
            SessionStore session = new SessionStore(context);
            // The arguments are passed by position, so their order must match saveUserSettings's
            // parameters.
            session.saveUserSettings(s.getString("website"), s.getString("contact"), s.getString("email"), s.getString("address"),
                    s.getString("hrs"), s.getString("back"), s.getString("backpath"), s.getString("checkgst"), s.getString("forcegst"),
                    s.getString("gstreadonly"), s.getString("allowgstskip"), s.getString("isusername"), s.getString("spname"),
                    s.getString("ekoname"), s.getString("clarename"), s.getString("ipaydmrname"), s.getString("dmrsix"),
                    s.getString("supportcall"), s.getString("whatsappnumber"));
            // urls sits beside data at the top level of the reply and is stored as JSON text.
            session.saveUrlConfig(reply.getJSONObject("urls").toString());
            // The three plan lookup values come from the data object, not from urls.
            session.setMplanCircle(s.getString("mplancircle"));
            session.setMplanOp(s.getString("mplanop"));
            session.setMplanDthOp(s.getString("mplandthop"));
        }
        return code;
    }
}
