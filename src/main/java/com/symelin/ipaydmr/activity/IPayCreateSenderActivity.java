/*
 * Requires a first name, last name and pincode, then posts them through IPayForm.post with the
 * session's iPay customer mobile and the outlet id from the login response. IPayForm.post receives
 * both the ipay and dmr6 remitter URLs. The lambda gets the reply: TXN moves on to
 * IPayCreateSenderActCodeActivity and finishes this screen, and any other code is shown with
 * IPayForm.alert.
 */
package com.symelin.ipaydmr.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.symelin.R;

import app.config.AppConfig;
import app.session.SessionStore;

import network.PortalRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the remitter whose mobile MoneyIPayActivity did not find: its name and pincode go to
 * the portal, which sends an activation code to that mobile; the code is entered next.
 */
public class IPayCreateSenderActivity extends AppCompatActivity implements View.OnClickListener {
    SessionStore session;
    ProgressDialog progressDialog;
    EditText firstNameInput, lastNameInput, pincodeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipay_sender);
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // The wait dialog cannot be cancelled by the user.
        progressDialog.setCancelable(false);
        ((TextView) findViewById(R.id.sendername)).setText(session.getIpayCustomer());
        firstNameInput = findViewById(R.id.input_first);
        lastNameInput = findViewById(R.id.input_last);
        pincodeInput = findViewById(R.id.input_pincode);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks short-circuit in field order, so each press reports only the first empty
        // field among first name, last name and pincode.
        if (IPayForm.isEmpty(firstNameInput, R.string.err_msg_cust_first) || IPayForm.isEmpty(lastNameInput, R.string.err_msg_cust_last)
                || IPayForm.isEmpty(pincodeInput, R.string.err_msg_pincode)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", session.getIpayCustomer());
        params.put("firstname", firstNameInput.getText().toString().trim());
        params.put("lastname", lastNameInput.getText().toString().trim());
        // The pincode is sent as typed text, since only emptiness is checked.
        params.put("pincode", pincodeInput.getText().toString().trim());
        // The outlet id is read from the stored login response, so this screen relies on that
        // response being in the session.
        params.put(AppConfig.keyOutletId, session.getLoginResponse().getIpayoutletid());
        IPayForm.post(this, progressDialog, new PortalRequest(this), AppConfig.ipayRemitterUrl, AppConfig.dmr6RemitterUrl, params, (code, message) -> {
            if (code.equals("TXN")) {
                startActivity(new Intent(this, IPayCreateSenderActCodeActivity.class));
                // Finishing removes the form from the back stack, so back from the code screen
                // does not reopen it.
                finish();
            } else {
                IPayForm.alert(this, message);
            }
        });
    }
}
