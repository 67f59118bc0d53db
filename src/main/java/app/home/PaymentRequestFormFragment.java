/*
 * Builds and submits a payment request from a payment mode, an optional bank, an amount, info text
 * and, when the session reports a separate dmr balance, a "main" or "dmr" type. onCreateView binds
 * the views and fills both spinners, either by fetching the lists over the network or straight
 * from the AppData lists, depending on two AppConfig flags. Every network call passes this
 * fragment as the listener, so each reply comes back through onResponse keyed by a status string.
 * That handler rebuilds a spinner, shows a dialog, or on success notifies AppConfig.dataStore. The
 * spinner listeners keep selectedPaymentMode, modeId and bankId current, and onClick reads those
 * fields once every validator passes.
 */
package app.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import app.api.BankListApi;
import app.api.PaymentModeApi;
import app.api.PaymentSubmitApi;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;
import data.AppData;
import app.session.SessionStore;

import com.symelin.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class PaymentRequestFormFragment extends Fragment implements View.OnClickListener, ResponseListener {

    public static final String TAG = PaymentRequestFormFragment.class.getSimpleName();
    public ArrayList<String> paymentModes, bankNames;
    public LocalStore paymentHelper;
    public RadioGroup modeGroup;
    public LinearLayout dmrView;
    /**
     * Sent as the type parameter of the request. It stays "main" unless the radio group listener
     * switches it to "dmr", and that listener is wired only when the separate dmr balance is on.
     */
    public String requestType = "main";
    public CoordinatorLayout coordinatorLayout;
    public TextInputLayout amountLayout, infoLayout;
    public EditText amountField, infoField;
    public Button submitButton;
    public View rootView;
    public ProgressDialog progressDialog;
    public SessionStore session;
    public ResponseListener responseListener;
    public Spinner paymentModeSpinner, bankSpinner;
    /**
     * selectedPaymentMode stays null until the mode spinner reports a selection. modeId is
     * assigned only after the paymentModes list exists.
     */
    public String selectedPaymentMode = null, selectedBank = null;
    /**
     * bankId starts empty and goes back to empty for the placeholder row, so a request without a
     * bank is sent with an empty bank id. No validator checks the bank.
     */
    public String modeId = null, bankId = "";
    /**
     * These labels sit at position 0 of each spinner list and are compared with the current
     * selection to detect that no real entry is chosen.
     */
    public String defaultModeLabel = "--Select PaymentMode--", defaultBankLabel = "--Select Bank--";
    /**
     * Set in onAttach and overwritten in onCreate. It is the context for dialogs, API singletons
     * and adapters.
     */
    public Activity activity = null;

    public PaymentRequestFormFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResponse(String status, String response) {
        try {
            // The wait dialog is closed first for every status, including the spinner-list replies
            // that return early below.
            dismissProgress();
            Dialog pDialog;
            // PAY is the submission success path. The listener stored in AppConfig.dataStore is
            // told first, and the request list fragment registers itself there so that it reloads.
            // Then a success dialog shows the server text.
            if (status.equals("PAY")) {

                if (AppConfig.dataStore != null) {
                    AppConfig.dataStore.onStatus(null, null, null);
                }

                pDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(response);


            } else if (status.equals("MODE")) {
                // The mode list has arrived, so the flag is cleared. Later views of this form then
                // fill the spinner from AppData.paymentModes instead of fetching again.
                AppConfig.isOfflineAllowed = false;
                populateModeSpinner();
                return;
            } else if (status.equals("BANK")) {
                // Same pattern as MODE: clearing the flag makes the next onCreateView call
                // populateBankSpinner rather than fetchBanks.
                AppConfig.isPinRequired = false;
                populateBankSpinner();
                return;
            } else if (status.equals("FAILED")) {
                pDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response);
            } else if (status.equals("ELSE")) {
                // ELSE ends here with no dialog.
                return;
            } else if (status.equals("ERROR")) {
                pDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response);
            } else {
                // Any unrecognised status shows the generic server message instead of the response
                // text.
                pDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server));
            }
            // Reached only by PAY, FAILED, ERROR and the fallback branch, each of which has built
            // a dialog.
            pDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the session token and the json format flag to the payment-modes endpoint. The reply
     * arrives in onResponse as MODE, which closes the progress dialog opened here. With no
     * connection only a warning appears and the spinner keeps its current adapter.
     */
    public void fetchPaymentModes() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(activity)) {

                progressDialog.setMessage("Please wait Loading.....");
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                PaymentModeApi.getInstance(activity).request(responseListener, AppConfig.paymentModesUrl, params);


            } else {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guard lets onResponse call this for every reply, even when no wait dialog is
     * open.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Rebuilds the bank spinner with the placeholder at index 0 and bank i at index i+1. For
     * example, banks A and B give [--Select Bank--, A, B]. Setting a new adapter returns the
     * selection to position 0, and onClick relies on that to clear the chosen bank. Nothing
     * changes when the activity is null or AppData.banks is null or empty.
     */
    public final void populateBankSpinner() {
        try {
            if (activity != null) {
                if (AppData.banks != null && AppData.banks.size() > 0) {
                    bankNames = new ArrayList<>();
                    bankNames.add(0, defaultBankLabel);
                    int j = 1;
                    for (int i = 0; i < AppData.banks.size(); i++) {

                        bankNames.add(j, AppData.banks.get(i).getBankname());
                        j++;
                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, bankNames);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    bankSpinner.setAdapter(dataAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as fetchPaymentModes, sent to the banks URL. The reply is handled as BANK
     * in onResponse.
     */
    public final void fetchBanks() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(activity)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                BankListApi.getInstance(activity).request(responseListener, AppConfig.banksUrl, params);


            } else {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like populateBankSpinner but over AppData.paymentModes. validateModeSelected rejects
     * the placeholder it puts at index 0.
     */
    public final void populateModeSpinner() {
        try {
            if (activity != null) {
                if (AppData.paymentModes != null && AppData.paymentModes.size() > 0) {
                    paymentModes = new ArrayList<>();
                    paymentModes.add(0, defaultModeLabel);
                    int j = 1;
                    for (int i = 0; i < AppData.paymentModes.size(); i++) {

                        paymentModes.add(j, AppData.paymentModes.get(i).getPaymentmode());
                        j++;
                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, paymentModes);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    paymentModeSpinner.setAdapter(dataAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the token, amount, mode id, bank id, requestType, info and format into one map. The
     * server reply goes to onResponse, where PAY takes the success path.
     */
    public final void submitPaymentRequest(String bankId, String amount, String info, String modeId) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(activity)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyAmount, amount);
                params.put(AppConfig.keyPaymentModeId, modeId);
                params.put(AppConfig.keyBankId, bankId);
                params.put(AppConfig.keyType, requestType);
                params.put(AppConfig.keyPaymentInfo, info);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                PaymentSubmitApi.getInstance(activity).request(responseListener, AppConfig.paymentRequestUrl, params);


            } else {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyboard is forced visible only when the view actually took focus, so the user can
     * correct the field that failed.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            //keyAmount,keyPaymentModeId,keyBankId,keyType,keyPaymentInfo
            if (v.getId() == R.id.btn_payment_request) {
                try {
                    // The && chain stops at the first failing check, in the order mode, mode id,
                    // amount, info. So each tap shows at most one dialog or field error.
                    if (validateModeSelected() && validateModeId() && validateAmount() && validateInfo()) {

                        submitPaymentRequest(bankId, amountField.getText().toString().trim(), infoField.getText().toString().trim(), modeId);
                        // The fields are cleared and the spinners reset right after sending,
                        // before the server answers. After a FAILED reply the user has to enter
                        // everything again.
                        amountField.setText("");
                        infoField.setText("");
                        populateModeSpinner();
                        populateBankSpinner();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips show when the dialog is already visible, so the mode and bank fetches started together
     * in onCreateView share one dialog.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Rejects an amount that is empty after trimming; the numeric format is not checked. On
     * success the layout error is turned off so an earlier message disappears.
     */
    public final boolean validateAmount() {
        try {

            if (amountField.getText().toString().trim().length() < 1) {
                amountLayout.setError(getString(R.string.err_msg_amountp));
                focusView(amountField);
                return false;
            } else {
                amountLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same emptiness rule as validateAmount, applied to the info text and its layout.
     */
    public final boolean validateInfo() {
        try {

            if (infoField.getText().toString().trim().length() < 1) {
                infoLayout.setError(getString(R.string.err_v_msg_info));
                focusView(infoField);
                return false;
            } else {
                infoLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a Context that is an Activity is stored. onCreate replaces it with getActivity().
        if (context instanceof Activity)
            activity = (Activity) context;
    }

    /**
     * Compares the chosen mode text with the placeholder. Before any selection the field is null,
     * so equals throws and the catch returns false, which blocks submission.
     */
    public final boolean validateModeSelected() {
        try {
            //validate if the mode selected from spinner
            if (selectedPaymentMode.equals(defaultModeLabel)) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(activity.getResources().getString(R.string.oops))
                        .setContentText(activity.getResources().getString(R.string.select_payment))
                        .show();

                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * modeId stays null if the mode list was never built, and the tap stops here with its own
     * dialog.
     */
    public final boolean validateModeId() {
        try {
            if (modeId == null) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(activity.getResources().getString(R.string.oops))
                        .setContentText(activity.getResources().getString(R.string.select_payment_id))
                        .show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set through getActivity() before super.onCreate; onCreateView applies the same mode
        // again.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Every API call is given this listener, so all replies reach onResponse.
        responseListener = this;
        activity = getActivity();
        session = new SessionStore(getActivity());
        paymentHelper = new LocalStore(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        // The wait dialog cannot be closed with the back key; only dismissProgress closes it.
        progressDialog.setCancelable(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_payment_request, container, false);

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinator);
        amountLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_amount);
        amountField = (EditText) rootView.findViewById(R.id.input_amount);
        infoLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_info);
        infoField = (EditText) rootView.findViewById(R.id.input_info);
        submitButton = (Button) rootView.findViewById(R.id.btn_payment_request);
        paymentModeSpinner = (Spinner) rootView.findViewById(R.id.select_paymentmode);
        bankSpinner = (Spinner) rootView.findViewById(R.id.select_bank);

        // Each flag chooses between fetching a list and reusing AppData, and onResponse clears the
        // flag once its list arrives.
        if (AppConfig.isOfflineAllowed) {
            fetchPaymentModes();
        } else {
            populateModeSpinner();
        }
        if (AppConfig.isPinRequired) {

            fetchBanks();
        } else {
            populateBankSpinner();
        }

        dmrView = (LinearLayout) rootView.findViewById(R.id.dmr_view);
        modeGroup = (RadioGroup) rootView.findViewById(R.id.radiogroupdmr);

        // The type choice is shown and wired only when the session value is exactly the string
        // "true"; otherwise requestType stays "main".
        if (session.getSeparateDmrBalance().equals("true")) {
            dmrView.setVisibility(View.VISIBLE);
            modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.main) {
                        requestType = "main";
                    } else if (checkedId == R.id.dmr) {
                        requestType = "dmr";
                    }
                }

            });
        }
        paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // Takes the selected text and maps it to a mode id through LocalStore. The
                    // lookup is skipped until paymentModes has been built.
                    selectedPaymentMode = paymentModeSpinner.getSelectedItem().toString();
                    if (paymentModes != null) {
                        modeId = paymentHelper.getPaymentModeId(activity, selectedPaymentMode);
                    }
                } catch (Exception exp){
                    exp.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try{
                    selectedBank = bankSpinner.getSelectedItem().toString();
                    // Picking the placeholder row, or any selection made before bankNames exists,
                    // resets bankId to empty.
                    if (bankNames != null && !selectedBank.equals(defaultBankLabel)) {
                        bankId = paymentHelper.getBankId(activity, selectedBank);
                    } else {
                        bankId = "";
                    }
                } catch (Exception exp){
                    exp.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // add important click listeners to view
        rootView.findViewById(R.id.btn_payment_request).setOnClickListener(this);
        return rootView;
    }
}
