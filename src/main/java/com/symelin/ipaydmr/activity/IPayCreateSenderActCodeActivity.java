/*
 * Sends the mobile stored as the session's iPay customer, with the typed code, through
 * IPayForm.post, which receives both the ipay and dmr6 validate URLs. The reply's code and message
 * reach the lambda. TXN opens IPayCreateSenderIsVerifiedActivity and finishes this screen, and any
 * other code goes to IPayForm.alert.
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
 * Activates a registered remitter with the code the portal sent to its mobile (after registering,
 * or when the look-up found the registration incomplete); verification comes next.
 */
public class IPayCreateSenderActCodeActivity extends AppCompatActivity implements View.OnClickListener {
    SessionStore session;
    ProgressDialog progressDialog;
    EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipay_actcode);
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // The wait dialog cannot be cancelled by the user.
        progressDialog.setCancelable(false);
        ((TextView) findViewById(R.id.sendername)).setText(session.getIpayCustomer());
        codeInput = findViewById(R.id.input_otp);
        findViewById(R.id.btn_otc).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A true result from IPayForm.isEmpty for the code field stops the submit before any
        // request is built.
        if (IPayForm.isEmpty(codeInput, R.string.err_msg_otp)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The mobile is read from the session, the same value shown in the header, so this screen
        // needs no intent extras.
        params.put("mobile", session.getIpayCustomer());
        params.put("otp", codeInput.getText().toString().trim());
        IPayForm.post(this, progressDialog, new PortalRequest(this), AppConfig.ipayRemitterValidateUrl, AppConfig.dmr6RemitterValidateUrl, params, (code, message) -> {
            if (code.equals("TXN")) {
                startActivity(new Intent(this, IPayCreateSenderIsVerifiedActivity.class));
                // Finishing takes this screen off the back stack, so back from the next screen
                // does not return to code entry.
                finish();
            } else {
                IPayForm.alert(this, message);
            }
        });
    }
}
