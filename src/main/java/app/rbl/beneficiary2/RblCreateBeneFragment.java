/*
 * Beneficiary-entry screen for RBL money transfer: the user fills in a remitter username,
 * beneficiary name, mobile, IFSC and account number, and can pick an IFSC from the cached bank
 * list in AppData. The validate button first asks for a yes/no confirmation, then sends a remitter
 * registration through registerRemitter, whose reply arrives in onRechargeRequest. The add button
 * sends addBeneficiary; its reply, like those of the remitter queries and the keep-alive, is
 * passed to this fragment as ResponseListener and handled in onResponse. onResponse opens
 * RBLOTPActivity on status "BR0" and forwards "SUCCESS" and "QR0" to listeners copied from
 * AppConfig. It then sends a keep-alive unless one is outstanding, using the keepAlivePending flag
 * shared with fetchBeneficiaries. onCreate must run before onCreateView and the click handlers,
 * because it builds the session, progress dialog and listener fields they use.
 */
package app.rbl.beneficiary2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import app.api.SessionManager;
import app.callback.RechargeListener;
import app.callback.RechargeRequestListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;
import app.session.SessionStore;

import com.symelin.R;
import com.symelin.model.RechargeBean;
import com.symelin.rbldmr.activity.RBLOTPActivity;

import data.AppData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import requests.AddBeneficiaryRequest;
import app.requests.ProfileApiClient;
import app.requests.LimitApiClient;
import requests.RegisterRemitterRequest;

import rbldata.RblLimitConfig.TransferRefs;

/**
 * Acts as its own ResponseListener and RechargeRequestListener, so every request it sends reports
 * back to onResponse or onRechargeRequest on this same instance; the public view and listener
 * fields stay null until onCreate and onCreateView fill them.
 */
public class RblCreateBeneFragment extends Fragment implements View.OnClickListener, ResponseListener, RechargeRequestListener {
    public static final String TAG = RblCreateBeneFragment.class.getSimpleName();

    /**
     * Passed to registerRemitter as the service code, which sends it under AppConfig.keyOperator;
     * channelCode is passed in registerRemitter's amount parameter.
     */
    public String serviceCode = "166";
    public String channelCode = "1";

    /**
     * Both are set to this fragment in onCreate; requests given rechargeListener answer through
     * onResponse, and those given beneficiaryListener answer through onRechargeRequest.
     */
    public ResponseListener rechargeListener;
    public RechargeRequestListener beneficiaryListener;

    public SessionStore session;
    public LocalStore localStore;

    public CoordinatorLayout coordinatorLayout;
    public View rootView;

    /**
     * Copied from static fields of AppConfig once in onCreate, so a listener assigned to AppConfig
     * later is not seen here; any of them may be null, which onResponse checks before each call.
     */
    public RechargeListener transferListener, payoutListener, validateListener, qrListener;
    /**
     * Non-cancelable, built in onCreate and shared by addBeneficiary and registerRemitter; both
     * response callbacks hide it before doing anything else.
     */
    public ProgressDialog progressDialog;

    /**
     * Set when a keep-alive request is sent, so that the next response does not send another.
     */
    private boolean keepAlivePending;

    /**
     * Bound in onCreateView; each input pairs with the error TextView in the same position on the
     * next line, which the validate methods show or hide.
     */
    public EditText inputUsername, inputName, inputMobile, inputIfsc, inputNumber;
    public TextView errorUsername, errorName, errorMobile, errorIfsc, errorNumber;

