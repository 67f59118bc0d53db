package requests;

import android.content.Context;

import network.DmrRequest;

import org.json.JSONObject;

/**
 * Asks the portal to send a beneficiary OTP to the remitter, to confirm (beneficiary_resend_otp) or
 * to remove (beneficiary_remove) it: ("SEND", the beneficiary reference that the OTP confirms).
 */
public class BeneficiaryApi extends DmrRequest {

    public BeneficiaryApi(Context context) {
        super(context);
    }

    public static BeneficiaryApi getInstance(Context context) {
        return new BeneficiaryApi(context);
    }

    @Override
    protected String[] parse(String code, String message, JSONObject reply) throws Exception {
        return code.equals("TXN") ? new String[]{"SEND", reply.getString("beneficiary_id")} : new String[]{code, message};
    }
}
