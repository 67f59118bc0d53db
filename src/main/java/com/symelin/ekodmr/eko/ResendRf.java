/*
 * Collects a one-time code for the refund named by the reference id in the launching intent, and
 * can either submit that code or ask for it to be sent again. Each action checks connectivity
 * first. It then shows the shared progress dialog, builds a parameter map with the session API
 * token and the reference id, and passes the map to a singleton request object with this activity
 * as the listener. onResponse closes the progress dialog and turns the returned status into a
 * dialog. Status "0" leads on to AddBeneMain and closes this screen. Errors in the handlers are
 * logged to Crashlytics instead of being thrown.
 */
package com.symelin.ekodmr.eko;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.callback.ResponseListener;
import app.session.SessionStore;
import app.config.AppConfig;
import app.config.NetworkUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.symelin.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import ekorequest.EkoRefundRequest;
import ekorequest.EkoRefundOtpResendRequest;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ResendRf extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String logTag = ResendRf.class.getSimpleName();

    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public TextInputLayout otpInputLayout;
    public EditText otpInput;
    public Context context;
    public ResponseListener responseListener;
    public ProgressDialog progressDialog;
    public SessionStore session;
    /**
     * Stays "0" when the intent has no extras. If extras exist but lack the key, Bundle.get
     * returns null and that null is what gets sent. It is sent as keyTid by both submitOtp and
     * resendOtp.
     */
    public String referenceId = "0";
    /**
     * Holds the keyTxn extra from the launching intent.
     */
    public String extraValue = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden. focusView switches it to always visible when validation
        // fails.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_reotp);
        context = this;
        // Both request classes report back through this reference, so replies to submit and resend
        // both arrive in onResponse.
        responseListener = this;
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so it stays up until onResponse calls dismissProgress.
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.ek_refund));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        otpInputLayout = (TextInputLayout) findViewById(R.id.input_layout_otc);
        otpInput = (EditText) findViewById(R.id.input_otc);

        // A non-String value under either key throws ClassCastException here. It is caught, and
        // the fields keep whatever was set before the failing cast.
        try {
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                referenceId = (String) extra.get(AppConfig.keyTidShort);
                extraValue = (String) extra.get(AppConfig.keyTxn);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.btn_otc).setOnClickListener(this);
        findViewById(R.id.re_otc).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                // validateOtp only rejects blank input, so any non-blank trimmed text is submitted
                // as the code.
                case R.id.btn_otc:
                    if (validateOtp()) {
                        submitOtp(otpInput.getText().toString().trim());
                    }
                    break;

                case R.id.re_otc:
                    resendOtp();
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the code with keyState fixed at "1" and JSON format. The outcome comes back later
     * through onResponse. When offline, a warning dialog is shown and neither the progress dialog
     * nor a request is started.
     */
    public final void submitOtp(String otp) {

        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {


                progressDialog.setMessage("Please wait....");
                showProgress();
                HashMap<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyTid, referenceId);
                params.put(AppConfig.keyOtp, otp);
                params.put(AppConfig.keyState, "1");
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                EkoRefundRequest ekoServices = EkoRefundRequest.getInstance(getApplicationContext());
                ekoServices.request(responseListener, AppConfig.ekoRefundUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same flow as submitOtp, but without the code or state parameters, and posted to the resend
     * URL.
     */
    public final void resendOtp() {

        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {


                progressDialog.setMessage("Please wait....");
                showProgress();
                HashMap<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyTid, referenceId);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                EkoRefundOtpResendRequest ekoServices = EkoRefundOtpResendRequest.getInstance(context);
                ekoServices.request(responseListener, AppConfig.ekoResendRefundOtpUrl, params);

            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();

            }
        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Runs dismissProgress first, so the spinner closes even if the branch below throws. A null
     * status throws NullPointerException, which is caught and logged. Example: "0" shows a success
     * dialog whose OK opens AddBeneMain with a slide animation and finishes this screen. "OTP"
     * shows a success dialog and stays here. "ERROR" and any other status show the same warning
     * with the server message.
     */
    @Override
    public void onResponse(String status, String message) {
        try {
            dismissProgress();

            if (status.equals("0")) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getResources().getString(R.string.success))
                        .setContentText(message)

                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                Intent intent = new Intent(context, AddBeneMain.class);
                                startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                                ((Activity) context).finish();
                            }
                        }).show();
            } else if (status.equals("OTP")) {
                // No navigation here, so the user stays on this screen.
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(message).show();

            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();


            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();


            }


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void dismissProgress() {
        // The isShowing check keeps dismiss from running when nothing is on screen.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void showProgress() {
        // The guard stops a second tap during a request from calling show again.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Passes any non-blank text. Blank input gets the hint_otp string as its error and moves focus
     * to the field. Clearing the error works by disabling error display. Any exception counts as
     * invalid, so no request is sent.
     */
    public final boolean validateOtp() {
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                otpInputLayout.setError(getString(R.string.hint_otp));
                focusView(otpInput);
                return false;
            } else {
                otpInputLayout.setErrorEnabled(false);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;

    }

    public final void focusView(View view) {
        // The keyboard mode only changes if the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
