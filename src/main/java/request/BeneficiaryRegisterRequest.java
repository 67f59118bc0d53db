/*
 * Maps a beneficiary_register reply to a single ADD code. The message then says whether an OTP
 * step follows. Codes other than TXN reach the listener unchanged.
 */
package request;

import android.content.Context;

import app.callback.ResponseListener;

import network.PortalRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * Adds a beneficiary to the remitter (beneficiary_register): ("ADD", beneficiary id) when it still
 * needs the OTP sent to the remitter, ("ADD", "1") when the portal confirmed it at once.
 */
public class BeneficiaryRegisterRequest extends PortalRequest {
    public static BeneficiaryRegisterRequest instance;

    public BeneficiaryRegisterRequest(Context context) {
        super(context);
    }

    public static BeneficiaryRegisterRequest getInstance(Context context) {
        // The shared instance is rebuilt when there is none or when its stored context is not the
        // given context's application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BeneficiaryRegisterRequest(context);
        }
        return instance;
    }

    public void serviceRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        if (!code.equals("TXN")) {
            listener.onResponse(code, message);
            return;
        }
        // getJSONObject and getString throw on a missing beneficiary, status or id, so the
        // listener is not called for such a reply.
        JSONObject beneficiary = reply.getJSONObject("beneficiary");
        // A status of exactly "1" sends "1". Any other status sends the beneficiary id that the
        // OTP step needs; for example, status "0" with id "B7" sends "B7".
        listener.onResponse("ADD", beneficiary.getString("status").equals("1") ? "1" : beneficiary.getString("id"));
    }
}
