/*
 * Validates five text fields and posts them, with the session's token and customer number, as an
 * add-beneficiary form. On success it opens SPOTCActivity with the returned reference code, the
 * typed IFSC and the customer number. A fresh CodeRequest per click carries this fragment as its
 * listener, and its read() makes the reply's otcrefcode the message. Any other code shows a
 * warning dialog with the message.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.symelin.R;
import com.symelin.spdmr.sptransfer.SPOTCActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.callback.ResponseListener;
import app.config.AppConfig;
import app.session.SessionStore;
import cn.pedant.SweetAlert.SweetAlertDialog;
import network.CodeRequest;

/**
 * Adds a beneficiary for the SP customer (addBeneficiary); the one-time code it sends is confirmed
 * in SPOTCActivity.
 */
public class AddBeneficiaryFragment extends Fragment implements View.OnClickListener, ResponseListener {
    public View rootView;
    public SessionStore session;
    public EditText[] inputs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sp_addbene, container, false);
        session = new SessionStore(getActivity());
        // The order here must match the errors and keys arrays in onClick; index 4 is the IFSC
        // field that onResponse reads back.
        inputs = new EditText[]{rootView.findViewById(R.id.input_name), rootView.findViewById(R.id.input_nick),
                rootView.findViewById(R.id.input_mobile), rootView.findViewById(R.id.input_number), rootView.findViewById(R.id.input_ifsc)};
        rootView.findViewById(R.id.btn_add).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int[] errors = {R.string.err_msg_acount_name, R.string.err_msg_name, R.string.err_msg_mobile, R.string.err_msg_acount_number, R.string.err_msg_ifsc};
        String[] keys = {AppConfig.keyBenName, AppConfig.keyBenNick, AppConfig.keyBenMobile, AppConfig.keyBenAccountNumber, AppConfig.keyBenIfscCode};
        Map<String, String> params = new HashMap<>();
        // Fields are checked in order, and the first blank one (after trim) gets its error and
        // focus and stops the request. For example, a blank mobile (index 2) stops it before the
        // account number is checked.
        for (int i = 0; i < inputs.length; i++) {
            if (inputs[i].getText().toString().trim().isEmpty()) {
                inputs[i].setError(getString(errors[i]));
                inputs[i].requestFocus();
                return;
            }
            params.put(keys[i], inputs[i].getText().toString().trim());
        }
        params.put(AppConfig.keyApiToken, session.getApiToken());
        // The session value is "d" followed by the current epoch milliseconds, so each click sends
        // a different one.
        params.put(AppConfig.keySession, "d" + System.currentTimeMillis());
        params.put(AppConfig.keyNumber, session.getCustomerNo());
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        new CodeRequest(getActivity(), "ADD") {
            @Override
            protected String read(JSONObject reply) throws Exception {
                // Runs only for a SUCCESS reply; a missing otcrefcode throws and arrives as
                // "ERROR" with the internal error message.
                return reply.getString("otcrefcode");
            }
        }.post(this, AppConfig.dmrSpaisaAddBeneficiaryUrl, params);
    }

    @Override
    public void onResponse(String code, String msg) {
        // The reply may arrive after the fragment has left its activity; then nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (code.equals("ADD")) {
            Intent intent = new Intent(getActivity(), SPOTCActivity.class);
            intent.putExtra(AppConfig.transferTypeOtc, msg);
            intent.putExtra(AppConfig.transferTypeIfsc, inputs[4].getText().toString().trim());
            intent.putExtra(AppConfig.transferTypeCust, session.getCustomerNo());
            startActivity(intent);
        } else {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.oops))
                    .setContentText(msg)
                    .show();
        }
    }
}
