/*
 * Shows the signed-in user's name, email and KYC numbers from SessionStore in editable fields, and
 * posts every field, trimmed, to AppConfig.updateProfileUrl when the submit button is pressed.
 * onCreate must run first, because it binds the fields that submit reads and fills them from the
 * session. ProfileRequest answers through onResponse, which closes the progress dialog that submit
 * showed. It then either opens CustomActivity and finishes, or shows the server's message.
 */
package com.symelin.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.symelin.R;

import java.util.HashMap;
import java.util.Map;

import app.api.ProfileRequest;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.session.SessionStore;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The user's profile and KYC numbers from the session. The splash and the OTP screen open it when
 * the portal forces KYC details that are missing (extra keyPanCard); saving sends them to
 * updateProfileUrl and goes on to the home.
 */
public class ProfileActivity extends AppCompatActivity implements ResponseListener {
    public SessionStore session;
    public ProgressDialog progressDialog;
    public EditText firstName, lastName, email, aadhaar, pan, gstin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        firstName = findViewById(R.id.input_fname);
        lastName = findViewById(R.id.input_lname);
        email = findViewById(R.id.input_email);
        aadhaar = findViewById(R.id.input_aadhaar);
        pan = findViewById(R.id.input_pancard);
        gstin = findViewById(R.id.input_gstin);
        firstName.setText(session.getFirstName());
        lastName.setText(session.getLastName());
        email.setText(session.getUserEmail());
        aadhaar.setText(session.getAadhaarNumberText());
        pan.setText(session.getPanCardText());
        gstin.setText(session.getGstinText());
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public final void submit() {
        // The boolean extra under AppConfig.keyPanCard marks a forced visit. It defaults to false,
        // so an ordinary visit may save blank Aadhaar and PAN fields.
        boolean forced = getIntent().getBooleanExtra(AppConfig.keyPanCard, false);
        // Only Aadhaar and PAN are required on a forced visit; GSTIN and the name fields may stay
        // empty. A field holding only spaces counts as empty because of trim.
        if (forced && (aadhaar.getText().toString().trim().isEmpty() || pan.getText().toString().trim().isEmpty())) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.err_msg_kyc)).show();
            return;
        }
        // Every field is sent even when blank, so the server receives empty strings rather than
        // missing keys. The API token from the session identifies the user.
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.keyApiToken, session.getApiToken());
        params.put(AppConfig.keyFirstName, firstName.getText().toString().trim());
        params.put(AppConfig.keyLastName, lastName.getText().toString().trim());
        params.put(AppConfig.keyEmail, email.getText().toString().trim());
        params.put(AppConfig.keyAadhaarNumber, aadhaar.getText().toString().trim());
        params.put(AppConfig.keyPanCard, pan.getText().toString().trim());
        params.put(AppConfig.keyGstin, gstin.getText().toString().trim());
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        // The dialog is shown before the request so that onResponse, which dismisses it on every
        // reply, always has something to close.
        progressDialog.show();
        ProfileRequest.getInstance(this).sendRequest(this, AppConfig.updateProfileUrl, params);
    }

    @Override
    public void onResponse(String code, String message) {
        progressDialog.dismiss();
        // Only the exact code SUCCESS leaves the screen. finish removes the form so that back from
        // the home does not return to it.
        if (code.equals("SUCCESS")) {
            startActivity(new Intent(this, CustomActivity.class));
            finish();
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
