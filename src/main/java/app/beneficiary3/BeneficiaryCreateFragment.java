/*
 * Form for adding a money-transfer beneficiary, either by bank account and IFSC or by UPI handle,
 * chosen through a radio group that sets transferMode to "0" or "1". A button click runs field
 * validators in order, and only if all of them pass does it send a request through TransferApi
 * (verify) or AddBeneficiaryApi (add), with this fragment as the ResponseListener. onResponse then
 * hides the shared progress dialog and shows the server's message. On "SUCCESS" it also clears the
 * form and notifies AppConfig.dataStore, which BeneficiaryListFragment sets to itself so that its
 * list reloads. onCreate must run before onCreateView, because the session, progress dialog and
 * listener it builds are used by every later step.
 */
package app.beneficiary3;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import app.api.AddBeneficiaryApi;
import app.api.TransferApi;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;
import data.AppData;
import app.session.SessionStore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class BeneficiaryCreateFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private static final String TAG = BeneficiaryCreateFragment.class.getSimpleName();

    /**
     * Each input has a matching error label; a validator shows the label with a message when its
     * field fails and hides it when the field passes.
     */
    private EditText inputName, inputUsername, inputAccountNumber, inputIfsc, inputMobile, inputUpi;
    private TextView errorUsername, errorName, errorAccountNumber, errorIfsc, errorMobile, errorUpi;
    private ProgressDialog progressDialog;

    private View rootView;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Set to this in onCreate and passed to every API request, so all results arrive in
     * onResponse.
     */
    private ResponseListener resultListener;

    private LinearLayout dmrLayout;
    private RadioGroup transferTypeGroup;
    /**
     * Current form mode: "0" is bank account with IFSC, "1" is UPI handle. It starts at "0" and is
     * changed only by the radio listener and by the empty-modes case in onCreateView; onClick,
     * validateUpi and verifyAccount all branch on it.
     */
    private String transferMode = "0";

    private SessionStore session;
    private LocalStore bankService;

    public BeneficiaryCreateFragment() {
    }

    @Override
    public void onClick(View v) {

        try {

            switch (v.getId()) {
                case com.symelin.R.id.btn_addbenef:

                    try {

                        // Bank mode needs account number, IFSC, name and mobile. The || chain
                        // stops at the first failure, so only that field shows its error and takes
                        // focus, and the later labels keep whatever state they had before.
                        if (transferMode.equals("0")) {

                            if (!validateAccountNumber() || !validateIfsc() || !validateName() || !validateMobile()) {
                                return;
                            }

                            // The UPI argument is sent empty in bank mode; the username field was
                            // prefilled with the customer number in onCreateView.
                            addBeneficiary(inputUsername.getText().toString().trim(), inputName.getText().toString().trim(), inputAccountNumber.getText().toString().trim(), inputIfsc.getText().toString().trim(), inputMobile.getText().toString().trim(), "");

                        } else if (transferMode.equals("1")) {

                            if (!validateUpi() || !validateName() || !validateMobile()) {
                                return;
                            }

                            // In UPI mode the account number and IFSC go out as empty strings. A
                            // mode value other than "0" or "1" matches neither branch, and nothing
                            // is sent.
                            addBeneficiary(inputUsername.getText().toString().trim(), inputName.getText().toString().trim(), "", "", inputMobile.getText().toString().trim(), inputUpi.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case com.symelin.R.id.verify:

                    try {

                        // Verification also requires a stored device location, because
                        // verifyAccount sends it; the add button does not check for it.
                        if (!validateAccountNumber() || !validateIfsc() || !validateSessionData()) {
                            return;
                        }

                        verifyAccount(inputAccountNumber.getText().toString().trim(), inputIfsc.getText().toString().trim(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case com.symelin.R.id.verifyupi:

                    try {

                        if (!validateUpi() || !validateSessionData()) {
                            return;
                        }

                        // Account number and IFSC are empty here, and the endpoint that is called
                        // still depends on transferMode, not on which button was pressed.
                        verifyAccount("", "", inputUpi.getText().toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }

        } catch (Exception exception) {
            // Only failures outside the inner try blocks reach this point; the inner catches just
            // print the trace.
            exception.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate, and again in onCreateView, so the keyboard stays hidden
        // when the form opens; focusView later switches it to visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        resultListener = this;

        session = new SessionStore(getActivity());
        bankService = new LocalStore(getActivity());

        // One dialog is reused for every request; because it is not cancelable, it stays up until
        // onResponse hides it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(com.symelin.R.layout.fragment_clcreatebenef, container, false);

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(com.symelin.R.id.coordinator);
        dmrLayout = (LinearLayout) rootView.findViewById(com.symelin.R.id.dmr_view);

        // The mode selector is shown only when the provider's modes contain "UPI". If the value is
        // empty, the mode is also forced back to bank.
        if (AppData.dmtModes.length() > 0) {

            if (AppData.dmtModes.contains("UPI")) {

                dmrLayout.setVisibility(View.VISIBLE);
            } else {

                // When modes are present but lack "UPI", the selector is hidden, but transferMode
                // keeps its current value.
                dmrLayout.setVisibility(View.GONE);
            }
        } else {

            dmrLayout.setVisibility(View.GONE);
            transferMode = "0";
        }

        transferTypeGroup = (RadioGroup) rootView.findViewById(com.symelin.R.id.radiogroupdmr);

        // Switching mode swaps which input rows are visible. Hidden fields keep their text but are
        // not validated or sent in that mode.
        transferTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == com.symelin.R.id.bank) {

                    transferMode = "0";

                    rootView.findViewById(com.symelin.R.id.upiaddress).setVisibility(View.GONE);
                    rootView.findViewById(com.symelin.R.id.accountnumber).setVisibility(View.VISIBLE);
                    rootView.findViewById(com.symelin.R.id.ifsc).setVisibility(View.VISIBLE);
                } else if (checkedId == com.symelin.R.id.upi) {

                    transferMode = "1";

                    rootView.findViewById(com.symelin.R.id.upiaddress).setVisibility(View.VISIBLE);
                    rootView.findViewById(com.symelin.R.id.accountnumber).setVisibility(View.GONE);
                    rootView.findViewById(com.symelin.R.id.ifsc).setVisibility(View.GONE);
                }
            }
        });

        inputUsername = (EditText) rootView.findViewById(com.symelin.R.id.input_username);
        errorUsername = (TextView) rootView.findViewById(com.symelin.R.id.errorinputusername);
        // Prefilled from the session, so the add request carries the logged-in customer number as
        // the username.
        inputUsername.setText(session.getCustomerNo());

        inputName = (EditText) rootView.findViewById(com.symelin.R.id.input_name);
        errorName = (TextView) rootView.findViewById(com.symelin.R.id.errorinputname);

        inputAccountNumber = (EditText) rootView.findViewById(com.symelin.R.id.input_number);
        errorAccountNumber = (TextView) rootView.findViewById(com.symelin.R.id.errorinputnumber);

        inputIfsc = (EditText) rootView.findViewById(com.symelin.R.id.input_ifsc);
        errorIfsc = (TextView) rootView.findViewById(com.symelin.R.id.errorinputifsc);

        inputMobile = (EditText) rootView.findViewById(com.symelin.R.id.input_mobile);
        errorMobile = (TextView) rootView.findViewById(com.symelin.R.id.errorinputmobile);

        inputUpi = (EditText) rootView.findViewById(com.symelin.R.id.input_upi);
        errorUpi = (TextView) rootView.findViewById(com.symelin.R.id.errorinputupi);

        rootView.findViewById(com.symelin.R.id.verify).setOnClickListener(this);
        rootView.findViewById(com.symelin.R.id.verifyupi).setOnClickListener(this);
        rootView.findViewById(com.symelin.R.id.btn_addbenef).setOnClickListener(this);

        // The result is ignored; the call only serves to open location settings when no location
        // is stored and GPS is off.
        validateSessionData();

        return rootView;
    }

    /*
     * validating session data
     * */
    private boolean validateSessionData() {

        try {

            // Fails when no location has been stored yet. For example, with an empty stored
            // location and GPS on, it returns false without opening settings; with GPS off, it
            // opens settings first. If an exception is thrown, the method falls through and
            // returns true.
            if (session.getDeviceLocation().length() < 1) {

                if (!isGpsEnabled(getActivity())) {
                    openLocationSettings();
                }

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return true;
    }

    /*
     * check whether the gps provider is enabled
     * */
    private static boolean isGpsEnabled(Context mContext) {
        // Only the GPS provider is queried; other location providers are not considered.
        LocationManager locManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /*
     * settings for location enablement
     * */
    private void openLocationSettings() {

        try {

            // Opens the system location settings screen; if it cannot be started, the failure is
            // reported and the method returns.
            Intent viewIntent = new Intent();
            viewIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(viewIntent);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /*
     * validating mobile
     * */
    private boolean validateMobile() {

        try {

            // Empty input and input of 1 to 9 characters get different messages, and 10 or more
            // characters pass. For example, "98765" has length 5 and fails the second check. Only
            // the length is checked, not the characters.
            if (inputMobile.getText().toString().trim().length() < 1) {
                errorMobile.setText(getString(com.symelin.R.string.err_msg_numberp));
                errorMobile.setVisibility(View.VISIBLE);
                focusView(inputMobile);

                return false;
            } else if (inputMobile.getText().toString().trim().length() <= 9) {
                errorMobile.setText(getString(com.symelin.R.string.err_v_msg_numberp));
                errorMobile.setVisibility(View.VISIBLE);
                focusView(inputMobile);
                return false;
            } else {
                errorMobile.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return true;
    }

    /*
     * validate name field
     * */
    private boolean validateName() {

        try {

            // Only emptiness after trimming is checked, so input made of spaces alone counts as
            // empty.
            if (inputName.getText().toString().trim().length() < 1) {
                errorName.setText(getString(com.symelin.R.string.err_msg_acount_name));
                errorName.setVisibility(View.VISIBLE);

                focusView(inputName);
                return false;
            } else {
                errorName.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return true;
    }

    /**
     * Same emptiness-only rule as the name; the number is not checked for digits or length.
     */
    private boolean validateAccountNumber() {

        try {

            if (inputAccountNumber.getText().toString().trim().length() < 1) {
                errorAccountNumber.setText(getString(com.symelin.R.string.err_msg_acount_number));
                errorAccountNumber.setVisibility(View.VISIBLE);

                focusView(inputAccountNumber);
                return false;
            } else {
                errorAccountNumber.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return true;
    }

    private boolean validateUpi() {
        try {
            // Outside UPI mode this returns true, so in bank mode callers pass this check whatever
            // the UPI field holds.
            if (transferMode.equals("1")) {
                if (inputUpi.getText().toString().trim().length() < 1) {
                    errorUpi.setText(getString(com.symelin.R.string.error_upi));
                    errorUpi.setVisibility(View.VISIBLE);

                    focusView(inputUpi);
                    return false;
                } else {
                    errorUpi.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return true;
    }

    private boolean validateIfsc() {

        try {

            // Checked only for emptiness; the format of the code is not checked here.
            if (inputIfsc.getText().toString().trim().length() < 1) {
                errorIfsc.setText(getString(com.symelin.R.string.err_msg_ifsc_code));
                errorIfsc.setVisibility(View.VISIBLE);

                focusView(inputIfsc);
                return false;
            } else {
                errorIfsc.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return true;
    }

    private void focusView(View view) {

        // The keyboard is forced visible only if focus was actually taken, which reverses the
        // hidden mode set when the view opened.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void hideProgress() {

        // The isShowing guards mean that calling show or hide twice does nothing extra, even when
        // a verify and an add overlap.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /*
     * verify bank account or upi handle with the server
     * */
    public void verifyAccount(String accountNumber, String ifsc, String upi) {

        try {

            // When offline, no progress dialog is shown and nothing is sent; only the warning
            // appears.
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {

                progressDialog.setMessage("Please wait...");
                showProgress();

                Map<String, String> params = new HashMap<>();

                // Both verify endpoints get the same parameter set; the values that do not apply
                // are the empty strings passed from onClick.
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyTransferer, session.getCustomerNo());
                params.put(AppConfig.keyAcNoDmt, accountNumber);
                params.put(AppConfig.keyIfscDmt, ifsc);
                params.put(AppConfig.keyUpiHandle, upi);
                // The stored location goes into this request, which is why both verify buttons
                // call validateSessionData first.
                params.put(AppConfig.keyLatLong, session.getDeviceLocation());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                // The endpoint is chosen by transferMode rather than by which arguments are
                // non-empty.
                if (transferMode.equals("0")) {

                    TransferApi.getInstance(getActivity()).request(resultListener, AppConfig.dmtVerifyBankAccountUrl, params);
                } else if (transferMode.equals("1")) {

                    TransferApi.getInstance(getActivity()).request(resultListener, AppConfig.dmtVerifyUpiUrl, params);
                } else {

                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(com.symelin.R.string.oops))
                            .setContentText(getString(com.symelin.R.string.network_conn))
                            .show();
                }
            } else {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(com.symelin.R.string.oops))
                        .setContentText(getString(com.symelin.R.string.network_conn))
                        .show();
            }

        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    /*
     * add beneficiary to server
     * */
    private void addBeneficiary(String username, String benename, String accountNumber, String ifsc, String mobile, String upi) {

        try {

            // Unlike verifyAccount, this request sends no location.
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {

                progressDialog.setMessage("Please wait...");
                showProgress();

                Map<String, String> params = new HashMap<>();

                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyTransferer, session.getCustomerNo());
                params.put(AppConfig.keyBeneMobileDmt, mobile);
                params.put(AppConfig.keyAcNameDmt, benename);
                params.put(AppConfig.keyAcNoDmt, accountNumber);
                params.put(AppConfig.keyIfscDmt, ifsc);
                params.put(AppConfig.keyUpiHandle, upi);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                // AddBeneficiaryApi delivers its result to onResponse, the same callback that the
                // verify requests use.
                AddBeneficiaryApi.getInstance(getActivity()).request(resultListener, AppConfig.dmtAddBeneficiaryUrl, params);
            } else {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(com.symelin.R.string.oops))
                        .setContentText(getString(com.symelin.R.string.network_conn))
                        .show();
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    @Override
    public void onResponse(String responseCode, String ResponseData) {

        try {

            // Hidden first for every response code, since both verify and add show the dialog
            // before sending.
            hideProgress();

            // "SUCCESS", "FAILED" and "ERROR" show ResponseData as the message, "UPI" carries a
            // JSON verification result, and any other code shows a warning with the raw data.
            if (responseCode.equals("SUCCESS")) {

                // BeneficiaryListFragment.onCreate sets dataStore to itself, so this call reaches
                // its onStatus and the list is fetched again; dataStore is null if that fragment
                // has not been created.
                if (AppConfig.dataStore != null) {
                    AppConfig.dataStore.onStatus(null, null, null);
                }

                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(com.symelin.R.string.success))
                        .setContentText(ResponseData)
                        .show();

                // The UPI field is not cleared here, and the username field keeps the customer
                // number.
                this.inputName.setText("");
                this.inputAccountNumber.setText("");
                this.inputIfsc.setText("");
                this.inputMobile.setText("");
            } else if (responseCode.equals("FAILED")) {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(com.symelin.R.string.oops))
                        .setContentText(ResponseData)
                        .show();
            } else if (responseCode.equals("ERROR")) {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(com.symelin.R.string.oops))
                        .setContentText(ResponseData)
                        .show();
            } else if (responseCode.equals("UPI")) {

                // Bodies of "null", "" or "[]" skip parsing and show nothing.
                if (!ResponseData.equals("null") && !ResponseData.equals("") && !ResponseData.equals("[]")) {

                    JSONObject jsonData = new JSONObject(ResponseData);

                    // Missing keys leave these values empty, so a reply without "acname" clears
                    // the name field.
                    String status = "";
                    String remark = "";
                    String acname = "";

                    if (jsonData.has("status")) {

                        status = jsonData.getString("status");
                    }

                    if (jsonData.has("remark")) {

                        remark = jsonData.getString("remark");
                    }

                    if (jsonData.has("acname")) {

                        acname = jsonData.getString("acname");
                    }

                    // The verified account name fills the name input, so a following add request
                    // sends this name; the UPI input is then cleared.
                    inputName.setText(acname);
                    inputUpi.setText("");

                    SweetAlertDialog dialog = new SweetAlertDialog(getActivity(),
                            SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(status)
                            .setContentText(remark);
                    dialog.show();
                }
            } else {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(com.symelin.R.string.oops))
                        .setContentText(ResponseData)
                        .show();
            }

            // Runs after every branch, but is skipped if an earlier step threw, for example on UPI
            // data that is not valid JSON.
            if (AppConfig.dmtClient != null) {
                AppConfig.dmtClient.onDialog(null, null, null);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }
}
