package requests;

import android.content.Context;

import network.DmrRequest;

/** Removes a beneficiary with the OTP sent for it (beneficiary_remove_validate): "TXN". */
public class DeleteBeneficiaryApi extends DmrRequest {

    public DeleteBeneficiaryApi(Context context) {
        super(context);
    }

    public static DeleteBeneficiaryApi getInstance(Context context) {
        return new DeleteBeneficiaryApi(context);
    }
}
