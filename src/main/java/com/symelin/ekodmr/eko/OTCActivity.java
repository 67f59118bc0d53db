/*
 * Collects a one-time code for the customer id that MoneyActivity stored in the session, and
 * checks it with the server. verifyOtc posts the code with the session's OTP reference id,
 * resendOtc asks for a new code, and both replies arrive in onResponse. A "0" reply shows a
 * success dialog whose OK button calls requestCustomerVerification to look the customer up again.
 * A "00" reply to that lookup opens AddBeneMain and closes this screen.
 */
package com.symelin.ekodmr.eko;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelin.R;
import com.google.android.material.textfield.TextInputLayout;

import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import ekorequest.MoneyApiClient;
import ekorequest.OtcResendApiClient;
import ekorequest.OtcVerifyApiClient;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Suppresses the lint warning that R.id values may not be constants, which matters because onClick
 * uses them as switch cases.
 */
@SuppressLint("NonConstantResourceId")
public class OTCActivity extends androidx.appcompat.app.AppCompatActivity implements android.view.View.OnClickListener, ResponseListener{
    public static final String TAG = OTCActivity.class.getSimpleName();
    public Context context;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;
    public ResponseListener responseListener;
    public TextInputLayout otcInputLayout;
    public EditText otcInput;
    public SessionStore session;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Read from the launch extras in onCreate; stays null when there are no extras or when the
     * value is not a String.
     */
    public String intentExtra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry; focusWithSoftInput shows it only after an
        // empty-field error.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_otc);

        context = this;
        responseListener = this;
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the spinner stays up until onResponse calls hideProgress.
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinator);
        // Toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.otc));
        setSupportActionBar(toolbar);
        // The toolbar back arrow behaves exactly like the system back button.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onBackPressed();
            }
        });
        otcInputLayout = findViewById(R.id.input_layout_otc);
        otcInput = findViewById(R.id.input_otc);

        try {
            Bundle bd = getIntent().getExtras();
            // Extras are optional; a missing bundle or a failed cast leaves intentExtra null, and
            // the exception is only printed.
            if (bd != null) {
                intentExtra = (String) bd.get(AppConfig.emptyString);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        findViewById(R.id.btn_otc).setOnClickListener(this);
        findViewById(R.id.re_otc).setOnClickListener(this);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(final View view) {
        try {
            // Submit sends a request only after validateOtcInput passes, while resend needs no
            // input at all.
            switch (view.getId()) {
                case R.id.btn_otc:
                    if (validateOtcInput()) {
                        verifyOtc(otcInput.getText().toString().trim());
                    }
                    break;
                case R.id.re_otc:
                        resendOtc();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the token, the session's customer id and OTP reference id, and the typed code to the
     * verification URL through OtcVerifyApiClient.
     */
    public final void verifyOtc(final String otc) {
        try {
            // Without a connection no request is made and no spinner appears; only a warning alert
            // is shown.
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage("Otc verification...");
                showProgress();
                Map<String, String> param = new HashMap<String, String>();
                param.put(AppConfig.keyApiToken, session.getApiToken());
                param.put(AppConfig.keyCustId, session.getCustomerId());
                param.put(AppConfig.keyOtpRefId, session.getOtpRefId());
                param.put(AppConfig.keyOtp,otc );
                param.put(AppConfig.keyFormat, AppConfig.keyJson);
                OtcVerifyApiClient.getInstance(getApplicationContext()).post(responseListener, AppConfig.ekoVerificationUrl, param);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Asks for a fresh code for the session's customer id; the server reply is handled in
     * onResponse like any other.
     */
    public final void resendOtc() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage("Please wait....");
                showProgress();
                Map<String, String> param = new HashMap<String, String>();
                param.put(AppConfig.keyApiToken, session.getApiToken());
                param.put(AppConfig.keyCustId, session.getCustomerId());
                param.put(AppConfig.keyFormat, AppConfig.keyJson);
                OtcResendApiClient.getInstance(context).post(responseListener, AppConfig.ekoResendOtpUrl, param);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }



    @Override
    public void onResponse(String resCode, String resMessage) {
        try {
            hideProgress();
            // Every branch either assigns dialog or returns, which Java's definite-assignment rule
            // requires before dialog.show().
            Dialog dialog;
            // "OTP" only shows a success message that closes on OK.
            if(resCode.equals("OTP")){
                 dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getResources().getString(R.string.success))
                        .setContentText(resMessage)
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        });
            }else if(resCode.equals("0")){
                 // "0" chains into the customer lookup once the user presses OK, using the id
                 // saved in session.
                 dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getResources().getString(R.string.success))
                        .setContentText(resMessage)
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                requestCustomerVerification(session.getCustomerId());
                            }
                        });
            }else if(resCode.equals("ERROR")){
                 dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(resMessage);
            }
            else if(resCode.equals("00")) {
                // "00" opens AddBeneMain and finishes this activity so that back does not return
                // here; the return skips dialog.show because no dialog was built.
                startActivity(new Intent(context, AddBeneMain.class));
                ((Activity)context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                ((Activity)context).finish();
                return;
            }else{
                // Any other code, including "ERROR" and unknown ones, shows a warning with the
                // server message.
                dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(resMessage);
            }
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Runs the same customer lookup as MoneyActivity.submitCustomerNumber, posted to the
     * get-customers URL through MoneyApiClient; its reply comes back into onResponse.
     */
    public final void requestCustomerVerification(final String custNumber){
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> param = new HashMap<String, String>();
                param.put(AppConfig.keyApiToken, session.getApiToken());
                param.put(AppConfig.keyCustId, custNumber);
                param.put(AppConfig.keyFormat, AppConfig.keyJson);
                MoneyApiClient.getInstance(context).post(responseListener, AppConfig.ekoGetCustomersUrl, param);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Rejects only an empty trimmed field, so a single character passes here, unlike the
     * two-character minimum in MoneyActivity's OTP dialog.
     */
    public final boolean validateOtcInput() {
        try {
            if (otcInput.getText().toString().trim().length() < 1) {
                otcInputLayout.setError(getString(R.string.hint_otc));
                focusWithSoftInput(otcInput);
                return false;
            } else {
                otcInputLayout.setErrorEnabled(false);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * The guard keeps a second call from showing the dialog again while it is already visible.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The window switches to ALWAYS_VISIBLE only if focus is gained, undoing the hidden mode set
     * in onCreate.
     */
    public final void focusWithSoftInput(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
