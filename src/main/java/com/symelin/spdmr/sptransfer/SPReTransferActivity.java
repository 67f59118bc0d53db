/*
 * Shows a screen for re-sending a transfer, identified by the reference passed in the launching
 * intent, to a beneficiary the user picks. onCreate reads the reference and amount from the intent
 * extras and fills the spinner from the shared AppData.beneficiaries list. Picking an entry copies
 * that beneficiary's code, nickname, account number and IFSC into fields, which the labels then
 * show. The re-transfer button validates the input, asks for confirmation and posts the request.
 * The reply arrives in onResponse through this activity acting as its own ResponseListener, which
 * then shows a dialog, re-checks the session or notifies the two RechargeListener handlers.
 */
package com.symelin.spdmr.sptransfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelin.R;
import com.google.android.material.textfield.TextInputLayout;

import app.api.SessionManager;
import app.callback.RechargeListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import androidx.appcompat.app.AppCompatActivity;

import request.ReTransferRequest;

import app.model.Beneficiary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import data.AppData;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class SPReTransferActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

	public static final String TAG = SPReTransferActivity.class.getSimpleName();
	public TextView nameText;
	public TextView accountNameText;
	public TextView accountNumberText;
	public TextView ifscText;
	public ArrayList<String> beneficiaryNames;
	public CoordinatorLayout coordinatorLayout;
	public TextInputLayout amountLayout;
	public EditText amountInput;
	public Context context;
	public Spinner beneficiarySpinner;
	public ProgressDialog progressDialog;
	public ResponseListener callback;
	public SessionStore service;
	public String beneficiaryName = "";
	/**
	 * Stays null until the spinner reports a selection that matches a stored nickname; the
	 * placeholder sets it to "" instead, so onClick's null check only catches the state before any
	 * selection event.
	 */
	public String beneficiaryId;
	public String accountNumber = "";
	public String ifscCode = "";
	/**
	 * Pre-fills the amount box; onCreate replaces it with the intent's amount extra whenever
	 * extras exist.
	 */
	public String amount = "0";
	/**
	 * The reference of the transfer being retried, read from the extra under AppConfig.keyAgent
	 * and sent as the transaction reference id.
	 */
	public String txnRef;
	/**
	 * Always sits at spinner position 0 and is the value validateBeneficiary rejects.
	 */
	public String defaultOption = "Select Beneficiary";
	/**
	 * Starts as "", which differs from the placeholder, so validation passes until the spinner's
	 * first selection callback sets it.
	 */
	public String selectedBeneficiary = "";
	/**
	 * Both handlers are called with the same arguments in onResponse for every tag except RETRANS;
	 * either may be null and is then skipped.
	 */
	public RechargeListener primaryHandler;
	public RechargeListener secondaryHandler;
	public Toolbar toolbar;

	/**
	 * Guarded so that a response arriving when no dialog is showing does not dismiss it twice.
	 */
	public final void dismissProgress() {
		if (SPReTransferActivity.this.progressDialog.isShowing()) {
			SPReTransferActivity.this.progressDialog.dismiss();
		}
	}

	/**
	 * Builds the spinner list with the placeholder at index 0 and each nickname after it, so
	 * spinner position p maps to beneficiary p-1. With two stored beneficiaries the list becomes
	 * [placeholder, first nickname, second nickname]. A null or empty list leaves only the
	 * placeholder, so the user cannot pass validateBeneficiary.
	 */
	public final void loadBeneficiaries() {
		try {
			List<Beneficiary> beneficiaries = AppData.beneficiaries;
			if (beneficiaries == null || beneficiaries.size() <= 0) {
				beneficiaryNames = new ArrayList<String>();
				beneficiaryNames.add(0, defaultOption);
				ArrayAdapter beneficiaryAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, beneficiaryNames);
				beneficiaryAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
				beneficiarySpinner.setAdapter(beneficiaryAdapter);
				return;
			}
			beneficiaryNames = new ArrayList<String>();
			beneficiaryNames.add(0, defaultOption);
			int counter = 1;
			int size = 0;
			// counter always equals size + 1, which keeps every nickname one slot behind the
			// placeholder.
			while (size < AppData.beneficiaries.size()) {
				beneficiaryNames.add(counter, AppData.beneficiaries.get(size).getNickname());
				++counter;
				++size;
			}
			ArrayAdapter beneficiaryAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, beneficiaryNames);
			beneficiaryAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			beneficiarySpinner.setAdapter(beneficiaryAdapter);
		} catch (Exception e) {
			// Any failure, such as a null nickname or an unset spinner, is logged to Crashlytics
			// and leaves the spinner as it was.
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Changes the soft input mode only when the view actually took focus.
	 */
	public final void focusAndShowKeyboard(View v) {
		if (v.requestFocus()) {
			getWindow().setSoftInputMode(5);
		}
	}

	/**
	 * Runs after a successful re-transfer to refresh the session. It calls requestLogin with the
	 * stored user name and the token verification URL. That response also comes back through this
	 * activity's onResponse.
	 */
	public final void requestStatus() {
		try {
			if (NetworkUtils.ConnectionChecker.isConnected(context)) {
				HashMap<String, String> crcParams = new HashMap<String, String>();
				// The parameter map is passed empty; all the call's data goes in the other
				// arguments.
				SessionManager.getInstance(this.getApplicationContext()).requestLogin(callback, service.getUserName(), "1", true, AppConfig.verifyTokenUrl, crcParams);
			} else {
				new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(
						context.getString(R.string.network_conn)).show();
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	public final void showProgress() {
		if (!SPReTransferActivity.this.progressDialog.isShowing()) {
			SPReTransferActivity.this.progressDialog.show();
		}
	}

	/**
	 * Shows the non-cancellable progress dialog only when the device is online, then posts the
	 * form fields. The dialog stays up until onResponse dismisses it. When offline, only a warning
	 * is shown and no request is made.
	 */
	public final void transfer(String number, String beneficiaryId, String ref, String amount, String ifsc) {
		try {
			if(NetworkUtils.ConnectionChecker.isConnected(this.context)) {
				SPReTransferActivity.this.progressDialog.setMessage(AppConfig.pleaseWaitMessage);
				SPReTransferActivity.this.showProgress();
				HashMap params = new HashMap();
				params.put(AppConfig.keyApiToken, SPReTransferActivity.this.service.getApiToken());
				// The session value is "d" followed by the current epoch milliseconds, so each
				// call sends a different value.
				params.put(AppConfig.keySession, "d" + System.currentTimeMillis());
				params.put(AppConfig.keyNumber, number);
				params.put(AppConfig.keyBeneCodeAlt, beneficiaryId);
				params.put(AppConfig.keyTransRefId, ref);
				params.put(AppConfig.keyAmountValue, amount);
				params.put(AppConfig.keyBeneIfsc, ifsc);
				params.put(AppConfig.keyFormat, AppConfig.keyJson);
				// The callback is this activity, so the result is routed to onResponse.
				ReTransferRequest.getInstance(this.context).sendRequest(SPReTransferActivity.this.callback, AppConfig.dmrSpaisaReInitializeUrl, params);
			} else {
				(new SweetAlertDialog(SPReTransferActivity.this.context, SweetAlertDialog.WARNING_TYPE)).setTitleText(SPReTransferActivity.this.context.getString(R.string.oops)).setContentText(SPReTransferActivity.this.context.getString(R.string.network_conn)).show();
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Checks only that the trimmed text is non-empty; the text is later sent as typed, with no
	 * numeric parsing.
	 */
	public final boolean validateAmount() {
		if (this.amountInput.getText().toString().trim().length() < 1) {
			this.amountLayout.setError(this.getString(R.string.err_amt));
			this.focusAndShowKeyboard(this.amountInput);
			return false;
		}
		this.amountLayout.setErrorEnabled(false);
		return true;
	}

	/**
	 * Compares by string equality, so a stored beneficiary whose nickname equals the placeholder
	 * text would also be rejected.
	 */
	public final boolean validateBeneficiary() {
		try {
			if (this.selectedBeneficiary.equals(this.defaultOption)) {
				new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.context.getResources().getString(R.string.oops)).setContentText(this.context.getResources().getString(R.string.select_benefnick)).show();
				return false;
			}
			return true;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	public void onClick(View view) {
		try {
			// Only the re-transfer button is handled; clicks from other views are ignored.
			if (view.getId() != R.id.btn_retransfer) return;
			try {
				if (!this.validateBeneficiary()) return;
				if (!this.validateAmount()) return;
				// Returns without any message when no selection event has set beneficiaryId yet.
				if (this.beneficiaryId == null) return;
				// The confirmation dialog repeats the beneficiary name, account number and trimmed
				// amount. Nothing is sent until Confirm is pressed.
				new SweetAlertDialog(this.context, SweetAlertDialog.NORMAL_TYPE).setTitleText(this.accountNumber).setContentText(this.beneficiaryName + "( " + this.accountNumber + " )" + AppConfig.lineBreakHtml + " Amount " + this.amountInput.getText().toString().trim()).setCancelText(this.context.getString(R.string.cancel)).setConfirmText(this.context.getString(R.string.confirm)).showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener(){

					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){

					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
						// The amount is read from the box again at confirm time, so an edit made
						// while the dialog is open is what gets sent.
						SPReTransferActivity.this.transfer(SPReTransferActivity.this.service.getCustomerNo(), SPReTransferActivity.this.beneficiaryId, SPReTransferActivity.this.txnRef, SPReTransferActivity.this.amountInput.getText().toString().trim(), SPReTransferActivity.this.ifscCode);
					}
				}).show();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the layout is inflated so that it applies when the screen opens.
		this.getWindow().setSoftInputMode(3);
		setContentView(R.layout.activity_retransfer);
		this.context = this;
		this.callback = this;
		this.primaryHandler = AppConfig.secondaryPrefs;
		this.secondaryHandler = AppConfig.primaryPrefs;
		this.service = new SessionStore(this.getApplicationContext());
		this.progressDialog = new ProgressDialog(this);
		// Not cancellable, so the user cannot dismiss it while a request is in flight.
		this.progressDialog.setCancelable(false);
		this.coordinatorLayout = (CoordinatorLayout)this.findViewById(R.id.coordinatorprofile);
		this.toolbar = (Toolbar)this.findViewById(R.id.toolbar);
		this.toolbar.setTitle("");
		this.setSupportActionBar(this.toolbar);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.amountLayout = (TextInputLayout)this.findViewById(R.id.input_layout_amount);
		this.amountInput = (EditText)this.findViewById(R.id.input_amt);
		// Turns off long-press on the amount box, which removes the copy and paste menu there.
		this.amountInput.setLongClickable(false);
		this.nameText = (TextView)this.findViewById(R.id.name);
		this.accountNameText = (TextView)this.findViewById(R.id.acname);
		this.accountNumberText = (TextView)this.findViewById(R.id.acno);
		this.ifscText = (TextView)this.findViewById(R.id.ifsc);
		// At this point the fields still hold their empty defaults; real values appear only after
		// a spinner selection.
		this.nameText.setText("Paying to \n" + this.beneficiaryName);
		this.accountNameText.setText("A/C Name : " + this.beneficiaryName);
		this.accountNumberText.setText("A/C Number : " + this.accountNumber);
		this.ifscText.setText("IFSC Code : " + this.ifscCode);
		try {
			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null) {
				// A missing key yields null for that field, because bundle.get returns null.
				this.txnRef = (String) bundle.get(AppConfig.keyAgent);
				this.amount = (String) bundle.get(AppConfig.keyAmtShort);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.amountInput.setText(this.amount);
		this.beneficiarySpinner = (Spinner)this.findViewById(R.id.select_paymentbenf);
		// Must run after the spinner is looked up, since it sets the spinner's adapter.
		this.loadBeneficiaries();
		this.beneficiarySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			// Copies the chosen beneficiary's details; the placeholder entry clears them.
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
				try {
					// Reads the text of the selected item rather than using pos, then matches it
					// against nicknames below.
					SPReTransferActivity.this.selectedBeneficiary = SPReTransferActivity.this.beneficiarySpinner.getSelectedItem().toString();
					if (SPReTransferActivity.this.beneficiaryNames != null && AppData.beneficiaries != null && AppData.beneficiaries.size() > 0) {
						int i = 0;
						while (i < AppData.beneficiaries.size()) {
							// The loop does not stop at the first match, so with duplicate
							// nicknames the last matching beneficiary's details win.
							if (AppData.beneficiaries.get(i).getNickname().equals(SPReTransferActivity.this.selectedBeneficiary)) {
								SPReTransferActivity.this.beneficiaryId = AppData.beneficiaries.get(i).getBeneCode();
								SPReTransferActivity.this.beneficiaryName = AppData.beneficiaries.get(i).getNickname();
								SPReTransferActivity.this.accountNumber = AppData.beneficiaries.get(i).getAccountNumber();
								SPReTransferActivity.this.ifscCode = AppData.beneficiaries.get(i).getIfsc();
							}
							++i;
						}
					}
					// The placeholder never matches a stored nickname in normal data, so this step
					// blanks the details left from any earlier choice.
					if (SPReTransferActivity.this.selectedBeneficiary.equals(SPReTransferActivity.this.defaultOption)) {
						SPReTransferActivity.this.beneficiaryId = "";
						SPReTransferActivity.this.beneficiaryName = "";
						SPReTransferActivity.this.accountNumber = "";
						SPReTransferActivity.this.ifscCode = "";
					}
					SPReTransferActivity.this.nameText.setText("Paying to \n" + SPReTransferActivity.this.beneficiaryName);
					SPReTransferActivity.this.accountNameText.setText("A/C Name : " + SPReTransferActivity.this.beneficiaryName);
					SPReTransferActivity.this.accountNumberText.setText("A/C Number : " + SPReTransferActivity.this.accountNumber);
					SPReTransferActivity.this.ifscText.setText("IFSC Code : " + SPReTransferActivity.this.ifscCode);
					return;
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().log(TAG);
					FirebaseCrashlytics.getInstance().recordException(e);
					e.printStackTrace();
					return;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		this.findViewById(R.id.btn_retransfer).setOnClickListener(this);
	}

	/**
	 * The progress dialog is dismissed first for every tag. SUCCESS only notifies the handlers.
	 * RETRANS refreshes the session and shows the returned IMPS transaction ID. ERROR and any
	 * unknown tag show the response text as a warning, then notify the handlers.
	 */
	@Override
	public void onResponse(String tag, String response) {
		try {
			this.dismissProgress();
			if (tag.equals("SUCCESS")) {
				if (this.primaryHandler != null) {
					this.primaryHandler.onRecharge(this.service, null, "1", "2");
				}
				if (this.secondaryHandler == null) return;
				this.secondaryHandler.onRecharge(this.service, null, "1", "2");
				return;
			}
			// The response body is shown as the transaction ID after the HTML line break from
			// AppConfig.
			if (tag.equals("RETRANS")) {
				this.requestStatus();
				new SweetAlertDialog(this.context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(this.context.getResources().getString(R.string.success)).setContentText("IMPS Transaction ID" + AppConfig.lineBreakHtml + response).setConfirmText("Ok").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){

					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				}).show();
				return;
			}
			if (tag.equals("ERROR")) {
				new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.context.getString(R.string.oops)).setContentText(response).show();
				if (this.primaryHandler != null) {
					this.primaryHandler.onRecharge(this.service, null, "1", "2");
				}
				if (this.secondaryHandler == null) return;
				this.secondaryHandler.onRecharge(this.service, null, "1", "2");
				return;
			}
			// Reached for any tag other than SUCCESS, RETRANS or ERROR, and handled the same way
			// as ERROR.
			new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.context.getString(R.string.oops)).setContentText(response).show();
			if (this.primaryHandler != null) {
				this.primaryHandler.onRecharge(this.service, null, "1", "2");
			}
			if (this.secondaryHandler == null) return;
			this.secondaryHandler.onRecharge(this.service, null, "1", "2");
			return;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
			return;
		}
	}

}
