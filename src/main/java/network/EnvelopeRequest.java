/*
 * Ignores the code and message PortalRequest pre-read with optString and reads them again with
 * getString. A reply missing statuscode or status therefore throws and reaches the listener as
 * "ERROR" rather than as an empty code.
 */
package network;

import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;

/**
 * A PortalRequest singleton whose getInstance sets the context: the reply goes to the listener as
 * (code, message), where code() may store the reply's data and map the code.
 */
public abstract class EnvelopeRequest extends PortalRequest {

    protected void send(ResponseListener listener, String url, Map<String, String> params) {
        submit(listener, url, params);
    }

    /** The code given to the listener for this reply; stores the reply's data first where there is any. */
    protected String code(JSONObject reply) throws Exception {
        return reply.getString("statuscode");
    }

    /** The message given with the code. */
    protected String message(JSONObject reply) throws Exception {
        return reply.getString("status");
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        // code() runs before message(), so a subclass that stores data in code() has done so even
        // if message() then throws.
        listener.onResponse(code(reply), message(reply));
    }
}
