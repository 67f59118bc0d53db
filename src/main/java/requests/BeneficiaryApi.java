/*
 * Maps a reply to the beneficiary OTP request to SEND with the beneficiary id that the OTP is for;
 * other codes pass through with the portal's message.
 */
package requests;

import android.content.Context;

import app.callback.ResponseListener;

import network.PortalRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * Asks the portal to send a beneficiary OTP to the remitter, to confirm (beneficiary_resend_otp) or
 * to remove (beneficiary_remove) it: ("SEND", the beneficiary reference that the OTP confirms).
 */
public class BeneficiaryApi extends PortalRequest {
    public static BeneficiaryApi instance;

    public BeneficiaryApi(Context context) {
        super(context);
    }

    public static BeneficiaryApi getInstance(Context context) {
        // The shared instance is rebuilt when there is none or when its stored context is not the
        // given context's application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BeneficiaryApi(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    public void handle(JSONObject reply, String code, String message) throws Exception {
        // On TXN, getString throws when beneficiary_id is missing, and the listener is not called.
        listener.onResponse(code.equals("TXN") ? "SEND" : code, code.equals("TXN") ? reply.getString("beneficiary_id") : message);
    }
}
