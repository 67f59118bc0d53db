package com.symelin.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.symelin.R;

import app.session.SessionStore;

/**
 * The agent's KYC on file: status, remark and the document numbers kept from the session.
 */
public class KycActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.kyc_title));
        setSupportActionBar(toolbar);
        SessionStore session = new SessionStore(getApplicationContext());
        ((TextView) findViewById(R.id.kyc_details)).setText("KYC status : " + session.getKycStatus() + "\n" + session.getKycRemark()
                + "\nAadhaar : " + session.getAadhaarNumberText() + "\nPAN : " + session.getPanCardText() + "\nGSTIN : " + session.getGstinText());
    }
}
