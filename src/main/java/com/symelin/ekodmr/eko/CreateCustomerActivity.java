/*
 * Collects a customer number and residence details, validates them, and sends them as a
 * create-customer request. Clicking the register button runs the validators in a short-circuited
 * chain, so only the first failing field shows its error and takes focus. When every check passes,
 * submitRegistration sends the trimmed values along with the session API token. The activity is
 * its own ResponseListener. Status "00" opens OTCActivity with the entered name and closes this
 * screen; any other status shows the server's reason in a warning dialog.
 */
package com.symelin.ekodmr.eko;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.ResponseListener;

import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;

import app.session.SessionStore;

import com.symelin.R;

import request.CustomerRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CreateCustomerActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = CreateCustomerActivity.class.getSimpleName();
    public Toolbar toolbar;

    public Context context;
    public ProgressDialog progressDialog;
    public SessionStore userSession;
    public LocalStore requestHelper;
    public CoordinatorLayout coordinatorLayout;
    public ResponseListener responseListener;
    /**
     * Each input has a matching error label below it. A validator shows that label when its field
     * fails and hides it when the field passes.
     */
    public EditText custNumberInput, nameInput, addressInput, cityInput, stateInput, districtInput, areaInput, pincodeInput;
    public TextView custNumberError, nameError, addressError, cityError, stateError, districtError, areaError, pincodeError;

    /**
     * Only "00" counts as success here. The name is read again from nameInput at the moment the
     * reply arrives, not taken from the values that were submitted.
     */
    @Override
    public void onResponse(String status, String reason) {
        try {
            hideProgress();
            if (status.equals("00")) {
                Intent intent = new Intent(this, OTCActivity.class);
                // The name is attached under the key AppConfig.emptyString, so OTCActivity has to
                // read it with that same key.
                intent.putExtra(AppConfig.emptyString, nameInput.getText().toString().trim());
                startActivity(intent);
                // overridePendingTransition runs right after finish, so the slide animation
                // applies to the switch to OTCActivity.
                finish();
                overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else {
                SweetAlertDialog pDialog;
                pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops))
                        .setContentText(reason)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Each argument goes into the request under its own key, together with the API token and the
     * JSON format key. The progress dialog cannot be cancelled, and onResponse dismisses it. When
     * offline, no progress is shown, nothing is sent, and only a warning dialog appears.
     * Exceptions are logged to Crashlytics and printed.
     */
    public final void submitRegistration(final String custNumber, final String custName, final String custAddress, final String custCity, final String custState, final String custDistrict, final String custArea, final String custPinCode) {
        try {
            boolean isConnected = NetworkUtils.ConnectionChecker.isConnected(context);
            if (isConnected) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> APIParams = new HashMap<>();
                APIParams.put(AppConfig.keyApiToken, userSession.getApiToken());
                APIParams.put(AppConfig.keyCustId, custNumber);
                APIParams.put(AppConfig.keyName, custName);
                APIParams.put(AppConfig.keyResidenceAddressLine, custAddress);
                APIParams.put(AppConfig.keyResidenceCity, custCity);
                APIParams.put(AppConfig.keyResidenceState, custState);
                APIParams.put(AppConfig.keyResidenceDistrict, custDistrict);
                APIParams.put(AppConfig.keyResidenceArea, custArea);
                APIParams.put(AppConfig.keyResidencePincode, custPinCode);
                APIParams.put(AppConfig.keyFormat, AppConfig.keyJson);
                CustomerRequest.getInstance(context).send(responseListener, AppConfig.ekoCreateCustomerUrl, APIParams);
            } else {
                SweetAlertDialog pDialog;
                pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops))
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
     * The keyboard is forced visible only if the view actually took focus. This overrides the
     * hidden state that onCreate set.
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
     * Only the register button is handled. Because && stops at the first false result, a check
     * that fails leaves the checks after it unrun, and their error labels stay as a previous click
     * left them. For example, if the number, name and address pass but the city is blank, the city
     * error appears and focus moves to the city field. The state, district, area and pincode
     * fields are not checked, and nothing is submitted.
     */
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.btn_reg_cust) {
                try {
                    if (validateCustNumber() && validateName() && validateAddress() && validateCity() && validateState() && validateDistrict() && validateArea() && validatePincode()) {
                        submitRegistration(custNumberInput.getText().toString().trim(), nameInput.getText().toString().trim(), addressInput.getText().toString().trim(), cityInput.getText().toString().trim(), stateInput.getText().toString().trim(), districtInput.getText().toString().trim(), areaInput.getText().toString().trim(), pincodeInput.getText().toString().trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The keyboard starts hidden until a validation failure calls focusView. The customer number
     * is pre-filled from the session, so it can already pass validateCustNumber. The click
     * listener is attached last, after every input and error view has been found.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ekocreatecustomer);
        this.context = this;
        this.responseListener = this;
        this.userSession = new SessionStore(getApplicationContext());
        this.requestHelper = new LocalStore(context);
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.customer_reg));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.coordinatorLayout = findViewById(R.id.coordinator);
        custNumberInput = findViewById(R.id.inputCust_No);
        custNumberInput.setText(userSession.getCustomerId());
        custNumberError = findViewById(R.id.errorinputCustno);
        nameInput = findViewById(R.id.inputName);
        nameError = findViewById(R.id.errorinputName);
        addressInput = findViewById(R.id.inputAddress);
        addressError = findViewById(R.id.errorinputAddress);
        cityInput = findViewById(R.id.inputCity);
        cityError = findViewById(R.id.errorinputCity);
        stateInput = findViewById(R.id.inputState);
        stateError = findViewById(R.id.errorinputState);
        districtInput = findViewById(R.id.inputDistrict);
        districtError = findViewById(R.id.errorinputDistrict);
        areaInput = findViewById(R.id.inputArea);
        areaError = findViewById(R.id.errorinputArea);
        pincodeInput = findViewById(R.id.inputPincode);
        pincodeError = findViewById(R.id.errorinputPincode);
        findViewById(R.id.btn_reg_cust).setOnClickListener(this);
    }

    /**
     * This is the pattern every single-field validator here follows. Whitespace-only input trims
     * to length 0 and counts as empty, which shows the error, focuses the field and returns false.
     * Otherwise the error is hidden and the result is true. An exception also returns false, which
     * stops the validation chain in onClick.
     */
    public final boolean validateAddress() {
        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                addressError.setText(getString(R.string.err_msg_address));
                addressError.setVisibility(View.VISIBLE);
                focusView(addressInput);
                return false;
            } else {
                addressError.setVisibility(View.GONE);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Same empty check as validateAddress, applied to the area field with its own error message.
     */
    public final boolean validateArea() {
        try {
            if (areaInput.getText().toString().trim().length() < 1) {
                areaError.setText(getString(R.string.err_msg_area));
                areaError.setVisibility(View.VISIBLE);
                focusView(areaInput);
                return false;
            } else {
                areaError.setVisibility(View.GONE);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Same empty check as validateAddress, applied to the city field.
     */
    public final boolean validateCity() {
        try {
            if (cityInput.getText().toString().trim().length() < 1) {
                cityError.setText(getString(R.string.err_msg_city));
                cityError.setVisibility(View.VISIBLE);
                focusView(cityInput);
                return false;
            } else {
                cityError.setVisibility(View.GONE);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Only the trimmed length is checked, not the characters. Length 0 shows the empty message,
     * and lengths 1 to 9 show the second message. For example, "98765" (5 characters) fails and
     * "9876543210" (10 characters) passes. Any length of 10 or more passes.
     */
    public final boolean validateCustNumber(){
        try {
            if (custNumberInput.getText().toString().trim().length() < 1) {
                custNumberError.setText(getString(R.string.err_msg_cust_number));
                custNumberError.setVisibility(View.VISIBLE);
                focusView(custNumberInput);
                return false;
            }else if(custNumberInput.getText().toString().trim().length()<=9){
                custNumberError.setText(getString(R.string.err_msg_cust_numberp));
                custNumberError.setVisibility(View.VISIBLE);
                focusView(custNumberInput);
                return false;
            }else {
                custNumberError.setVisibility(View.GONE);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Same empty check as validateAddress, applied to the district field.
     */
    public final boolean validateDistrict() {
        try {
            if (districtInput.getText().toString().trim().length() < 1) {
                districtError.setText(getString(R.string.err_msg_district));
                districtError.setVisibility(View.VISIBLE);
                focusView(districtInput);
                return false;
            } else {
                districtError.setVisibility(View.GONE);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Only emptiness is checked, so a pincode of any length or content passes.
     */
    public final boolean validatePincode() {
        try {
            if (pincodeInput.getText().toString().trim().length() < 1) {
                pincodeError.setText(getString(R.string.err_msg_pincode));
                pincodeError.setVisibility(View.VISIBLE);
                focusView(pincodeInput);
                return false;
            } else {
                pincodeError.setVisibility(View.GONE);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Same empty check as validateAddress, applied to the state field.
     */
    public final boolean validateState() {
        try {
            if (stateInput.getText().toString().trim().length() < 1) {
                stateError.setText(getString(R.string.err_msg_state));
                stateError.setVisibility(View.VISIBLE);
                focusView(stateInput);
                return false;
            } else {
                stateError.setVisibility(View.GONE);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Runs second in the onClick chain, so its error appears only after the customer number has
     * passed.
     */
    public final boolean validateName() {
        try {
            if (nameInput.getText().toString().trim().length() < 1) {
                nameError.setText(getString(R.string.err_msg_username));
                nameError.setVisibility(View.VISIBLE);
                focusView(nameInput);
                return false;
            } else {
                nameError.setVisibility(View.GONE);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

}
