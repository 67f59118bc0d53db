/*
 * onCreate shows what the session holds and wires the two copy buttons and submit. A copy button
 * opens ImagePicker with its own request code. onActivityResult Base64-encodes the picked file
 * through DyanmicActivity.encodeFileBase64, stores it in the matching field and labels the button
 * with the file name. Submit posts the API token, both numbers and both copies through ApiClient
 * with this activity as listener, and onResponse shows the outcome in a dialog.
 */
package com.symelin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.symelin.R;

import java.util.HashMap;
import java.util.Map;

import api.ApiClient;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.session.SessionStore;
import cn.pedant.SweetAlert.SweetAlertDialog;
import imagepicker.ImagePicker;

/**
 * The agent's KYC on file (status, remark and the document numbers kept from the session), and
 * the form that sends the Aadhaar and PAN numbers with a copy of each to updateKycUrl.
 */
public class KycActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    /**
     * Request codes that tell onActivityResult which copy came back.
     */
    public static final int AADHAAR_COPY = 201, PAN_COPY = 202;
    public SessionStore session;
    public EditText aadhaarInput, panInput;
    /** The copies, Base64 as the bill form's file fields send them; empty until picked. */
    public String aadhaarCopy = "", panCopy = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.kyc_title));
        setSupportActionBar(toolbar);
        // Built from the application context, so the session store does not hold this activity.
        session = new SessionStore(getApplicationContext());
        ((TextView) findViewById(R.id.kyc_details)).setText("KYC status : " + session.getKycStatus() + "\n" + session.getKycRemark()
                + "\nAadhaar : " + session.getAadhaarNumberText() + "\nPAN : " + session.getPanCardText() + "\nGSTIN : " + session.getGstinText());
        aadhaarInput = findViewById(R.id.input_aadhaar);
        panInput = findViewById(R.id.input_pancard);
        findViewById(R.id.aadhaar_copy).setOnClickListener(this);
        findViewById(R.id.pan_copy).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both copy buttons share this branch, and the button id picks the request code; for
        // example, pan_copy starts the picker with PAN_COPY (202).
        if (v.getId() == R.id.aadhaar_copy || v.getId() == R.id.pan_copy) {
            ImagePicker.with(this).crop().compress(1024).maxResultSize(1080, 1080).start(v.getId() == R.id.aadhaar_copy ? AADHAAR_COPY : PAN_COPY);
        } else if (aadhaarInput.getText().toString().trim().isEmpty() || panInput.getText().toString().trim().isEmpty()) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.err_msg_kyc)).show();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put(AppConfig.keyApiToken, session.getApiToken());
            params.put(AppConfig.keyAadhaarNumber, aadhaarInput.getText().toString().trim());
            params.put(AppConfig.keyPanCard, panInput.getText().toString().trim());
            params.put(AppConfig.keyAadhaarCopy, aadhaarCopy);
            params.put(AppConfig.keyPanCopy, panCopy);
            params.put(AppConfig.keyFormat, AppConfig.keyJson);
            ApiClient.getInstance(this).postRequest(this, AppConfig.updateKycUrl, params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick or a missing URI leaves the earlier copy and button label unchanged.
        if (resultCode == RESULT_OK && intent != null && intent.getData() != null) {
            Uri picked = intent.getData();
            // Encodes the file found at the URI's path.
            String copy = DyanmicActivity.encodeFileBase64(picked.getPath());
            // Any request code other than AADHAAR_COPY is treated as the PAN copy, both for the
            // label and for the stored field.
            Button button = findViewById(requestCode == AADHAAR_COPY ? R.id.aadhaar_copy : R.id.pan_copy);
            button.setText(picked.getLastPathSegment());
            if (requestCode == AADHAAR_COPY) {
                aadhaarCopy = copy;
            } else {
                panCopy = copy;
            }
        }
    }

    @Override
    public void onResponse(String code, String message) {
        // SUCCESS picks dialog type 2 and the success title, and any other code picks type 3 and
        // the oops title, with the server's message as the text.
        new SweetAlertDialog(this, code.equals("SUCCESS") ? 2 : 3).setTitleText(getString(code.equals("SUCCESS") ? R.string.success : R.string.oops))
                .setContentText(message).show();
    }
}
