/*
 * Reuses one instance, and each getInstance points it at the latest application context.
 * EnvelopeRequest.send calls code on the reply, which reads statuscode and returns it unchanged.
 */
package api;

import android.content.Context;
import app.callback.ResponseListener;
import app.session.SessionStore;
import java.util.Map;
import network.EnvelopeRequest;
import org.json.JSONObject;

/** Fetches the offer that the home shows at start (offerDataUrl) into the session. */
public class OfferDataRequest extends EnvelopeRequest {
    public static OfferDataRequest instance;

    public static OfferDataRequest getInstance(Context context) {
        if (instance == null) {
            instance = new OfferDataRequest();
        }
        // Set on every call, not only on creation, so the SessionStore in code uses the latest
        // context.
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
            // On SUCCESS, enabled, title and content must all be present. A missing key throws
            // from getString before anything is saved or returned.
            new SessionStore(context).saveOffers(reply.getString("enabled"), reply.getString("title"), reply.getString("content"));
        }
        return code;
    }
}
