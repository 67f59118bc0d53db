/*
 * A money-transfer screen that sends an amount from the session's stored sender to one
 * beneficiary, whose bank details arrive as intent extras. The typed amount is validated on every
 * keystroke and again on the transfer button, against cached minimum and maximum limits and the
 * session's remaining monthly limit, with the upper bound chosen by KYC status. After a
 * confirmation dialog, sendTransfer posts the request to the URL matching the session's DMR
 * provider. Replies to the transfer, sender-status and balance requests all come back through
 * onResponse, which branches on the status string. State shared across callbacks: transferMode,
 * set by the radio group, and the amount field itself.
 */
package com.symelin.ipaydmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelin.R;

import app.api.SessionManager;
import app.callback.RechargeListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import cache.TransactionCache;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import network.RemitterRequest;
import client.TransferClient;

public class IPayTransferActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
	static {
		// Runs once when the class loads, so it is in effect before setContentView inflates any
		// layout that uses vector drawables.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}
	
	private static final String TAG = IPayTransferActivity.class.getSimpleName();
	private Context context;
	private SessionStore session;
	/**
	 * Always this activity; handed to each network client so that its replies arrive in
	 * onResponse.
	 */
	private ResponseListener resultCallback;
	private ProgressDialog progressDialog;
	/**
	 * Copied from static AppConfig fields in onCreate and possibly null, so every use in
	 * onResponse is null-checked first.
	 */
	private RechargeListener impsListener, neftListener, walletListener;
	private CoordinatorLayout coordinatorLayout;
	
	private TextView backButton, senderNameView, limitView, errorView;
	private RadioGroup transferModeGroup;
	
	private EditText amountInput;
	
	private TextView bankNameView, accountNameView, accountNumberView, ifscView;
	
	private String beneficiaryId, bankName, accountHolderName, accountNumber, ifscCode;
	/**
	 * Stays IMPS unless the radio group reports the NEFT button, so a user who never touches the
	 * group sends IMPS.
	 */
	private String transferMode = "IMPS";
	/**
	 * Overwritten with beneficiaryId just before each send, and sent under the beneficiary-id key.
	 */
	private String remark = "";
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		setContentView(R.layout.activity_ipaytransfer);
		
		context = this;
		resultCallback = this;
		
		impsListener = AppConfig.secondaryPrefs;
		neftListener = AppConfig.tertiaryPrefs;
		walletListener = AppConfig.sessionPrefs;
		
		session = new SessionStore(getApplicationContext());
		
		progressDialog = new ProgressDialog(this);
		// Not cancelable, so the user cannot dismiss it mid-request; only hideProgress, called at
		// the start of onResponse, closes it.
		progressDialog.setCancelable(false);
		
		coordinatorLayout = findViewById(R.id.coordinator);
		
		backButton = findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Back here and in onBackPressed both start IPayTabsActivity and finish this one,
				// rather than returning to whatever screen was below it.
				startActivity(new Intent(context, IPayTabsActivity.class));
				((Activity) context).finish();
			}
		});
		
		senderNameView = findViewById(R.id.sendername);
		limitView = findViewById(R.id.limit);
		amountInput = findViewById(R.id.input_amt);
		errorView = findViewById(R.id.errorinputAmt);
		
		bankNameView = findViewById(R.id.bankname);
		accountNameView = findViewById(R.id.acname);
		accountNumberView = findViewById(R.id.acno);
		ifscView = findViewById(R.id.ifsc);
		
		// If the intent carries no extras, beneficiaryId stays null and the transfer button later
		// returns without a message. Any exception here, such as a cast failure on a non-String
		// extra or a non-numeric limit in Double.valueOf, skips the rest of the header text.
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				beneficiaryId = (String) extras.get(AppConfig.beneficiaryIdExtra);
				bankName = (String) extras.get(AppConfig.bankNameExtra);
				accountHolderName = (String) extras.get(AppConfig.accountNameExtra);
				accountNumber = (String) extras.get(AppConfig.accountNumberExtra);
				ifscCode = (String) extras.get(AppConfig.ifscExtra);
				
				bankNameView.setText(bankName);
				accountNameView.setText(accountHolderName);
				accountNumberView.setText(accountNumber);
				ifscView.setText(ifscCode);
			}
			
			senderNameView.setText(session.getIpayName() + " ( " + AppConfig.rupeePrefix + session.getIpayConsumedLimit() + " )");
			// The limit goes through Double.valueOf, so a stored "5000" is shown as "5000.0".
			limitView.setText("Available Monthly Limit ₹ " + Double.valueOf(session.getIpayRemainingLimit()).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		transferModeGroup = findViewById(R.id.radiogroup);
		transferModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
				// Any other checked id leaves transferMode as it was.
				switch (checkedId) {
					case R.id.imps: {
						transferMode = "IMPS";
						break;
					}
					case R.id.neft: {
						transferMode = "NEFT";
						break;
					}
					default:
						break;
				}
			}
		});
		
		// Validation runs on each keystroke through the watcher, so the error line updates while
		// typing.
		amountInput.addTextChangedListener(new AmountTextWatcher(amountInput));
		// Only the transfer button is routed to onClick, the one case its switch handles.
		findViewById(R.id.btn_transfer).setOnClickListener(this);
	}
	
	@Override
	public void onResponse(String success, String message) {
		try {
			hideProgress();
			
			// SUCCESS and TXN notify all three listeners with the same fixed arguments. TXN also
			// redraws the sender name and limits from the session first.
			if (success.equals("SUCCESS")) {
				if (walletListener != null) {
					walletListener.onRecharge(session, null, "1", "2");
				}
				if (impsListener != null) {
					impsListener.onRecharge(session, null, "1", "2");
				}
				if (neftListener != null) {
					neftListener.onRecharge(session, null, "1", "2");
				}
			} else if (success.equals("TXN")) {
				senderNameView.setText(session.getIpayName() + " ( " + AppConfig.rupeePrefix + session.getIpayConsumedLimit() + " )");
				limitView.setText("Available Monthly Limit ₹ " + Double.valueOf(session.getIpayRemainingLimit()).toString());
				
				if (walletListener != null) {
					walletListener.onRecharge(session, null, "1", "2");
				}
				if (impsListener != null) {
					impsListener.onRecharge(session, null, "1", "2");
				}
				if (neftListener != null) {
					neftListener.onRecharge(session, null, "1", "2");
				}
			} else if (success.equals("SIPAY")) {
				// SIPAY and PIPAY are treated as final transfer outcomes: re-fetch the sender and
				// the balance, set zeroCount, show the message and clear the amount. PIPAY uses
				// the success icon but the title PENDING.
				fetchSenderStatus();
				refreshBalance();
				AppConfig.zeroCount = 1;
				
				new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
					.setTitleText("SUCCESS")
					.setContentText(message)
					.show();
				amountInput.setText("");
			} else if (success.equals("PIPAY")) {
				fetchSenderStatus();
				refreshBalance();
				AppConfig.zeroCount = 1;
				
				new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
					.setTitleText("PENDING")
					.setContentText(message)
					.show();
				amountInput.setText("");
			} else {
				// Any other status, including an error text, triggers the same refreshes but shows
				// a warning titled with the status itself, and leaves the amount in place.
				fetchSenderStatus();
				refreshBalance();
				AppConfig.zeroCount = 1;
				new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
					.setTitleText(success)
					.setContentText(message)
					.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}
	
	@Override
	public void onBackPressed() {
		startActivity(new Intent(context, IPayTabsActivity.class));
		((Activity) context).finish();
	}
	
	/**
	 * Sends token, customer mobile, outlet id and client value to the sender URL of the session's
	 * provider. If the DMR type matches neither provider, nothing is sent. A null login response
	 * throws and is logged.
	 */
	private void fetchSenderStatus() {
		try {
			if (NetworkUtils.ConnectionChecker.isConnected(context)) {
				Map<String, String> params = new HashMap<>();
				params.put(AppConfig.tokenKey, session.getApiToken());
				params.put("mobile", session.getIpayCustomer());
				params.put(AppConfig.outletIdKey, session.getLoginResponse().getIpayoutletid());
				params.put(AppConfig.clientKey, AppConfig.clientValue);
				
				if (session.getDmrType().equals(AppConfig.primaryDmrProvider)) {
					RemitterRequest.getInstance(context).sendRequest(resultCallback, AppConfig.senderUrl, params);
				} else if (session.getDmrType().equals(AppConfig.secondaryDmrProvider)) {
					RemitterRequest.getInstance(context).sendRequest(resultCallback, AppConfig.secondarySenderUrl, params);
				}
			} else {
				new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
					.setTitleText(context.getString(R.string.oops))
					.setContentText(context.getString(R.string.network_conn))
					.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}
	
	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
				case R.id.btn_transfer: {
					try {
						// KYC status "1" selects validateAmountDmr with its fixed cap; any other
						// status selects validateAmountImps with the cached maximum. A null status
						// lands in the inner catch, which only prints the stack trace.
						if (session.getIpayKycStatus().equals("1")) {
							if (!validateAmountDmr())
								return;
							// An empty or missing beneficiary id ends the click silently, after
							// the amount has already passed validation.
							if (beneficiaryId == null || beneficiaryId.length() <= 0)
								return;
							
							// The amount in the dialog text is read now, but the one actually sent
							// is read from the field again when Confirm is pressed.
							new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
								.setTitleText(accountNumber)
								.setContentText(accountHolderName + " ( " + accountNumber + " ) " + AppConfig.lineBreakHtml + " Amount " + AppConfig.rupeePrefix + amountInput.getText().toString().trim())
								.setCancelText(context.getString(R.string.cancel))
								.setConfirmText(context.getString(R.string.confirm))
								.showCancelButton(true)
								.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
										// Cancelling clears the field, and the watcher then hides
										// the error line because the text is empty.
										amountInput.setText("");
									}
								})
								.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
										// The request is sent before the keyboard is hidden. The
										// progress dialog from sendTransfer blocks further input
										// until a reply arrives.
										remark = beneficiaryId;
										
										sendTransfer(amountInput.getText().toString().trim(), remark, transferMode);
										
										View view1 = amountInput;
										if (view1 != null) {
											((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
												.hideSoftInputFromWindow(view1.getWindowToken(), 0);
										}
									}
								})
								.show();
						} else {
							if (!validateAmountImps())
								return;
							if (beneficiaryId == null || beneficiaryId.length() <= 0)
								return;
							
							new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
								.setTitleText(accountNumber)
								.setContentText(accountHolderName + " ( " + accountNumber + " ) " + AppConfig.lineBreakHtml + " Amount " + AppConfig.rupeePrefix + amountInput.getText().toString().trim())
								.setCancelText(context.getString(R.string.cancel))
								.setConfirmText(context.getString(R.string.confirm))
								.showCancelButton(true)
								.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
										amountInput.setText("");
									}
								})
								.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
										remark = beneficiaryId;
										
										sendTransfer(amountInput.getText().toString().trim(), remark, transferMode);
										
										View view1 = amountInput;
										if (view1 != null) {
											((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
												.hideSoftInputFromWindow(view1.getWindowToken(), 0);
										}
									}
								})
								.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}
	
	/**
	 * Keeps the view it was built for, so its checks run only while that view is the amount field.
	 */
	private class AmountTextWatcher implements TextWatcher {
		private View inputView;
		
		private AmountTextWatcher(View inputView) {
			this.inputView = inputView;
		}
		
		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
		}
		
		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			if (inputView.getId() == R.id.input_amt) {
				try {
					if (!amountInput.getText().toString().trim().isEmpty()) {
						// Typing exactly "0" clears the field; that setText re-enters
						// onTextChanged with empty text, which hides the error. Input such as "05"
						// is not equal to "0" and goes on to validation.
						if (amountInput.getText().toString().trim().equals("0")) {
							amountInput.setText("");
						} else {
							if (session.getIpayKycStatus().equals("1")) {
								validateAmountDmr();
							} else {
								validateAmountImps();
							}
						}
					} else {
						errorView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					FirebaseCrashlytics.getInstance().log(TAG);
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			}
		}
		
		@Override
		public void afterTextChanged(Editable editable) {
		}
	}
	
	/**
	 * Checks in order: empty, below the cached minimum, above the cached maximum, above the
	 * remaining monthly limit; the first failure shows its message and focuses the field. Example:
	 * min 100, max 5000, remaining 3000, amount 4000 passes the first three and fails the last,
	 * showing "Available Monthly Limit ₹ 3000". Unparsable input or limits raise
	 * NumberFormatException, which returns false and leaves the error line unchanged.
	 */
	private boolean validateAmountImps() {
		try {
			if (amountInput.getText().toString().trim().length() < 1) {
				errorView.setText(getString(R.string.err_msg_rbl_amt));
				errorView.setVisibility(View.VISIBLE);
				focusAmountInput(amountInput);
				return false;
			} else if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(TransactionCache.TransferLimits.getMinamt())) {
				errorView.setText(TransactionCache.TransferLimits.getDisplaymessage());
				errorView.setVisibility(View.VISIBLE);
				focusAmountInput(amountInput);
				return false;
			} else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(TransactionCache.TransferLimits.getMaxamt())) {
				errorView.setText(TransactionCache.TransferLimits.getValidationmessage());
				errorView.setVisibility(View.VISIBLE);
				focusAmountInput(amountInput);
				return false;
			} else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(session.getIpayRemainingLimit() )) {
				errorView.setText("Available Monthly Limit ₹ " + session.getIpayRemainingLimit());
				errorView.setVisibility(View.VISIBLE);
				focusAmountInput(amountInput);
				return false;
			}
			errorView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			return false;
		}
		return true;
	}
	
	/**
	 * Same sequence as validateAmountImps, except that the upper bound is a fixed 49999.0 while
	 * the message shown is still the cached validation message; 50000 fails here, and 49999 moves
	 * on to the monthly-limit check.
	 */
	private boolean validateAmountDmr() {
		try {
			if (amountInput.getText().toString().trim().length() < 1) {
				errorView.setText(getString(R.string.err_msg_rbl_amt));
				errorView.setVisibility(View.VISIBLE);
				focusAmountInput(amountInput);
				return false;
			} else if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(TransactionCache.TransferLimits.getMinamt())) {
				errorView.setText(TransactionCache.TransferLimits.getDisplaymessage());
				errorView.setVisibility(View.VISIBLE);
				focusAmountInput(amountInput);
				return false;
			} else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble("49999.0")) {
				errorView.setText(TransactionCache.TransferLimits.getValidationmessage());
				errorView.setVisibility(View.VISIBLE);
				focusAmountInput(amountInput);
				return false;
			} else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(session.getIpayRemainingLimit() )) {
				errorView.setText("Available Monthly Limit ₹ " + session.getIpayRemainingLimit());
				errorView.setVisibility(View.VISIBLE);
				focusAmountInput(amountInput);
				return false;
			}
			errorView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			return false;
		}
		return true;
	}
	
	/**
	 * The client reference is the API token plus "_" plus the current millisecond time, so
	 * repeated sends with one token get different references. The service code and URL follow the
	 * session's DMR type: 503 with transferUrl for the primary provider, DMR6 with
	 * secondaryTransferUrl for the secondary one.
	 */
	private void sendTransfer(String amount, String remark, String mode) {
		try {
			if (NetworkUtils.ConnectionChecker.isConnected(context)) {
				progressDialog.setMessage(AppConfig.pleaseWaitMessage);
				// Shown before the request is queued; its matching dismissal happens in
				// onResponse.
				showProgress();
				
				Map<String, String> params = new HashMap<>();
				params.put(AppConfig.tokenKey, session.getApiToken());
				params.put(AppConfig.customerMobileKey, session.getIpayCustomer());
				params.put(AppConfig.amountKey, amount);
				params.put(AppConfig.beneficiaryIdKey, remark);
				params.put(AppConfig.modeKey, mode);
				params.put(AppConfig.clientRefIdKey, session.getApiToken() + "_" + System.currentTimeMillis());
				params.put(AppConfig.clientKey, AppConfig.clientValue);
				
				if (session.getDmrType().equals(AppConfig.primaryDmrProvider)) {
					params.put(AppConfig.serviceCodeKey, "503");
					TransferClient.getInstance(context).request(resultCallback, AppConfig.transferUrl, params);
				} else if (session.getDmrType().equals(AppConfig.secondaryDmrProvider)) {
					params.put(AppConfig.serviceCodeKey, "DMR6");
					TransferClient.getInstance(context).request(resultCallback, AppConfig.secondaryTransferUrl, params);
				}
			} else {
				new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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
	
	private void refreshBalance() {
		try {
			if (NetworkUtils.ConnectionChecker.isConnected(context)) {
				Map<String, String> params = new HashMap<>();
				// Passes the user name, "1", true, the verify-token URL and an empty parameter
				// map; the reply comes back through onResponse like the others.
				SessionManager.getInstance(context).requestLogin(resultCallback, session.getUserName(), "1", true, AppConfig.verifyTokenUrl, params);
			} else {
				new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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
	
	private void focusAmountInput(View view) {
		// Soft-input mode is reapplied only when the field actually took focus.
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
	
	private void showProgress() {
		// Both guards make repeated show or hide calls harmless, since onResponse hides the dialog
		// even for replies that had no dialog shown.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}
	
	private void hideProgress() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
