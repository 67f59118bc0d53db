package api;

import android.content.Context;
import app.callback.ResponseListener;
import app.session.SessionStore;
import java.util.Map;
import network.PortalRequest;
import org.json.JSONObject;

/** Fetches the offer that the home shows at start (offerDataUrl) into the session. */
public class OfferDataRequest extends PortalRequest {
    public static OfferDataRequest instance;

    public OfferDataRequest(Context context) {
        super(context);
    }

    public static OfferDataRequest getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new OfferDataRequest(context);
        }
        return instance;
    }

    public void serverRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        if (code.equals("SUCCESS")) {
            new SessionStore(context).saveOffers(reply.getString("enabled"), reply.getString("title"), reply.getString("content"));
        }
        listener.onResponse(code, message);
    }
}
