/*
 * Collects the old, new and confirm passwords, validates them locally and sends a change request
 * to the server; a successful change logs the user out. The submit button runs
 * validateOldPassword, then validateNewPasswords, and calls changePassword only when both pass.
 * changePassword posts the API token and both passwords through ChangePasswordRequest, with this
 * activity as the ResponseListener. onResponse dismisses the progress dialog; on SUCCESS it
 * overwrites the login session with logout values, opens LoginActivity and finishes both the
 * activity stored in AppConfig.appContext and this one. A validation failure marks the offending
 * TextInputLayout and moves focus to its field with the keyboard raised.
 */
package com.symelin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.api.ChangePasswordRequest;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import com.symelin.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ChangePasswordActivity extends AppCompatActivity implements
        View.OnClickListener, ResponseListener {
    public static final String TAG = ChangePasswordActivity.class
            .getSimpleName();
    public Context context;
    public ResponseListener callback;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public TextInputLayout oldPasswordLayout, newPasswordLayout,
            confirmPasswordLayout;
    public SessionStore userSession;
    public ProgressDialog progressDialog;
    public EditText oldPasswordField, newPasswordField, confirmPasswordField;
    /**
     * Scrolling notice line; the setSelected(true) in onCreate is what starts a marquee TextView
     * scrolling.
     */
    public TextView marqueeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; requestFocusAndShowKeyboard later switches the window to
        // ALWAYS_VISIBLE when validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_changepassword);
        context = this;
        callback = this;
        // Set Session
        userSession = new SessionStore(context);
        // Not cancelable; within this class only hideProgress, called from onResponse, dismisses
        // it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.menuChangePassword);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Setting Layout elements
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorchange);
        oldPasswordLayout = (TextInputLayout) findViewById(R.id.input_layout_old);
        oldPasswordField = (EditText) findViewById(R.id.input_old);
        newPasswordLayout = (TextInputLayout) findViewById(R.id.input_layout_new);
        newPasswordField = (EditText) findViewById(R.id.input_new);
        confirmPasswordLayout = (TextInputLayout) findViewById(R.id.input_layout_conf);
        confirmPasswordField = (EditText) findViewById(R.id.input_conf);
        marqueeText = (TextView) findViewById(R.id.marqueetext);
        // The session builds the notice as HTML, which is rendered into styled text here.
        marqueeText.setText(Html.fromHtml(userSession.buildAppNoticeHtml()));
        marqueeText.setSelected(true);
        // The submit button has the id recharge; onClick routes it to validation and then to the
        // password change.
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Onclick of view ids
     */
    @Override
    public void onClick(View view) {
        try {
            int viewID = view.getId();
            switch (viewID) {
                case R.id.recharge:
                    // The confirm field's value is sent as the new password; validateNewPasswords
                    // has already required it to equal the new field after trimming.
                    try {
                        // Validating old password
                        if (validateOldPassword()) {
                            // Validating new password
                            if (validateNewPasswords()) {
                                // Changing Password To Server
                                changePassword(oldPasswordField.getText().toString().trim(),
                                        confirmPasswordField.getText().toString().trim());
                            } else {
                                // Validation failed, so the typed values stay in place for the
                                // user to correct.
                                return;
                            }
                        } else {
                            return;
                        }
                        // The fields are cleared once the request has been handed off, or once the
                        // offline dialog has been shown, before any server reply arrives.
                        oldPasswordField.setText("");
                        newPasswordField.setText("");
                        confirmPasswordField.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Cancel only clears the three inputs; any error markers on the layouts stay as
                // they are.
                case R.id.cancel:
                    oldPasswordField.setText("");
                    newPasswordField.setText("");
                    confirmPasswordField.setText("");
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, String message) {
        try {
            hideProgress();
            if (response.equals("SUCCESS")) {
                // Saves the logout key with doubleZero values in place of the current login before
                // routing to LoginActivity.
                userSession.saveLoginSession(AppConfig.logoutKey, AppConfig.doubleZero,
                        AppConfig.doubleZero);
                // Besides this screen, the activity stored in AppConfig.appContext is also
                // finished; the cast requires that field to hold an Activity.
                startActivity(new Intent(context, LoginActivity.class));
                ((Activity) AppConfig.appContext).finish();
                finish();
            } else if (response.equals("FAILED")) {
                // FAILED and ERROR show the server's message; any other value falls through to the
                // generic server string.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();
            } else if (response.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Form Input Validation
     */
    public final boolean validateOldPassword() {
        boolean flag = false;
        try {
            // Only emptiness is checked: whitespace-only input such as "   " trims to length 0 and
            // fails.
            if (oldPasswordField.getText().toString().trim().length() < 1) {
                oldPasswordLayout.setError(getString(R.string.err_msg_old));
                requestFocusAndShowKeyboard(oldPasswordField);
                flag = false;
            } else {
                // setErrorEnabled(false) removes any earlier error text along with the space
                // reserved for it.
                oldPasswordLayout.setErrorEnabled(false);
                flag = true;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            // Any exception counts as invalid, so onClick stops before sending anything.
            flag = false;
        }
        return flag;
    }

    /*
     * Validating New Password
     */
    public final boolean validateNewPasswords() {
        boolean flag = false;
        try {
            // Checks run in order: the new password must be non-empty, then it must match the
            // confirm field after trimming. For example, "abc1 " and "abc1" pass, while "abc1" and
            // "abc2" mark the confirm layout.
            if (newPasswordField.getText().toString().trim().length() < 1) {
                newPasswordLayout.setError(getString(R.string.err_msg_new));
                requestFocusAndShowKeyboard(newPasswordField);
                flag = false;
            } else if (!newPasswordField.getText().toString().trim()
                    .equals(confirmPasswordField.getText().toString().trim())) {
                confirmPasswordLayout.setError(getString(R.string.err_msg_conf));
                requestFocusAndShowKeyboard(confirmPasswordField);
                flag = false;
            } else {
                newPasswordLayout.setErrorEnabled(false);
                confirmPasswordLayout.setErrorEnabled(false);
                flag = true;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Changing Password To Server
     */
    public final void changePassword(String oldPassword, String password) {
        try {
            // When offline no progress dialog is shown, only a warning; the caller still clears
            // the fields afterwards.
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                // The request body holds the session API token, the old and new passwords, and the
                // response-format key.
                params.put(AppConfig.keyApiToken, userSession.getApiToken());
                params.put(AppConfig.keyOldPassword, oldPassword);
                params.put(AppConfig.keyNewPassword, password);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                ChangePasswordRequest.getInstance(context).sendRequest(callback,
                        AppConfig.changeUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void requestFocusAndShowKeyboard(View view) {
        // Raises the keyboard only if the field actually took focus; the window stays in
        // ALWAYS_VISIBLE mode afterwards.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showProgress() {
        // The isShowing checks keep a second show or dismiss call from acting twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
