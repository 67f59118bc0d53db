/*
 * Registers an SP customer through the inherited post, with "23" as the success code.
 */
package requests;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;

/**
 * Registers an SP customer (registerCustomer): "23" with the reference of the one-time code sent to confirm it.
 */
public class CustomerRegisterRequest extends CodeRequest {

    public CustomerRegisterRequest(Context context) {
        super(context, "23");
    }

    public static CustomerRegisterRequest getInstance(Context context) {
        // A new instance per call.
        return new CustomerRegisterRequest(context);
    }

    public void makeRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected String read(JSONObject reply) throws Exception {
        // Returns otcrefcode rather than deferring to super.read; getString throws when otcrefcode
        // is missing.
        return reply.getString("otcrefcode");
    }
}
