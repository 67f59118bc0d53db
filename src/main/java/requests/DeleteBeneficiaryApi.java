/*
 * Sends the OTP-validated removal through the inherited post and leaves all reply handling to
 * PortalRequest.
 */
package requests;

import android.content.Context;

import app.callback.ResponseListener;

import network.PortalRequest;

import java.util.Map;

/** Removes a beneficiary with the OTP sent for it (beneficiary_remove_validate): "TXN". */
public class DeleteBeneficiaryApi extends PortalRequest {
    public static DeleteBeneficiaryApi instance;

    public DeleteBeneficiaryApi(Context context) {
        super(context);
    }

    public static DeleteBeneficiaryApi getInstance(Context context) {
        // The shared instance is rebuilt when there is none or when its stored context is not the
        // given context's application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DeleteBeneficiaryApi(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
