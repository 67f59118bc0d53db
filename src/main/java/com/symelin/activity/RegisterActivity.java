/*
 * Collects outlet registration details from eight text fields, checks them on the device, and
 * posts them to the registration endpoint. Tapping the register button runs the field validators
 * in a fixed order. Only when all of them pass does submitRegistration run; if the device is
 * online, it builds a trimmed parameter map and hands it to RegisterRequest with this activity as
 * the callback. The reply comes back through onResponse, which closes the progress dialog and
 * shows a success, error or warning dialog; confirming success opens the login screen and finishes
 * this one. FieldWatcher re-runs the name, email and number validators as the user types, so those
 * error labels update live.
 */
package com.symelin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelin.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.api.RegisterRequest;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener and response listener, so both the register button tap and the
 * network reply arrive in methods of this class.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = RegisterActivity.class.getSimpleName();

    public Context context;
    public ProgressDialog progressDialog;
    public SessionStore session;
    /**
     * Holds this activity and is passed to RegisterRequest, so the server reply is delivered to
     * onResponse below.
     */
    public ResponseListener responseListener;
    public CoordinatorLayout coordinatorLayout;
    public ImageView logo;
    public TextView logoText;
    /**
     * Each input has a matching error label on the next line; the validators switch that label
     * between VISIBLE and GONE and set its text only when showing it.
     */
    public EditText addressInput, emailInput, outletNameInput, numberInput, nameInput, districtInput, pincodeInput, talukInput;
    public TextView errorAddress, errorEmail, errorShopName, errorDistrict, errorPincode, errorTaluk, errorNumber, errorUsername;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, so it appears only once the user
        // taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_register);

        context = this;
        responseListener = this;
        session = new SessionStore( getApplicationContext() );

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the back key cannot close it mid-request; in this class only
        // dismissProgress, called from onResponse, takes it down once a request has started.
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinator);
        outletNameInput = (EditText)findViewById(R.id.input_outletname);
        nameInput = (EditText)findViewById(R.id.input_name);
        numberInput = (EditText)findViewById(R.id.input_number);
        emailInput = (EditText)findViewById(R.id.input_email);
        addressInput = ( EditText )findViewById(R.id.input_address);
        talukInput = ( EditText )findViewById(R.id.input_taluk);
        districtInput = ( EditText )findViewById(R.id.input_district);
        pincodeInput = ( EditText )findViewById(R.id.input_pincode);

        errorShopName = (TextView)findViewById(R.id.error_shopname);
        errorNumber = (TextView)findViewById(R.id.error_usernumber);
        errorEmail = (TextView)findViewById(R.id.error_useremail);
        errorUsername = (TextView)findViewById(R.id.error_username);
        errorAddress = (TextView)findViewById(R.id.error_address);
        errorTaluk = (TextView)findViewById(R.id.error_taluk);
        errorDistrict = (TextView)findViewById(R.id.error_district);
        errorPincode = (TextView)findViewById(R.id.error_pincode);




        // Each watcher keeps the view it was built for, but afterTextChanged only acts for the
        // name, email and number ids, so typing in the other five fields changes no label until
        // the next submit.
        outletNameInput.addTextChangedListener(new FieldWatcher(outletNameInput));
        numberInput.addTextChangedListener(new FieldWatcher( numberInput ));
        emailInput.addTextChangedListener(new FieldWatcher( emailInput ));
        nameInput.addTextChangedListener(new FieldWatcher(nameInput));
        addressInput.addTextChangedListener(new FieldWatcher(addressInput));
        talukInput.addTextChangedListener(new FieldWatcher(talukInput));
        districtInput.addTextChangedListener(new FieldWatcher(districtInput));
        pincodeInput.addTextChangedListener(new FieldWatcher(pincodeInput));




        logo = (ImageView)findViewById(R.id.logo);
        logoText = (TextView)findViewById(R.id.logo_text);

        // Only the register button is wired to this listener; onClick switches on its id.
        findViewById( R.id.btn_reg ).setOnClickListener(this);
    }

    @Override
    public void onBackPressed(){
        // Finishes the screen directly; nothing typed into the form is kept.
        finish();
    }

    @Override
    public void onClick( View v ) {
        try {
            switch (v.getId()) {
                case R.id.btn_reg:
                    // The && chain stops at the first failing validator, so only that field's
                    // error label is updated and later fields keep their previous label state.
                    // Example: with a blank outlet name and a malformed email, only the outlet
                    // error appears; the email error shows after the outlet is filled and the
                    // button is pressed again.
                    if (validateOutlet() && validateUsername() && validateEmail() && validateNumber() && validateAddress()&& validateTaluk()&& validateDistrict()&& validatePin()) {
                        submitRegistration();
                    }
                    break;
            }
        }catch( Exception e ){
            FirebaseCrashlytics.getInstance().log( TAG );
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog only if it is not already up, so repeated calls do not stack dialogs.
     */
    public final void showProgress(){
        if( !progressDialog.isShowing() ) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses only when showing, so calling it with no request in flight does nothing.
     */
    public final void dismissProgress(){
        if( progressDialog.isShowing() ) {
            progressDialog.dismiss();
        }
    }

    /**
     * Receives a status string and a message from the registration request. Status is matched
     * exactly and case-sensitively; any value other than the three named ones falls to the final
     * warning branch. A null status throws inside the try and is only logged, so no result dialog
     * appears, although the progress dialog has already been dismissed.
     */
    @Override
    public void onResponse(String status, String response){
        try {
            // Dismissed before building the result dialog so the spinner never sits over it.
            dismissProgress();
            String message = response;
            SweetAlertDialog sweetAlertDialog;
            if (status.equals("SUCCESS")) {
                sweetAlertDialog = new SweetAlertDialog( context , SweetAlertDialog.SUCCESS_TYPE )
                        .setTitleText( context.getResources().getString(R.string.success) )
                        .setContentText(message)
                        .setConfirmText( context.getResources().getString(R.string.ok) )
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // CLEAR_TOP removes any activities above an existing LoginActivity
                                // in the task; the finish call below then removes this
                                // registration screen as well.
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ((Activity)context).startActivity(intent);
                                ((Activity)context).finish();
                                ((Activity)context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                            }
                        });

            } else if (status.equals("FAILED")) {
                // FAILED gets the error icon; ERROR and unrecognised statuses both get the warning
                // icon, and all three show the server message unchanged.
                sweetAlertDialog = new SweetAlertDialog( context , SweetAlertDialog.ERROR_TYPE )
                        .setTitleText(getString( R.string.oops ) )
                        .setContentText(message);
            } else if (status.equals("ERROR")) {
                sweetAlertDialog = new SweetAlertDialog( context , SweetAlertDialog.WARNING_TYPE )
                        .setTitleText(getString( R.string.oops ) )
                        .setContentText(message);
            } else {
                sweetAlertDialog = new SweetAlertDialog( context, SweetAlertDialog.WARNING_TYPE )
                        .setTitleText(getString( R.string.oops ) )
                        .setContentText(message);
            }
            // Every branch above assigns the dialog, so it is always set here unless an exception
            // already jumped to the catch.
            sweetAlertDialog.show();
        }catch( Exception e ){
            FirebaseCrashlytics.getInstance().log( TAG );
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }



    /**
     * Runs only after every validator has passed. When offline it shows a warning and returns
     * without opening the progress dialog; when online the dialog stays up until onResponse
     * dismisses it.
     */
    public final void submitRegistration(){
        try {
            if ( !NetworkUtils.ConnectionChecker.isConnected(getApplicationContext()) ) {
                new SweetAlertDialog( context, SweetAlertDialog.WARNING_TYPE )
                        .setTitleText(getString( R.string.oops ) )
                        .setContentText(getString( R.string.network_conn )).show();
                return;
            }else {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                // Every value is trimmed, the same form the validators checked, so leading or
                // trailing spaces never reach the server.
                Map<String, String> parameters = new HashMap<>();
                parameters.put(AppConfig.keyOutletName, outletNameInput.getText().toString().trim());
                parameters.put(AppConfig.keyMobile, numberInput.getText().toString().trim());
                parameters.put(AppConfig.keyEmail, emailInput.getText().toString().trim());
                parameters.put(AppConfig.keyName, nameInput.getText().toString().trim());
                parameters.put(AppConfig.keyAddress,addressInput.getText().toString().trim());
                parameters.put(AppConfig.keyTaluk,talukInput.getText().toString().trim());
                parameters.put(AppConfig.keyDistrict,districtInput.getText().toString().trim());
                parameters.put("pincode",pincodeInput.getText().toString().trim());
                parameters.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The request singleton is built with the application context, while the reply is
                // routed to this activity through responseListener.
                RegisterRequest.getInstance(getApplicationContext()).send(responseListener, AppConfig.registerUrl, parameters);
            }
        }catch( Exception e ){
            FirebaseCrashlytics.getInstance().log( TAG );
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The outlet name needs at least one non-space character. Like every validator here, it
     * returns false if anything throws, so an exception blocks submission rather than letting the
     * form through.
     */
    public final boolean validateOutlet() {
        try {
            if (outletNameInput.getText().toString().trim().length() < 1) {
                errorShopName.setText(getString(R.string.error_outlet));
                errorShopName.setVisibility(View.VISIBLE);
                return false;
            } else {
                errorShopName.setVisibility( View.GONE );
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Same rule as validateOutlet, applied to the contact name field and its own error label.
     */
    public final boolean validateUsername() {
        try {
            if (nameInput.getText().toString().trim().length() < 1) {
                errorUsername.setText(getString(R.string.err_msg_username));
                errorUsername.setVisibility(View.VISIBLE);
                return false;
            } else {
                errorUsername.setVisibility( View.GONE );
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    public final boolean validateNumber(){
        try {
            // Two checks in sequence: an empty value shows the required message, then ten or
            // fewer... rather, nine or fewer characters shows the invalid-number message. Only
            // length is checked, not whether the characters are digits. Example: "98765" has
            // length 5, and 5 <= 9, so err_v_msg_number is shown; any ten-character entry passes.
            if (numberInput.getText().toString().trim().length() < 1) {
                errorNumber.setText(getString(R.string.err_msg_number));
                errorNumber.setVisibility(View.VISIBLE);
                return false;
            } else {
                if (numberInput.getText().toString().trim().length() <= 9) {
                    errorNumber.setText(getString(R.string.err_v_msg_number));
                    errorNumber.setVisibility(View.VISIBLE);
                    return false;
                } else {
                    errorNumber.setVisibility(View.GONE);
                }
            }
            return true;
        }catch( Exception e ){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log( TAG );
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    public final boolean validateEmail() {
        try {
            String email = emailInput.getText().toString().trim();
            // Empty and malformed addresses both get the same err_v_msg_email text; the isEmpty
            // test short-circuits before the pattern match.
            if (email.isEmpty() || !isValidEmail(email)) {
                errorEmail.setText(getString(R.string.err_v_msg_email));
                errorEmail.setVisibility(View.VISIBLE);
                return false;
            } else {
                errorEmail.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }



    public final boolean validateAddress() {
        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                errorAddress.setText(getString(R.string.err_msg_address));
                errorAddress.setVisibility( View.VISIBLE );
                return false;
            } else {
                errorAddress.setVisibility( View.GONE );
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // The " VA" suffix is also used by validateDistrict and validateTaluk, so these three
            // failures share one log label.
            FirebaseCrashlytics.getInstance().log(TAG + " VA");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }
    public final boolean validateDistrict() {
        try {
            if (districtInput.getText().toString().trim().length() < 1) {
                errorDistrict.setText(getString(R.string.err_msg_district));
                errorDistrict.setVisibility( View.VISIBLE );
                return false;
            } else {
                errorDistrict.setVisibility( View.GONE );
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VA");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }
    public final boolean validatePin() {
        try {
            // The PIN needs at least five trimmed characters; the characters themselves are not
            // checked. Example: "6830" has length 4 and fails, while "68301" passes.
            if (pincodeInput.getText().toString().trim().length() < 5) {
                errorPincode.setText(getString(R.string.err_msg_pin));
                errorPincode.setVisibility( View.VISIBLE );
                return false;
            } else {
                errorPincode.setVisibility( View.GONE );
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VPIN");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }
    public final boolean validateTaluk() {
        try {
            if (talukInput.getText().toString().trim().length() < 1) {
                errorTaluk.setText(getString(R.string.err_msg_taluk));
                errorTaluk.setVisibility( View.VISIBLE );
                return false;
            } else {
                errorTaluk.setVisibility( View.GONE );
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VA");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Static, so it needs no activity instance. TextUtils.isEmpty covers both null and "", so the
     * pattern never sees null; matches() requires the whole string, not just a part of it, to fit
     * Patterns.EMAIL_ADDRESS.
     */
    public static boolean isValidEmail(String email) {
        boolean result = false;
        if(TextUtils.isEmpty(email)) {
            result = false;
        } else {
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                result = true;
            }
        }
        return result;
    }
    /**
     * Inner class, so it can read the activity's input and error fields directly. It decides what
     * to do from the id of the view it was constructed with.
     */
    public class FieldWatcher implements TextWatcher {
        public View view;

        public FieldWatcher(View view){
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence cs, int from, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                int i = view.getId();
                if (i == R.id.input_name) {
                    // A non-empty field is validated live. Clearing the field hides its error
                    // instead of showing a required message, so an empty field is reported only by
                    // the submit-time validators.
                    if (!nameInput.getText().toString().trim().isEmpty()) {
                        validateUsername();
                    } else {
                        errorUsername.setVisibility(View.GONE);
                    }
                } else if (i == R.id.input_email) {
                    if (!emailInput.getText().toString().trim().isEmpty()) {
                        validateEmail();
                    } else {
                        errorEmail.setVisibility( View.GONE );
                    }
                } else if (i == R.id.input_number) {
                    if (!numberInput.getText().toString().trim().isEmpty()) {
                        validateNumber();
                    } else {
                        errorNumber.setVisibility( View.GONE );
                    }
                }





            } catch (Exception e) {
                e.printStackTrace();
                // Records the exception without a preceding tag log line, unlike the other
                // handlers in this class.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
