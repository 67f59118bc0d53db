/*
 * Sends the create-customer call through the inherited send and, on a status code of "00", saves
 * the OTP reference in SessionStore for the verification step that follows.
 */
package request;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;
import app.session.SessionStore;
import network.EnvelopeRequest;

/**
 * Registers a new customer (ekoCreateCustomerUrl): "00" when the OTP is sent; keeps the OTP
 * reference that the verification sends back.
 */
public class CustomerRequest extends EnvelopeRequest {
    public static CustomerRequest instance;

    public static CustomerRequest getInstance(Context context) {
        if (instance == null) {
            instance = new CustomerRequest();
        }
        // The shared instance is repointed at each caller's context, and code() uses that context
        // for SessionStore.
        instance.context = context;
        return instance;
    }

    public void send(ResponseListener listener, String url, Map<String, String> params) {
        super.send(listener, url, params);
    }

    @Override
    protected String code(JSONObject reply) throws Exception {
        String statuscode = reply.getString("statuscode");
        // Only "00" stores a reference; other codes leave the saved one as it was. getString
        // throws when otp_ref_id is missing.
        if (statuscode.equals("00")) {
            new SessionStore(context).setOtpRefId(reply.getString("otp_ref_id"));
        }
        return statuscode;
    }
}
