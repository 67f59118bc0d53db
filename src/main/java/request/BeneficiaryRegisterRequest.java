package request;

import android.content.Context;

import app.callback.ResponseListener;

import network.DmrRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * Adds a beneficiary to the remitter (beneficiary_register): ("ADD", beneficiary id) when it still
 * needs the OTP sent to the remitter, ("ADD", "1") when the portal confirmed it at once.
 */
public class BeneficiaryRegisterRequest extends DmrRequest {

    public BeneficiaryRegisterRequest(Context context) {
        super(context);
    }

    public static BeneficiaryRegisterRequest getInstance(Context context) {
        return new BeneficiaryRegisterRequest(context);
    }

    public void serviceRequest(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }

    @Override
    protected String[] parse(String code, String message, JSONObject reply) throws Exception {
        if (!code.equals("TXN")) {
            return new String[]{code, message};
        }
        JSONObject beneficiary = reply.getJSONObject("beneficiary");
        return new String[]{"ADD", beneficiary.getString("status").equals("1") ? "1" : beneficiary.getString("id")};
    }
}
