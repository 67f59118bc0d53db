/*
 * Posts a beneficiary account check through the code request base, which is given the reply code
 * it reports under.
 */
package requests;

import android.content.Context;

import java.util.Map;

import app.callback.RechargeRequestListener;
import network.CodeRequest;

/**
 * Checks a beneficiary account with the bank (Rechargerbl, operator 166): ("RVB0", msg, bean; field1 = account holder).
 */
public class RegisterRemitterRequest extends CodeRequest {

    public RegisterRemitterRequest(Context context) {
        super(context, "RVB0");
    }

    public static RegisterRemitterRequest getInstance(Context context) {
        // A fresh request is built on every call, so no state is shared between checks.
        return new RegisterRemitterRequest(context);
    }

    public void request(RechargeRequestListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
