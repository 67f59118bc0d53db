/*
 * Checks a login one-time code. On creation it starts a one-second poll that copies a code found
 * in AppData.otpBean into the input field and then stops; the user may also type the code.
 * Submitting cancels the poll and shows a blocking progress dialog. It then sends the user name,
 * the value received under the password extra, the device id and the typed code to the OTP login
 * URL through SessionManager. onResponse hides the dialog and sends a success to ProfileActivity
 * or CustomActivity, while failures show an alert.
 */
package com.symelin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelin.R;
import com.google.android.material.textfield.TextInputLayout;

import app.api.SessionManager;

import app.callback.ResponseListener;

import androidx.appcompat.app.AppCompatActivity;

import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;

import data.AppData;

import app.session.SessionStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class OTPActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = OTPActivity.class.getSimpleName();
    public Context context;
    public SessionStore session;
    public LocalStore requestHelper;
    public EditText otpInput;
    public TextInputLayout otpInputLayout;
    public ProgressDialog progressDialog;
    public Toolbar toolbar;

    public CoordinatorLayout coordinatorLayout;
    public ResponseListener responseListener;
    /**
     * Once cancelled, a Timer can't schedule again, so polling runs at most once per activity
     * instance. Repeated cancel calls have no effect, and the back, navigation, submit and destroy
     * paths all make them.
     */
    public Timer timer = new Timer();
    /**
     * Filled from the intent extra stored under keyPassword and sent back under that same key in
     * submitOtp. It stays "" when no extras arrive.
     */
    public String otp = "";

    /**
     * Stops the poll before closing so the timer thread doesn't keep posting to a finished screen.
     */
    @Override
    public void onBackPressed() {
        timer.cancel();
        finish();
    }

    /**
     * Cancels here as well because the activity can be destroyed without passing through
     * onBackPressed.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btn_otp) {
                if (validateOtpInput()) {
                    // Stops the poll before submitting so autofill no longer changes the field
                    // once the user has committed a code.
                    timer.cancel();
                    submitOtp();
                }
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays hidden when the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        context = this;
        responseListener = this;
        session = new SessionStore(getApplicationContext());
        requestHelper = new LocalStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // Started before otpInput is bound below. This works because each tick posts its work to
        // the main thread, and that work can't run until this onCreate has returned.
        startOtpPolling();

        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                otp = (String) b.get(AppConfig.keyPassword);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.otp));
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.cancel();
                onBackPressed();
            }
        });

        otpInputLayout = (TextInputLayout) findViewById(R.id.input_layout_otp);
        otpInput = (EditText) findViewById(R.id.input_otp);

        findViewById(R.id.btn_otp).setOnClickListener(this);
        // The toolbar also routes clicks to onClick, but onClick only acts on btn_otp, so toolbar
        // taps do nothing there.
        findViewById(R.id.toolbar).setOnClickListener(this);

    }

    /**
     * Shows progress only when online. Offline, it shows a warning and never opens the dialog. The
     * typed code is trimmed before it is sent under keyOtp.
     */
    public final void submitOtp() {

        try {

            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage("Otp verification...");
                showProgress();
                Map<String, String> postParam = new HashMap<String, String>();
                postParam.put(AppConfig.keyUid, session.getUserName());
                postParam.put(AppConfig.keyPassword, otp);
                postParam.put(AppConfig.keyIp, session.getDeviceId());
                postParam.put(AppConfig.keyOtp, otpInput.getText().toString().trim());
                postParam.put(AppConfig.keyFormat, AppConfig.keyJson);
                // responseListener is this activity, and its onResponse is where the dialog shown
                // above gets dismissed.
                SessionManager.getInstance(getApplicationContext()).requestLogin(responseListener, session.getUserName(), "0", true, AppConfig.loginOtpUrl, postParam);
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
     * Schedules a task with no delay and a 1000 ms period. Each tick runs on the timer thread and
     * posts to a Handler made on the main thread, so the EditText is touched only on the UI
     * thread. A code that is non-null and not "1" is copied in, the cursor moves to its end and
     * polling ends. Any exception, such as a null otpBean, also ends polling.
     */
    public void startOtpPolling() {
        try {


            final Handler h = new Handler();
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    h.post(new Runnable() {
                        public void run() {
                            try {
                                if (AppData.otpBean.getOtp() != null && !AppData.otpBean.getOtp().equals("1")) {
                                    otpInput.setText(AppData.otpBean.getOtp());
                                    otpInput.setSelection(otpInput.getText().length());
                                    timer.cancel();
                                }
                            } catch (Exception e) {
                                timer.cancel();
                                FirebaseCrashlytics.getInstance().log(TAG);
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
            timer.schedule(task, 0, 1000);

        } catch (Exception e) {

            timer.cancel();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Only when the view accepts focus does the window switch to always showing the keyboard,
     * overriding the hidden mode set in onCreate.
     */
    public final void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Guarded so repeated calls never show the dialog twice; hideProgress below likewise dismisses
     * only a visible dialog.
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
     * Dismisses progress first, whatever the outcome.
     */
    @Override
    public void onResponse(String status, String message) {

        try {
            hideProgress();

            if (status.equals("SUCCESS")) {
                // Both session flags must be exactly "true". Then an empty Aadhaar or PAN text
                // sends the user to ProfileActivity with keyPanCard set; for example, a filled
                // Aadhaar with PAN "" still redirects.
                if (session.getCheckGst().equals("true") && session.getForceGst().equals("true")) {
                    if (session.getAadhaarNumberText().equals("") || session.getAadhaarNumberText().length() < 1 ||
                            session.getPanCardText().length() < 1 || session.getPanCardText().equals("")) {
                        Intent intent = new Intent(context, ProfileActivity.class);
                        intent.putExtra(AppConfig.keyPanCard, true);
                        ((Activity) context).startActivity(intent);
                        finish();
                        ((Activity) context).overridePendingTransition(
                                R.anim.slide_right, R.anim.abc_anim);
                        // Returns so the CustomActivity launch and the finish call below are
                        // skipped for this branch.
                        return;
                    } else {
                        startActivity(new Intent(this, CustomActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, CustomActivity.class));
                }
                // Closes the OTP screen after either CustomActivity launch so that back does not
                // return to it.
                finish();
            } else {
                SweetAlertDialog alertDialog;
                // FAILED gets an error-style alert and ERROR a warning, both with the server
                // message. Any other status shows the generic server string instead of the
                // message.
                if (status.equals("FAILED")) {
                    alertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message);
                } else if (status.equals("ERROR")) {

                    alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message);

                } else {

                    alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.server));
                }

                alertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Accepts any input that is non-blank after trimming. For example, "  " fails, shows the error
     * and focuses the field. An exception also returns false.
     */
    public final boolean validateOtpInput() {

        try {

            if (otpInput.getText().toString().trim().length() < 1) {
                otpInputLayout.setError(getString(R.string.err_msg_otp));
                focusAndShowKeyboard(otpInput);
                return false;
            } else {
                otpInputLayout.setErrorEnabled(false);
            }

            return true;

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return false;
    }
}
