/*
 * Both buttons build a map with the session's customer mobile and hand it to IPayForm.post, which
 * shows the shared dialog, adds the token and dismisses the dialog before the reply lambda runs.
 * The Aadhaar step only reports that an OTP went out. On a "TXN" code the OTP step chains
 * loadRemitter, and that call's own "TXN" opens IPayTabsActivity. Any other code shows the server
 * message in IPayForm's warning dialog and leaves the screen as it is, so the user can try again.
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import network.PortalRequest;
import network.RemitterRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Verifies an activated remitter (KYC by Aadhaar with an OTP to its mobile), then loads it and
 * opens its workspace.
 */
public class IPayCreateSenderIsVerifiedActivity extends AppCompatActivity implements View.OnClickListener {
    SessionStore session;
    ProgressDialog progressDialog;
    EditText aadhaarInput, otpInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipay_verify);
        session = new SessionStore(getApplicationContext());
        // The dialog can't be cancelled, so back can't hide it mid-request; only IPayForm.post's
        // reply handler dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        ((TextView) findViewById(R.id.sendername)).setText(session.getIpayCustomer());
        aadhaarInput = findViewById(R.id.input_aadhaar);
        otpInput = findViewById(R.id.input_otp);
        findViewById(R.id.btn_send).setOnClickListener(this);
        // Any click that isn't btn_send is taken as the OTP submit, so only these two views may
        // use this listener.
        findViewById(R.id.btn_otc).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", session.getIpayCustomer());
        if (v.getId() == R.id.btn_send) {
            if (IPayForm.isEmpty(aadhaarInput, R.string.err_msg_aadhaar)) {
                return;
            }
            // The value is trimmed, matching isEmpty's check, so surrounding spaces never reach
            // the portal.
            params.put("aadhaar", aadhaarInput.getText().toString().trim());
            // The same URL fills both slots, so this KYC call goes to one endpoint whatever the
            // session's DMR type.
            IPayForm.post(this, progressDialog, new PortalRequest(this), AppConfig.ipayKycRemitterUrl, AppConfig.ipayKycRemitterUrl, params, (code, message) -> {
                if (code.equals("TXN")) {
                    new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(getString(R.string.otp_send)).show();
                } else {
                    IPayForm.alert(this, message);
                }
            });
        } else if (!IPayForm.isEmpty(otpInput, R.string.err_msg_otp)) {
            params.put("otp", otpInput.getText().toString().trim());
            IPayForm.post(this, progressDialog, new PortalRequest(this), AppConfig.ipayKycRemitterValidateUrl, AppConfig.ipayKycRemitterValidateUrl, params, (code, message) -> {
                if (code.equals("TXN")) {
                    loadRemitter();
                } else {
                    IPayForm.alert(this, message);
                }
            });
        }
    }

    private void loadRemitter() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", session.getIpayCustomer());
        // Unlike the KYC calls, this one carries the outlet id and switches between the IPay and
        // DMR6 detail endpoints.
        params.put(AppConfig.keyOutletId, session.getLoginResponse().getIpayoutletid());
        IPayForm.post(this, progressDialog, RemitterRequest.getInstance(this), AppConfig.ipayRemitterDetailsUrl, AppConfig.dmr6RemitterDetailsUrl, params, (code, message) -> {
            if (code.equals("TXN")) {
                startActivity(new Intent(this, IPayTabsActivity.class));
                // The screen is finished so that back from the workspace doesn't return to
                // verification.
                finish();
            } else {
                IPayForm.alert(this, message);
            }
        });
    }
}
