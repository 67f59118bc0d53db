/*
 * Sends money to one beneficiary whose bank details come from the launching intent, and shows
 * those details on screen. It reads the device location, asking for permission and for GPS to be
 * switched on when needed, and only a non-empty location string lets a transfer start. After a
 * confirmation dialog, the transfer is posted through EkoTransferRequest, with mode, reference
 * code and location packed into one field. Its reply, and the reply of the follow-up balance
 * request, both go to onResponse because both use this activity as listener. Leaving the screen
 * notifies several listeners copied from static AppConfig fields.
 */
package com.symelin.ekodmr.eko;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.symelin.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import app.callback.DialogListener;
import app.callback.RechargeListener;
import app.callback.ResponseListener;
import app.session.SessionStore;
import j6.GpsTracker;
import app.config.AppConfig;
import app.config.NetworkUtils;
import data.AppData;
import ekorequest.EkoRefreshRequest;
import ekorequest.EkoTransferRequest;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.api.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class TransferActivity extends AppCompatActivity implements
        View.OnClickListener, ResponseListener {

    public static final String logTag = TransferActivity.class.getSimpleName();
    public TextView bankNameView, payeeNameView, accountNameView, accountNumberView, ifscView;
    public TextInputLayout amountInputLayout;
    public EditText amountInput;
    public CoordinatorLayout coordinatorLayout;
    public RadioGroup transferTypeGroup;
    public SessionStore session;
    public Context context;


    /**
     * transferMode starts at "2", matching the imps radio button; the neft button sets "1". The
     * other strings are filled from intent extras in onCreate.
     */
    public String transferMode = "2", beneficiaryId, bankName, beneficiaryName, accountNumber, ifscCode, referenceCode;
    public Toolbar toolbar;
    /**
     * Copied from AppConfig static fields in onCreate. Any of them may be null, so each is checked
     * before use.
     */
    public RechargeListener pendingRequestA, pendingRequestB;
    public DialogListener pendingLocationRequest;
    public RechargeListener pendingRequestC;
    public ResponseListener responseListener;
    public ProgressDialog progressDialog;
    public String addressType = "address";
    /**
     * locationString has the form "latitude,longitude,accuracy". It stays empty until
     * fetchLocation succeeds, and the transfer click needs it to be non-empty.
     */
    public String longitudeText = "", latitudeText = "", accuracyText = "", accountText = "", locationString = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_ekotransfer);
        context = this;
        responseListener = this;
        // These take whatever the AppConfig fields hold when this screen is created.
        pendingRequestA = AppConfig.secondaryPrefs;
        pendingRequestB = AppConfig.primaryPrefs;
        pendingLocationRequest = AppConfig.ipayClient;
        pendingRequestC = AppConfig.receiptDialog;

        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprofile);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click notifies A, B and the location listener. onBackPressed then notifies
                // those same three again and also pendingRequestC.
                if (pendingRequestA != null) {
                    pendingRequestA.onRecharge(session, null, "1", "2");
                }

                if (pendingRequestB != null) {
                    pendingRequestB.onRecharge(session, null, "1", "2");
                }

                if (pendingLocationRequest != null) {
                    pendingLocationRequest.onDialog("0", "0", "0");
                }
                onBackPressed();
            }
        });
        amountInputLayout = (TextInputLayout) findViewById(R.id.input_layout_amount);
        amountInput = (EditText) findViewById(R.id.input_amt);
        payeeNameView = (TextView) findViewById(R.id.name);
        bankNameView = (TextView) findViewById(R.id.bankname);
        accountNameView = (TextView) findViewById(R.id.acname);
        accountNumberView = (TextView) findViewById(R.id.acno);
        ifscView = (TextView) findViewById(R.id.ifsc);

        try {
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                beneficiaryId = (String) extra.get(AppConfig.keyRecordId);
                bankName = (String) extra.get(AppConfig.keyBankEko);
                beneficiaryName = (String) extra.get(AppConfig.keyAcNameEko);
                accountNumber = (String) extra.get(AppConfig.keyAcNoEko);
                ifscCode = (String) extra.get(AppConfig.keyIfscEko);
                // The keyIsImpsScheduled extra becomes the middle part of the keyField2 value
                // built in submitTransfer.
                referenceCode = (String) extra.get(AppConfig.keyIsImpsScheduled);
                // Concatenating a missing extra shows the text "null" in the label.
                payeeNameView.setText("Paying to \n" + beneficiaryName);
                bankNameView.setText("Bank : " + bankName);
                accountNameView.setText("A/C Name : " + beneficiaryName);
                accountNumberView.setText("A/C Number : " + accountNumber);
                ifscView.setText("IFSC Code : " + ifscCode);
                // Location is only fetched when extras are present. Without extras beneficiaryId
                // also stays null, so the transfer click does nothing.
                fetchLocation();


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        transferTypeGroup = (RadioGroup) findViewById(R.id.radiogroup);
        transferTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves the current mode unchanged.
                switch (checkedId) {

                    case R.id.imps:
                        transferMode = "2";
                        break;
                    case R.id.neft:
                        transferMode = "1";
                        break;
                }

            }
        });
        findViewById(R.id.btn_transfer).setOnClickListener(this);
        findViewById(R.id.btn_refersh).setOnClickListener(this);
        amountInput.addTextChangedListener(new AmountTextWatcher(amountInput));

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // Re-runs the whole location lookup, which may ask for permission again if it is
                // still missing.
                case R.id.btn_refersh:
                    try {
                        fetchLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_transfer:
                    try {
                        // Three gates must all pass before the confirmation dialog appears: a
                        // beneficiary id, a valid amount, and a non-empty location string. Failing
                        // one does nothing apart from the error text validateAmount sets.
                        if (beneficiaryId != null) {
                            if (validateAmount()) {
                                if (locationString != null && locationString.length() != 0) {
                                    new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                                            .setTitleText(accountNumber)
                                            .setContentText(beneficiaryName + "( " + accountNumber + " ) <br/>  Amount " + amountInput.getText().toString().trim())
                                            .setCancelText(context.getString(R.string.cancel))
                                            .setConfirmText(context.getString(R.string.confirm))
                                            .showCancelButton(true)
                                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                }
                                            })
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                    // The amount is read again at confirm time, and the
                                                    // three agent arguments are passed as empty strings.
                                                    submitTransfer(amountInput.getText().toString().trim(), beneficiaryId, transferMode, "", "", "", locationString);
                                                }
                                            })
                                            .show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(logTag + "ONCK");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Handles both transfer replies and fetchBalance replies. "SUCCESS" only closes the progress
     * dialog. "FAILED" and any unknown status show the same error dialog, titled with the status.
     * Example: "PENDING" shows the summary, clears the amount, calls fetchBalance (whose reply
     * comes back here) and triggers EkoRefreshRequest.
     */
    @Override
    public void onResponse(String status, String message) {
        try {

            dismissProgress();
            if (status.equals("EKO")) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.summary))
                        .setContentText(message).show();
                // Clearing the field fires AmountTextWatcher, which runs validateAmount on the
                // empty text. That sets the err_amt error and focuses the field.
                amountInput.setText("");
                fetchBalance();
                EkoRefreshRequest.getInstance(context).refresh();
            } else if (status.equals("SUCCESS")) {

            } else if (status.equals("PENDING")) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.summary))
                        .setContentText(message).show();
                amountInput.setText("");
                fetchBalance();
                EkoRefreshRequest.getInstance(context).refresh();
            } else if (status.equals("FAILED")) {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(status)
                        .setContentText(message).show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(status)
                        .setContentText(message).show();
            }

        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 1 is the code used by checkLocationPermission.
        switch (requestCode) {

            case 1: {
                try {


                    // Both entries are seeded with 0, which equals
                    // PackageManager.PERMISSION_GRANTED, so a permission missing from the result
                    // counts as granted. Example: with empty result arrays both stay 0 and
                    // fetchLocation runs. It then re-checks with checkSelfPermission and asks
                    // again if access is still missing.
                    Map<String, Integer> perms = new HashMap<String, Integer>();
                    perms.put(android.Manifest.permission.ACCESS_FINE_LOCATION, 0);
                    perms.put(android.Manifest.permission.ACCESS_COARSE_LOCATION, 0);

                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        fetchLocation();
                    } else {
                        // The indefinite snackbar's action opens this app's details page in system
                        // settings.
                        Snackbar.make(coordinatorLayout, getString(R.string.deny), Snackbar.LENGTH_INDEFINITE)
                                .setAction("Show", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    }
                                }).show();

                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(logTag);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Returns true only when both fine and coarse access are already granted. Otherwise it
     * requests both under code 1 and returns false, and the answer arrives later in
     * onRequestPermissionsResult. An exception also returns false.
     */
    public final boolean checkLocationPermission() {
        try {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                return false;
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("" + logTag);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return false;
    }

    /**
     * A new GpsTracker is made on each call. When offline, nothing changes, including the button
     * visibility. When GPS is unavailable, the transfer button is hidden, refresh is shown, and
     * the settings prompt opens. Example: latitude 12.5, longitude 77.25, accuracy 10.0 gives
     * locationString "12.5,77.25,10.0".
     */
    public final void fetchLocation() {
        try {
            if (checkLocationPermission()) {
                GpsTracker gps = new GpsTracker(context);
                if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                    if (gps.canGetLocation()) {
                        double latitude = gps.getLatitude();
                        double longitude = gps.getLongitude();
                        float accuracy = gps.getAccuracy();

                        // These separate texts are kept, but only locationString goes into the
                        // transfer request.
                        latitudeText = latitude + "";
                        longitudeText = longitude + "";
                        accuracyText = accuracy + "";
                        locationString = latitude + "," + longitude + "," + accuracy;
                        findViewById(R.id.btn_transfer).setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_refersh).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.btn_transfer).setVisibility(View.GONE);
                        findViewById(R.id.btn_refersh).setVisibility(View.VISIBLE);
                        showGpsDialog();
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Sends the customer id under keyMobileNumberShort, a fixed keyOperator of "89", the amount
     * and the beneficiary id to ekoRechargeUrl. The reply reaches onResponse. When offline, only a
     * warning dialog is shown.
     */
    public final void submitTransfer(String amount, String beneficiaryId, String mode, String agentCode, String agentMobile, String agentEmail, String latLong) {

        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();

                // Example: mode "2", referenceCode "R1" and latLong "12.5,77.25,10.0" give
                // "2_R1_12.5,77.25,10.0". A null referenceCode appears as "null".
                String beneValue = mode + "_" + referenceCode + "_" + latLong;
                HashMap<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyMobileNumberShort, session.getCustomerId());
                params.put(AppConfig.keyOperator, "89");
                params.put(AppConfig.keyAmount, amount);
                params.put(AppConfig.keyField1, beneficiaryId);
                params.put(AppConfig.keyField2, beneValue);

                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                EkoTransferRequest ekoServices = EkoTransferRequest.getInstance(context);
                ekoServices.request(responseListener, AppConfig.ekoRechargeUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag + "ONRECEK");
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Reacts only when the watched view is input_amt. A lone "0" is cleared, which re-enters
     * onTextChanged with empty text and shows err_amt. Any other text is validated, so "05" is
     * checked as 5.
     */
    public class AmountTextWatcher implements TextWatcher {
        public View view;

        public AmountTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                switch (view.getId()) {
                    case R.id.input_amt:
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        } else {
                            validateAmount();
                        }
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(logTag + " ON_TEXTCH");
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Checks run in order: blank gives err_amt; below AppData.transferSettings' minimum gives that
     * setting's validation message; above session.getEkoLimit() gives err_amt_valid. Example: with
     * minimum "100" and limit "5000", "50" and "6000" fail and "2500" passes. Text that
     * parseDouble rejects, such as ".", throws NumberFormatException to the caller.
     */
    public final boolean validateAmount() {
        if (amountInput.getText().toString().trim().length() < 1) {
            amountInputLayout.setError(getString(R.string.err_amt));
            focusView(amountInput);
            return false;
        } else if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(AppData.transferSettings.getMinamt())) {
            amountInputLayout.setError("    " + AppData.transferSettings.getValidationmessage());
            focusView(amountInput);
            return false;

        } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(session.getEkoLimit())) {
            amountInputLayout.setError(getString(R.string.err_amt_valid));
            focusView(amountInput);
            return false;
        } else {
            amountInputLayout.setErrorEnabled(false);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Each listener gets fixed arguments, with a null second argument for the recharge ones,
        // before the activity closes.
        if (pendingRequestA != null) {
            pendingRequestA.onRecharge(session, null, "1", "2");
        }

        if (pendingRequestB != null) {
            pendingRequestB.onRecharge(session, null, "1", "2");
        }

        if (pendingLocationRequest != null) {
            pendingLocationRequest.onDialog("0", "0", "0");
        }

        if (pendingRequestC != null) {
            pendingRequestC.onRecharge(session, null, "1", "2");
        }
        super.onBackPressed();
        finish();
    }

    /**
     * Cannot be dismissed without pressing its one button, which opens the location source
     * settings under request code 1.
     */
    public final void showGpsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getApplicationContext().getResources().getString(R.string.gpssetting));
        builder.setMessage(getApplicationContext().getResources().getString(R.string.gps_enable));

        builder.setCancelable(false);
        builder.setPositiveButton(getApplicationContext().getResources().getString(R.string.settings),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent viewIntent =
                                new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(viewIntent, 1);

                    }
                });
        builder.show();
    }

    /**
     * Sends an empty parameter map with the user name to verifyTokenUrl through SessionManager. No
     * progress dialog is shown, and the reply lands in onResponse. When offline, a warning dialog
     * is shown instead.
     */
    public final void fetchBalance() {

        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                HashMap<String, String> params = new HashMap<>();
                SessionManager.getInstance(getApplicationContext()).requestLogin(responseListener, session.getUserName(), "1", true, AppConfig.verifyTokenUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    public final void showProgress() {
        // The guard keeps repeated submits from calling show on a dialog that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
