/*
 * Each click builds a fresh map. The send button needs Aadhaar and PAN, posts them with the outlet
 * id to the initiate URL and shows the server's own message on "TXN". The OTP button posts only
 * the OTP, plus IPayForm's token and format. On a validated OTP a re-login is fired with an empty
 * callback and the success dialog shows at once; the screen closes only when that dialog is
 * confirmed.
 */
package com.symelin.ipaykyc;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.symelin.R;
import com.symelin.ipaydmr.activity.IPayForm;

import app.api.SessionManager;
import app.config.AppConfig;
import app.session.SessionStore;

import cn.pedant.SweetAlert.SweetAlertDialog;

import network.PortalRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The agent's own IPay KYC, asked for when the session says it is mandatory and not approved:
 * Aadhaar and PAN go to the portal, which sends an OTP to the agent's mobile; the OTP approves the
 * KYC and the session is read again so the app sees it.
 */
public class KYCIPayActivity extends AppCompatActivity implements View.OnClickListener {
    SessionStore session;
    ProgressDialog progressDialog;
    EditText aadhaarInput, panInput, otpInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipay_kyc);
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // The dialog can't be cancelled; IPayForm.post dismisses it when each reply arrives.
        progressDialog.setCancelable(false);
        aadhaarInput = findViewById(R.id.input_aadhaar);
        panInput = findViewById(R.id.input_pan);
        otpInput = findViewById(R.id.input_otp);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_otc).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<>();
        if (v.getId() == R.id.btn_send) {
            // || stops at the first empty field, so with both empty only Aadhaar is marked.
            if (IPayForm.isEmpty(aadhaarInput, R.string.err_msg_aadhaar) || IPayForm.isEmpty(panInput, R.string.err_msg_pan)) {
                return;
            }
            params.put("aadhaar", aadhaarInput.getText().toString().trim());
            params.put("pancard", panInput.getText().toString().trim());
            params.put(AppConfig.keyOutletId, session.getLoginResponse().getIpayoutletid());
            // Both URL slots hold the same address, so the DMR type never changes the endpoint.
            IPayForm.post(this, progressDialog, new PortalRequest(this), AppConfig.ipayKycV2InitiateUrl, AppConfig.ipayKycV2InitiateUrl, params, (code, message) -> {
                if (code.equals("TXN")) {
                    new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message).show();
                } else {
                    IPayForm.alert(this, message);
                }
            });
        } else if (!IPayForm.isEmpty(otpInput, R.string.err_msg_otp)) {
            // No Aadhaar, PAN or outlet id goes here; the OTP alone is sent with the token.
            params.put("otp", otpInput.getText().toString().trim());
            IPayForm.post(this, progressDialog, new PortalRequest(this), AppConfig.ipayKycV2ValidateUrl, AppConfig.ipayKycV2ValidateUrl, params, (code, message) -> {
                if (code.equals("TXN")) {
                    // The re-login's reply is ignored and not awaited, so the dialog below may
                    // show before the session is read again.
                    SessionManager.getInstance(this).requestLogin((c, m) -> { }, session.getUserName(), "1", true, AppConfig.verifyTokenUrl, new HashMap<>());
                    new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message)
                            .setConfirmClickListener(dialog -> {
                                dialog.dismiss();
                                // The screen is finished only on confirm, so the user sees the
                                // message first.
                                finish();
                            }).show();
                } else {
                    IPayForm.alert(this, message);
                }
            });
        }
    }
}
