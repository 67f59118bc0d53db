/*
 * CodeRequest subclass, built fresh on every getInstance call and tagged with the fixed code
 * "DEL", whose read hook returns a single field of the reply.
 */
package app.network;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;

/**
 * Asks to delete an SP beneficiary (deleteBeneficiary): "DEL" with the reference of the one-time code that confirms it.
 */
public class RemoteRequest extends CodeRequest {

    public RemoteRequest(Context context) {
        super(context, "DEL");
    }

    public static RemoteRequest getInstance(Context context) {
        return new RemoteRequest(context);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected String read(JSONObject reply) throws Exception {
        // Returns the reply's otcrefcode instead of calling super.read; a reply without that key
        // throws JSONException out of read.
        return reply.getString("otcrefcode");
    }
}