    /**
     * Only when the view actually takes focus does this force the soft keyboard visible for the
     * whole window, overriding the hidden mode set in onCreate and onCreateView.
     */
    public final void focusView(View view) {
        if(view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The isShowing checks make showProgress and hideProgress idempotent, so a second request or a
     * response with no request in flight neither stacks a dialog nor dismisses twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Sends a login-verify request for the session user to AppConfig.verifyTokenUrl; its reply
     * comes back to onResponse. Called from onRechargeRequest on SUCCESS and PENDING, and shows no
     * progress dialog.
     */
    public final void fetchRemitterDetails() {

        try {

            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {

                HashMap<String, String> params = new HashMap<>();
                // The fixed arguments "1" and true are passed through as given, and the parameter
                // map is left empty.
                SessionManager.getInstance(getActivity()).requestLogin(rechargeListener, session.getUserName(), "1", true, AppConfig.verifyTokenUrl, params);
            } else {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * A trimmed length of 0 shows the required-field message, and a length of 1 to 9 shows the
     * invalid message; both focus the field. Ten or more characters pass, with no upper limit.
     * Example: "98765" fails as invalid, "9876543210" passes. Returns false if any step throws.
     */
    public final boolean validateMobile() {
        try {
            if (inputMobile.getText().toString().trim().length() < 1) {
                errorMobile.setText(getString(R.string.err_msg_rbl_mobile));
                errorMobile.setVisibility(View.VISIBLE);
                focusView(inputMobile);
                return false;
            } else if (inputMobile.getText().toString().trim().length() <= 9) {
                errorMobile.setText(getString(R.string.err_msg_rbl_valid_mobile));
                errorMobile.setVisibility(View.VISIBLE);
                focusView(inputMobile);
                return false;
            } else {
                errorMobile.setVisibility(View.GONE);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Only checks that the trimmed name is non-empty; on failure it shows the error, focuses the
     * field and returns false.
     */
    public final boolean validateName() {
        try {
            if (inputName.getText().toString().trim().length() < 1) {
                errorName.setText(getString(R.string.err_msg_rbl_acount_name));
                errorName.setVisibility(View.VISIBLE);
                focusView(inputName);
                return false;
            } else {
                errorName.setVisibility(View.GONE);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Applies the same non-empty rule as validateName to the account number; neither its
     * characters nor its length are checked.
     */
    public final boolean validateAccountNumber() {
        try {
            if (inputNumber.getText().toString().trim().length() < 1) {
                errorNumber.setText(getString(R.string.err_msg_rbl_acount_number));
                errorNumber.setVisibility(View.VISIBLE);
                focusView(inputNumber);
                return false;
            } else {
                errorNumber.setVisibility(View.GONE);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Uses the same length rule as validateMobile: empty fails as required, 1 to 9 trimmed
     * characters fail as invalid, 10 or more pass. The field is prefilled from
     * session.getRblCustomer(), so a stored value shorter than 10 characters fails on the first
     * button press.
     */
    public final boolean validateUsername() {
        try {
            if (inputUsername.getText().toString().trim().length() < 1) {
                errorUsername.setText(getString(R.string.err_msg_usernamep));
                errorUsername.setVisibility(View.VISIBLE);
                focusView(inputUsername);
                return false;
            } else if (inputUsername.getText().toString().trim().length() <= 9) {
                errorUsername.setText(getString(R.string.err_v_msg_usernamep));
                errorUsername.setVisibility(View.VISIBLE);
                focusView(inputUsername);
                return false;
            } else {
                errorUsername.setVisibility(View.GONE);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Only requires a non-empty IFSC; the bank picker writes the chosen bank's code here, but a
     * typed value is accepted as it is.
     */
    public final boolean validateIfsc() {
        try {
            if (inputIfsc.getText().toString().trim().length() < 1) {
                errorIfsc.setText(getString(R.string.err_msg_rbl_ifsc_code));
                errorIfsc.setVisibility(View.VISIBLE);
                focusView(inputIfsc);
                return false;
            } else {
                errorIfsc.setVisibility(View.GONE);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Sends a keep-alive for the stored RBL session to AppConfig.rblKeepAliveUrl with the API
     * token, SessionID and format; the reply reaches onResponse like any other, and no beneficiary
     * list is built here.
     */
    public final void fetchBeneficiaries() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put("SessionID", session.getRblSession());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // Set before sending so that the reply, on reaching onResponse, clears the flag
                // instead of starting another keep-alive; when offline the flag is not set, so the
                // next response will try again.
                keepAlivePending = true;
                LimitApiClient.getInstance(getActivity()).sendRequest(rechargeListener, AppConfig.rblKeepAliveUrl, params);

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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
     * Queries the registration of the stored RBL customer mobile at
     * AppConfig.rblQueryRegistrationUrl; it is called only after a SUCCESS in onRechargeRequest,
     * and the reply goes to onResponse.
     */
    public final void fetchRemitter() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put("SessionID", session.getRblSession());
                params.put("Mobile", session.getRblCustomer());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                ProfileApiClient.getInstance(getActivity()).sendRequest(rechargeListener, AppConfig.rblQueryRegistrationUrl, params);

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Handles the reply to registerRemitter. Only status "RVB0" with a non-null bean reads the
     * bean's own status. SUCCESS and PENDING show a success-style dialog, FAILED and any other
     * bean status show an error-style one, and every other statusCode shows a warning with the
     * message text.
     */
    @Override
    public void onRechargeRequest(String statusCode, String message, RechargeBean rechargeBean) {
        try {
            hideProgress();

            Dialog pDialog;

            if (statusCode.equals("RVB0") && rechargeBean != null) {

                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    // SUCCESS refreshes the login token and the remitter record, then copies the
                    // bean's field1 into the name input.
                    fetchRemitterDetails();
                    fetchRemitter();
                    inputName.setText(rechargeBean.getField1());

                    pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(rechargeBean.getStatus())
                            .setContentText(rechargeBean.getRemark());

                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    // PENDING refreshes only the login token and leaves the name input unchanged.
                    fetchRemitterDetails();
                    pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(rechargeBean.getStatus())
                            .setContentText(rechargeBean.getRemark());
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(rechargeBean.getStatus())
                            .setContentText(rechargeBean.getRemark());
                } else {
                    pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(rechargeBean.getStatus())
                            .setContentText(rechargeBean.getRemark());
                }
            } else if (statusCode.equals("ERROR")) {
                pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);
            } else {
                pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);
            }
            // Every branch above assigns pDialog, so one dialog is shown for each call that gets
            // this far.
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Handles replies from addBeneficiary, fetchRemitterDetails, fetchRemitter and the keep-alive,
     * all of which pass this fragment as rechargeListener; only the statusCode picks the branch,
     * so the code cannot tell which request produced the reply.
     */
    @Override
    public void onResponse(String statusCode, String responseMessage) {
        try {

            hideProgress();
            // On "BR0" the form is cleared and the OTP screen is started with the transaction
            // reference and beneficiary code read from TransferRefs, which must already hold them
            // when this reply arrives; the hosting activity is then finished.
            if (statusCode.equals("BR0")) {

                inputName.setText("");
                inputMobile.setText("");
                inputNumber.setText("");
                inputIfsc.setText("");

                Intent intent = new Intent(getActivity(), RBLOTPActivity.class);
                intent.putExtra("TransactionRefNo", TransferRefs.getTransactionRefNo());
                intent.putExtra("BeneficiaryCode", TransferRefs.getBeneficiaryCode());
                getActivity().startActivity(intent);
                // Called right after startActivity and finish, which is where Android applies
                // overridePendingTransition to this change of activities.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            } else if (statusCode.equals("SUCCESS")) {

                // SUCCESS notifies each non-null listener with the session and the fixed arguments
                // "1" and "2"; the qr listener is notified only on "QR0".
                if (validateListener != null) {
                    validateListener.onRecharge(session, null, "1", "2");
                }

                if (transferListener != null) {
                    transferListener.onRecharge(session, null, "1", "2");
                }

                if (payoutListener != null) {
                    payoutListener.onRecharge(session, null, "1", "2");
                }
            } else if (statusCode.equals("QR0")) {
                if (qrListener != null) {
                    qrListener.onRecharge(session, null, "1", "2");
                }
            } else {
                // Any other status, including failures from the add request or the keep-alive,
                // shows the raw response message in a warning.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(responseMessage)
                        .show();
            }
            // Runs after every status, including failures and the OTP hand-off, unless a
            // keep-alive is already outstanding, so keep-alive replies do not chain.
            if (keepAlivePending) {
                // The keep-alive's own reply lands here, so clearing the flag stops the chain
                // after one round. The flag is a single boolean, so with several requests in
                // flight the next reply of any kind clears it.
                keepAlivePending = false;
            } else {
                // No keep-alive is outstanding, so one is sent now; that call sets the flag again.
                fetchBeneficiaries();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Dispatches the three buttons bound in onCreateView. Each case has its own catch that only
     * prints the stack trace, so a failure inside a case never reaches the Crashlytics calls in
     * the outer catch.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {

                case R.id.search:
                    try {
                        showBankPicker(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.btn_validate:
                    try {
                        // The && chain stops at the first failing check, so only that field's
                        // error is shown and focused; later fields keep whatever error state they
                        // had.
                        if (validateUsername() && validateName() && validateMobile() && validateAccountNumber() && validateIfsc()) {

                            // Nothing is sent until the user confirms; the No button only
                            // dismisses the dialog.
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getActivity().getResources().getString(R.string.title))
                                    .setContentText(AppConfig.beneficiaryValidationWarning)
                                    .setCancelText(getActivity().getResources().getString(R.string.no))
                                    .setConfirmText(getActivity().getResources().getString(R.string.yes))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();

                                            // Sent as "name_mobile" and "ifsc_accountnumber"
                                            String field1 = inputName.getText().toString().trim() + "_" + inputMobile.getText().toString().trim();
                                            // Example: name "Test", mobile "9876543210", IFSC
                                            // "ABCD0123456" and account "1234" give field1
                                            // "Test_9876543210" and field2 "ABCD0123456_1234"; an
                                            // underscore typed inside a value is sent unchanged.
                                            String field2 = inputIfsc.getText().toString().trim() + "_" + inputNumber.getText().toString().trim();

                                            // The username is passed as the mobile number and
                                            // channelCode fills the amount slot, matching
                                            // registerRemitter's parameter order.
                                            registerRemitter(inputUsername.getText().toString().trim(), serviceCode, channelCode, field1, field2);
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.btn_add:
                    try {
                        if (validateUsername() && validateName() && validateMobile() && validateAccountNumber() && validateIfsc()) {
                            // Arguments follow addBeneficiary's order: remitter code, name,
                            // mobile, account number, IFSC.
                            addBeneficiary(inputUsername.getText().toString().trim(), inputName.getText().toString().trim(), inputMobile.getText().toString().trim(), inputNumber.getText().toString().trim(), inputIfsc.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and needs getActivity() to be non-null, which holds once the
        // fragment is attached.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);

        rechargeListener = RblCreateBeneFragment.this;
        beneficiaryListener = RblCreateBeneFragment.this;
        transferListener = AppConfig.transferListener;
        payoutListener = AppConfig.payoutListener;
        validateListener = AppConfig.validateListener;
        qrListener = AppConfig.qrListener;
        // Resets the shared AppConfig.transferTypeIfsc to "IFSC" each time the fragment is
        // created; addBeneficiary later overwrites it with the entered IFSC.
        AppConfig.transferTypeIfsc = "IFSC";
        session = new SessionStore(getActivity());
        localStore = new LocalStore(getActivity());

        // Created here so that showProgress and hideProgress work from any later callback;
        // setCancelable(false) keeps the Back key from dismissing it while a request runs.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
    }

    /**
     * Sends the new beneficiary to AppConfig.rblBeneficiaryRegistrationUrl with the API token and
     * RBL session ID; the reply reaches onResponse, where "BR0" opens the OTP screen. The progress
     * dialog appears only on the online path.
     */
    public final void addBeneficiary(String remitterCode, String name, String mobile, String bankAccount, String ifcs) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {

                // Stores the entered IFSC in the shared AppConfig field before the request, so
                // anything reading transferTypeIfsc sees it even if the request later fails.
                AppConfig.transferTypeIfsc = ifcs;

                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put("SessionID", session.getRblSession());
                params.put("RemitterCode", remitterCode);
                params.put("Name", name);
                params.put("Mobile", mobile);
                params.put("BankAccountNumber", bankAccount);
                params.put("BankIfscode", ifcs);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                AddBeneficiaryRequest.getInstance(getActivity()).request(rechargeListener, AppConfig.rblBeneficiaryRegistrationUrl, params);

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Picker state, rebuilt on every showBankPicker call; loadBankNames and the search filter
     * replace bankarr rather than editing it, so after each change it holds the list on screen.
     */
    public AlertDialog.Builder bankDialog;
    public ArrayList<String> bankarr;
    public ArrayAdapter<String> adapter;
    public TextView ifscSelectText;
    public ListView bankListView;
    public EditText editText;

    /**
     * Builds a searchable list of bank names from AppData.bankList. Tapping a name writes its IFSC
     * into the form at once, so the Done and Cancel buttons, whose handlers are empty, just close
     * the dialog without undoing the choice.
     */
    public void showBankPicker(final Context mContext) {

        try {
            View view = View.inflate(mContext, R.layout.abc_dialog, null);

            // Must run before the adapter is created, since the adapter is built over the list
            // this fills.
            loadBankNames();

            ifscSelectText = (TextView) view.findViewById(R.id.ifsc_select);

            bankListView = (ListView) view.findViewById(R.id.banklist);
            adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, bankarr);


            editText = (EditText) view.findViewById(R.id.search_field);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty query restores the full list; otherwise names are kept by
                    // case-insensitive substring match, e.g. query "ban" keeps "X Bank" and drops
                    // "Y Credit". Each change sets a new adapter over the new list.
                    if (s.length() == 0) {
                        loadBankNames();
                        bankListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, bankarr));
                    } else {
                        // Rebuild the full list, then keep only the names containing the search text
                        loadBankNames();
                        ArrayList<String> matches = new ArrayList<String>(bankarr.size());
                        for (int i = 0; i < bankarr.size(); i++) {
                            String bankName = bankarr.get(i);
                            if (bankName.toLowerCase().contains(s.toString().toLowerCase())) {
                                matches.add(bankName);
                            }
                        }
                        // Clears only the list just built by loadBankNames in this branch, which
                        // no adapter shows, before bankarr is pointed at the matches.
                        bankarr.clear();
                        bankarr = matches;
                        bankListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, bankarr));
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            bankListView.setAdapter(adapter);
            bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Maps the tapped row back to a bank by exact name taken from the current
                    // bankarr, so positions stay correct under a filter. With duplicate names the
                    // first entry's IFSC wins, and with no match nothing changes.
                    if (AppData.bankList != null && AppData.bankList.size() > 0) {
                        for (int i = 0; i < AppData.bankList.size(); i++) {
                            if (AppData.bankList.get(i).getBankname().equals(bankarr.get(position))) {
                                inputIfsc.setText(AppData.bankList.get(i).getIfsc());
                                ifscSelectText.setText(AppData.bankList.get(i).getIfsc());
                                break;
                            }

                        }
                    }
                }

            });

            bankDialog = new AlertDialog.Builder(mContext)
                    .setView(view)
                    .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            bankDialog.create().show();
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public final void loadBankNames() {
        // Always starts a new list rather than clearing the old one, so an adapter built earlier
        // keeps its own list; a null or empty AppData.bankList leaves bankarr empty.
        bankarr = new ArrayList<String>();
        if (AppData.bankList != null && AppData.bankList.size() > 0) {
            for (int i = 0; i < AppData.bankList.size(); i++) {
                bankarr.add(i, AppData.bankList.get(i).getBankname());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_rbl_createbene, container, false);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinator);
        inputUsername = (EditText) rootView.findViewById(R.id.input_username);
        // The FieldWatcher is not attached until further down, so this setText does not trigger
        // validation of the prefilled username.
        inputUsername.setText(session.getRblCustomer());


        errorUsername = (TextView) rootView.findViewById(R.id.errorinputUserName);
        inputName = (EditText) rootView.findViewById(R.id.input_name);
        errorName = (TextView) rootView.findViewById(R.id.errorinputName);
        inputMobile = (EditText) rootView.findViewById(R.id.input_mobile);
        errorMobile = (TextView) rootView.findViewById(R.id.errorinputMobile);
        inputIfsc = (EditText) rootView.findViewById(R.id.input_ifsc);
        errorIfsc = (TextView) rootView.findViewById(R.id.errorinputIfsc);

        inputNumber = (EditText) rootView.findViewById(R.id.input_number);
        errorNumber = (TextView) rootView.findViewById(R.id.errorinputNumber);

        // Each watcher remembers its own input, so afterTextChanged can switch on that view's id.
        inputUsername.addTextChangedListener(new FieldWatcher(inputUsername));
        inputName.addTextChangedListener(new FieldWatcher(inputName));
        inputMobile.addTextChangedListener(new FieldWatcher(inputMobile));
        inputNumber.addTextChangedListener(new FieldWatcher(inputNumber));
        inputIfsc.addTextChangedListener(new FieldWatcher(inputIfsc));

        // Starts a keep-alive as the screen opens, setting keepAlivePending so that its reply does
        // not trigger a second one.
        fetchBeneficiaries();

        rootView.findViewById(R.id.search).setOnClickListener(this);
        rootView.findViewById(R.id.btn_validate).setOnClickListener(this);
        rootView.findViewById(R.id.btn_add).setOnClickListener(this);

        return rootView;
    }

    /**
     * Declared as an inner class, so it reads the fragment's input and error fields directly.
     */
    public class FieldWatcher implements TextWatcher {
        public View inputView;

        public FieldWatcher(View inputView) {
            this.inputView = inputView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Re-validates a field after each edit while it has text, so its error clears as soon as
         * the value becomes acceptable; an emptied field only hides its error, leaving the
         * required message to the button checks.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                switch (inputView.getId()) {

                    case R.id.input_username:
                        if (!inputUsername.getText().toString().trim().isEmpty()) {
                            validateUsername();
                        } else {
                            errorUsername.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_name:
                        if (!inputName.getText().toString().trim().isEmpty()) {
                            validateName();
                        } else {
                            errorName.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_mobile:
                        if (!inputMobile.getText().toString().trim().isEmpty()) {
                            validateMobile();
                        } else {
                            errorMobile.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_ifsc:
                        if (!inputIfsc.getText().toString().trim().isEmpty()) {
                            validateIfsc();
                        } else {
                            errorIfsc.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_number:
                        if (!inputNumber.getText().toString().trim().isEmpty()) {
                            validateAccountNumber();
                        } else {
                            errorNumber.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /*Remitter Registration*/
    public final void registerRemitter(String mobileNumber, String serviceCode, String amount, String field1, String field2) {
        // Sends the remitter registration to AppConfig.rblRechargeUrl using the AppConfig key
        // names, and reports to onRechargeRequest through beneficiaryListener rather than to
        // onResponse; the amount argument carries whatever the caller passes, which from onClick
        // is channelCode.
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {

                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyMobileNumberShort, mobileNumber);
                params.put(AppConfig.keyOperator, serviceCode);
                params.put(AppConfig.keyAmount, amount);
                params.put(AppConfig.keyField1, field1);
                params.put(AppConfig.keyField2, field2);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                RegisterRemitterRequest.getInstance(getActivity()).request(beneficiaryListener, AppConfig.rblRechargeUrl, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
