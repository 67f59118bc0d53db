/*
 * Lets a user request a password reset for an account identifier typed into one field. A click on
 * the forgot button runs validateUsername, and only if that passes does submitForgotRequest post
 * the trimmed identifier through ApiClient2. The activity is also the ResponseListener, so the
 * reply comes back to onResponse, which hides the progress dialog and shows a SweetAlert dialog
 * picked by the response code. The minimum length for the field depends on a flag read from
 * SessionStore.
 */
package com.symelin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelin.R;

import api.ApiClient2;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ForgotActivity extends AppCompatActivity  implements View.OnClickListener,
		ResponseListener{
	public static final String TAG = OTPActivity.class
			.getSimpleName();
	public Context context;
	public ProgressDialog progressDialog;

	public EditText usernameField;
	public TextView usernameError;

	public Timer timer = new Timer();

	public SessionStore prefs;

	public ResponseListener resultListener;

	public CoordinatorLayout coordinatorLayout;


	/**
	 * Wires the views and the click handler. The soft keyboard starts hidden, and the progress
	 * dialog cannot be cancelled, so it stays up until onResponse or an exception path dismisses
	 * it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_forgot);

		context = this;
		resultListener = this;
		prefs = new SessionStore(getApplicationContext());
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);

		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

		usernameField = (EditText) findViewById(R.id.input_username);

		usernameError = (TextView) findViewById(R.id.error_username);

		findViewById(R.id.btn_forgot).setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Returns false for blank input, showing the error text and focusing the field. When the
	 * stored flag is the string "true", the trimmed text must be at least 10 characters:
	 * "123456789" (9) fails and "1234567890" passes. When the flag is "false", any non-blank text
	 * passes. When the flag is null or any other value, the error is hidden and the method returns
	 * true. An exception is reported to Crashlytics and yields false, so no request is sent.
	 */
	public final boolean validateUsername() {
		try {
			if (usernameField.getText().toString().trim().length() < 1) {
				usernameError.setText(getString(R.string.err_msg_usernamep));
				usernameError.setVisibility(View.VISIBLE);
				focusAndShowKeyboard(usernameField);
				return false;
			} else {
				if (prefs.getIsUserName() != null && prefs.getIsUserName().equals("true")) {
					if (usernameField.getText().toString().trim().length()<=9){
						usernameError.setText(getString(R.string.err_v_msg_name));
						usernameError.setVisibility(View.VISIBLE);
						focusAndShowKeyboard(usernameField);
						return false;
					}else {
						usernameError.setVisibility(View.GONE);
					}
					return true;
				}else if (prefs.getIsUserName() != null && prefs.getIsUserName().equals("false")){
					if (usernameField.getText().toString().trim().length()<1){
						usernameError.setText(getString(R.string.err_v_msg_name));
						usernameError.setVisibility(View.VISIBLE);
						focusAndShowKeyboard(usernameField);
						return false;
					}else {
						usernameError.setVisibility(View.GONE);
					}
					return true;
				}

				usernameError.setVisibility(View.GONE);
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
	 * The keyboard is forced visible only when the view actually took focus.
	 */
	public final void focusAndShowKeyboard(View v) {
		if (v.requestFocus()) {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	public final void showProgress() {
		if (!progressDialog.isShowing()) progressDialog.show();
	}

	public final void hideProgress() {
		if (progressDialog.isShowing()) progressDialog.dismiss();
	}

	/**
	 * When there is no connection, only a warning dialog is shown and the progress dialog is never
	 * opened.
	 */
	public final void submitForgotRequest() {
		try {
			if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
				progressDialog.setMessage(AppConfig.pleaseWaitMessage);
				showProgress();
				Map<String, String> params = new HashMap<String, String>();
				// The identifier is trimmed here too, so the value sent matches the value
				// validated.
				params.put(AppConfig.keyUid, usernameField.getText().toString().trim());
				params.put(AppConfig.keyFormat, AppConfig.keyJson);
				// resultListener is this activity, so the server reply arrives in onResponse.
				ApiClient2.getInstance(getApplicationContext()).sendRequest(resultListener, AppConfig.forgotUrl, params);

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

	@Override
	public void onResponse(String responseCode, String responseMsg) {
		try {
			hideProgress();
			SweetAlertDialog sDialog;
			if (responseCode.equals("SUCCESS")) {
				sDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
						.setTitleText(responseCode)
						.setContentText(responseMsg);
				sDialog.show();
			} else if (responseCode.equals("FAILED")) {
				sDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
						.setTitleText(getString(R.string.oops))
						.setContentText(responseMsg);
				sDialog.show();
			} else if (responseCode.equals("ERROR")) {
				sDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
						.setTitleText(getString(R.string.oops))
						.setContentText(responseMsg);
				sDialog.show();
			} else {
				sDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
						.setTitleText(getString(R.string.oops))
						.setContentText(responseMsg);
				sDialog.show();
			}

		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
				case R.id.btn_forgot:
					if (validateUsername()){
						submitForgotRequest();
					}
					break;
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

}
