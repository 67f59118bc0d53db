/*
 * Fresh CodeRequest for each call, tagged "QR0". Its read hook saves the reply's name and limit
 * through SessionStore before deferring to CodeRequest.read.
 */
package app.requests;

import android.content.Context;

import org.json.JSONObject;

import app.session.SessionStore;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;

/**
 * Reads the remitter (QueryRegistration) and keeps its name and monthly limit in SessionStore: "QR0".
 */
public class ProfileApiClient extends CodeRequest {

    public ProfileApiClient(Context context) {
        super(context, "QR0");
    }

    public static ProfileApiClient getInstance(Context context) {
        return new ProfileApiClient(context);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected String read(JSONObject reply) throws Exception {
        // The values are saved first, so a reply missing name or limit throws here and super.read
        // never runs.
        new SessionStore(context).setSenderDetails(reply.getString("name"), reply.getString("limit"));
        return super.read(reply);
    }
}
