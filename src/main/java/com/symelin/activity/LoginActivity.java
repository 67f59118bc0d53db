/*
 * onClick sends the login button through validate and then login, and sends the two links to their
 * screens. login checks the network, stores the derived device id, and posts the credentials
 * through SessionManager.requestLogin with this activity as listener, showing a progress dialog.
 * onResponse always dismisses that dialog, then opens the OTP screen, the profile or the home, or
 * shows the error.
 */
package com.symelin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.symelin.R;

import java.util.HashMap;
import java.util.Map;

import app.api.SessionManager;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Signs the user in with user id and password through SessionManager, then goes on as the splash
 * does: the login OTP screen, the profile when KYC details are forced and missing, or the home.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = "LoginActivity";
    public Context context;
    public SessionStore session;
    /**
     * Not cancelable, so the user waits until onResponse closes it.
     */
    public ProgressDialog progressDialog;
    public EditText usernameInput, passwordInput;
    public TextView usernameError, passwordError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        usernameInput = findViewById(R.id.input_username);
        passwordInput = findViewById(R.id.input_password);
        usernameError = findViewById(R.id.error_username);
        passwordError = findViewById(R.id.error_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.forgot).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                if (validate()) {
                    login();
                }
                break;
            case R.id.forgot:
                startActivity(new Intent(this, ForgotActivity.class));
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /**
     * Sets each error label first and then reads the visibilities back, so both empty fields show
     * their errors in one pass. For example, user "abc" with an empty password shows only the
     * password error and returns false.
     */
    public final boolean validate() {
        usernameError.setVisibility(usernameInput.getText().toString().trim().isEmpty() ? View.VISIBLE : View.GONE);
        passwordError.setVisibility(passwordInput.getText().toString().trim().isEmpty() ? View.VISIBLE : View.GONE);
        return usernameError.getVisibility() == View.GONE && passwordError.getVisibility() == View.GONE;
    }

    public final void login() {
        try {
            // When offline, nothing is sent and the progress dialog never appears.
            if (!NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
                return;
            }
            String userName = usernameInput.getText().toString().trim();
            // The device id is the user name plus id, as the splash rebuilds it before resuming.
            session.setDeviceId(userName + session.getId());
            Map<String, String> params = new HashMap<>();
            params.put(AppConfig.keyUid, userName);
            params.put(AppConfig.keyPassword, passwordInput.getText().toString().trim());
            // The IP key carries the device id just stored.
            params.put(AppConfig.keyIp, session.getDeviceId());
            params.put(AppConfig.keyRegId, session.getRegId());
            params.put(AppConfig.keyFormat, AppConfig.keyJson);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
            SessionManager.getInstance(getApplicationContext()).requestLogin(this, userName, "0", true, AppConfig.loginUrl, params);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResponse(String code, String message) {
        // Dismissed first, so every outcome, errors included, closes the wait dialog.
        progressDialog.dismiss();
        if (code.equals("LOGINOTP")) {
            // The password goes along to the OTP screen, and this screen stays open behind it.
            startActivity(new Intent(this, OTPActivity.class).putExtra(AppConfig.keyPassword, passwordInput.getText().toString().trim()));
        } else if (code.equals("SUCCESS")) {
            // Either number empty counts as missing; for example, an Aadhaar number with no PAN is
            // missing.
            boolean kycMissing = session.getAadhaarNumberText().isEmpty() || session.getPanCardText().isEmpty();
            // The profile opens only when both flags are the exact string "true" and a number is
            // missing, and otherwise the home opens.
            if (session.getCheckGst().equals("true") && session.getForceGst().equals("true") && kycMissing) {
                startActivity(new Intent(this, ProfileActivity.class).putExtra(AppConfig.keyPanCard, true));
            } else {
                startActivity(new Intent(this, CustomActivity.class));
            }
            // Finishes only on SUCCESS, so Back from the next screen does not return to the login
            // form.
            finish();
        } else {
            // FAILED shows dialog type 1 and any other code type 3, both with the server's
            // message.
            new SweetAlertDialog(context, code.equals("FAILED") ? 1 : 3).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
