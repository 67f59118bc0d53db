/*
 * Fresh CodeRequest for each call, tagged "TRANSFER", that hands post a RechargeRequestListener
 * rather than a ResponseListener.
 */
package app.requests;

import android.content.Context;

import java.util.Map;

import app.callback.RechargeRequestListener;
import network.CodeRequest;

/**
 * Sends money to an RBL beneficiary (Recharge, operator 89): ("TRANSFER", msg, bean with status and remark).
 */
public class TransferApiClient extends CodeRequest {

    public TransferApiClient(Context context) {
        super(context, "TRANSFER");
    }

    /**
     * A new object each call, so no request state is shared.
     */
    public static TransferApiClient getInstance(Context context) {
        return new TransferApiClient(context);
    }

    public void request(RechargeRequestListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
