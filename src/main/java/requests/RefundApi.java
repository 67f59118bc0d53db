package requests;

import android.content.Context;

import network.DmrRequest;

import org.json.JSONObject;

/**
 * Refund of a failed transfer: sendrefundotp gives ("SEND", uniqueRefId) once the OTP went to the
 * remitter; verifyrefundotp gives "TXN" when the amount is back in the wallet.
 */
public class RefundApi extends DmrRequest {

    public RefundApi(Context context) {
        super(context);
    }

    public static RefundApi getInstance(Context context) {
        return new RefundApi(context);
    }

    @Override
    protected String[] parse(String code, String message, JSONObject reply) throws Exception {
        return code.equals("TXN") && reply.has("uniqueRefId") ? new String[]{"SEND", reply.getString("uniqueRefId")} : new String[]{code, message};
    }
}
