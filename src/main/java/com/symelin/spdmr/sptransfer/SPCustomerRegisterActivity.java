/*
 * Collects a customer number, first name and last name, checks them, and posts them to the
 * customer register URL. onCreate fills in the number from the session and sends clicks on the
 * register button to onClick. onClick runs the three validators in order and calls
 * registerCustomer only when all of them pass. The reply arrives in onResponse: code "23" opens
 * SPOTCActivity with the server message and the session customer number, then closes this screen;
 * every other code shows the message in a warning. The progress dialog opened by registerCustomer
 * is closed at the start of onResponse.
 */
package com.symelin.spdmr.sptransfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;
import app.session.SessionStore;

import com.symelin.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import requests.CustomerRegisterRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Acts as both the click listener for the register button and the callback for its own register
 * request.
 */
public class SPCustomerRegisterActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    //Log tag
    public static final String TAG = SPCustomerRegisterActivity.class.getSimpleName();

    public Context context;
    public ProgressDialog progressDialog;
    public SessionStore sessionManager;
    public LocalStore registerService;
    /**
     * Holds this activity and is passed to CustomerRegisterRequest so the reply comes back to
     * onResponse.
     */
    public ResponseListener responseListener;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    /**
     * Each TextInputLayout shows the error text for the EditText it wraps.
     */
    public TextInputLayout inputLayoutCustomerNo, inputLayoutFirst, inputLayoutLast;
    public EditText customerNoInput, firstNameInput, lastNameInput;

    /**
     * Handles the reply to registerCustomer, after closing the progress dialog.
     */
    @Override
    public void onResponse(String response, String msg) {
        try {
            hideProgress();
            if (response.equals("23")) {
                // On "23" the server message goes to the next screen under the transferTypeOtc
                // key, with an empty value under transferTypeIfsc and the session customer number
                // under transferTypeCust.
                Intent intent = new Intent(SPCustomerRegisterActivity.this, SPOTCActivity.class);
                intent.putExtra(AppConfig.transferTypeOtc, msg);
                intent.putExtra(AppConfig.transferTypeIfsc, "");
                intent.putExtra(AppConfig.transferTypeCust, sessionManager.getCustomerNo());

                startActivity(intent);
                // finish() removes this form from the back stack, so pressing back on the next
                // screen does not return to it.
                finish();
                // Runs after startActivity so the slide animation applies to this transition.
                overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);


            } else if (response.equals("ERROR")) {
                // Both this branch and the one below show the server message; only "23" moves on.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            }
        } catch (Exception e) {
            // Exceptions are logged to Crashlytics and swallowed, so a bad reply leaves the form
            // on screen.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Takes values that are already trimmed and validated by onClick and sends them with the
     * token, a per-call session value and the format. Offline, it shows a warning and sends
     * nothing.
     */
    public final void registerCustomer(String customerNo, String customerFirstName, String customerLastName) {
        try {
            boolean f = NetworkUtils.ConnectionChecker.isConnected(context);
            if (f) {
                // progressDialog is created in onCreate, so this must not run before it.
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                // The letter d followed by the current millisecond time, so each request carries a
                // different session value.
                params.put(AppConfig.keySession, "d" + System.currentTimeMillis());
                params.put(AppConfig.keyNumber, customerNo);
                params.put(AppConfig.keyFirstNameField, customerFirstName);
                params.put(AppConfig.keyLastNameField, customerLastName);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                CustomerRegisterRequest.getInstance(context).makeRequest(responseListener, AppConfig.dmrSpaisaRegisterCustomerUrl, params);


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

    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The keyboard is forced visible only when the view actually took focus, so the user can
     * correct the field right away.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Only the register button is routed here; any other id falls through the switch and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_reg_cust:
                    try {
                        // The checks stop at the first failure, so only one field shows an error
                        // and takes focus at a time, checked in the order number, first name, last
                        // name.
                        if (!validateCustomerNo()) {
                            return;
                        }
                        if (!validateFirstName()) {
                            return;
                        }
                        if (!validateLastName()) {
                            return;
                        }
                        // Values are trimmed here as well, matching what the validators measured.
                        registerCustomer(customerNoInput.getText().toString().trim(), firstNameInput.getText().toString().trim(), lastNameInput.getText().toString().trim());
                    }catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }

                    break;


            }
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry; focusView later switches it to visible when a field
        // fails validation.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_customerregister);
        context = SPCustomerRegisterActivity.this;
        responseListener = this;
        sessionManager = new SessionStore(getApplicationContext());
        registerService = new LocalStore(context);
        progressDialog = new ProgressDialog(context);
        // The dialog cannot be dismissed by the user; only hideProgress closes it.
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.customer_reg));
        setSupportActionBar(toolbar);
        // Shows a back arrow on the toolbar, and tapping it behaves like the system back button.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorabout);

        inputLayoutCustomerNo = (TextInputLayout) findViewById(R.id.input_layout_customer_no);
        inputLayoutFirst = (TextInputLayout) findViewById(R.id.input_layout_first);
        inputLayoutLast = (TextInputLayout) findViewById(R.id.input_layout_last);



        customerNoInput = (EditText) findViewById(R.id.input_customer_no);
        firstNameInput = (EditText) findViewById(R.id.input_first);
        lastNameInput = (EditText) findViewById(R.id.input_last);

        // Fills in the customer number from the session, so the user usually only needs to enter
        // the names.
        customerNoInput.setText(sessionManager.getCustomerNo());
        findViewById(R.id.btn_reg_cust).setOnClickListener(this);



    }

    /**
     * Passes only when the trimmed number has at least 10 characters. For example, an empty entry
     * gets the empty-field error, "12345" gets the second error, and any 10-character entry
     * passes. The characters themselves are not checked.
     */
    public final boolean validateCustomerNo()
    {
        try {
            if (customerNoInput.getText().toString().trim().length() < 1) {
                inputLayoutCustomerNo.setError(getString(R.string.err_msg_cust_number));
                focusView(customerNoInput);
                return false;
            } else if (customerNoInput.getText().toString().trim().length() <= 9) {
                inputLayoutCustomerNo.setError(getString(R.string.err_msg_cust_numberp));
                focusView(customerNoInput);
                return false;
            } else {
                // Turning the error off clears a message left over from an earlier failed attempt.
                inputLayoutCustomerNo.setErrorEnabled(false);
                return true;
            }
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // Reached only when an exception was caught, so a failed check also stops onClick.
        return false;
    }

    /**
     * Fails only when the trimmed first name is empty; a single space counts as empty.
     */
    public final boolean validateFirstName()
    {
        try {
            if (firstNameInput.getText().toString().trim().length() < 1) {
                inputLayoutFirst.setError(getString(R.string.err_msg_cust_first));
                focusView(firstNameInput);
                return false;
            } else {
                inputLayoutFirst.setErrorEnabled(false);
                return true;
            }
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same rule as the first name: only an empty trimmed value fails.
     */
    public final boolean validateLastName()
    {
        try {
            if (lastNameInput.getText().toString().trim().length() < 1) {
                inputLayoutLast.setError(getString(R.string.err_msg_cust_last));
                focusView(lastNameInput);
                return false;
            } else {
                inputLayoutLast.setErrorEnabled(false);
                return true;
            }
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return false;
    }

}
