package app.api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;
import app.session.SessionStore;
import network.EnvelopeRequest;

/**
 * Loads the portal's settings (ContactUsActivity) and stores them with SessionStore.saveUserSettings;
 * SUCCESS is reported as "SET".
 */
public class ContactUsRequest extends EnvelopeRequest {

    public static ContactUsRequest instance;

    public static ContactUsRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ContactUsRequest();
        }
        instance.context = context;
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected String code(JSONObject reply) throws Exception {
        String code = super.code(reply);
        if (code.equals("SUCCESS")) {
            new SessionStore(context).saveUserSettings(reply.getString("website"), reply.getString("contact"),
                    reply.getString("email"), reply.getString("address"), reply.getString("hrs"), reply.getString("back"),
                    reply.getString("backpath"), reply.getString("checkgst"), reply.getString("forcegst"),
                    reply.getString("gstreadonly"), reply.getString("allowgstskip"), reply.getString("isusername"),
                    reply.getString("spname"), reply.getString("ekoname"), reply.getString("clarename"),
                    reply.getString("ipaydmrname"), reply.getString("dmrsix"), reply.getString("supportcall"),
                    reply.getString("whatsappnumber"));
            return "SET";
        }
        return code;
    }
}
