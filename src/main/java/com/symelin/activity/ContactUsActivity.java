/*
 * Shows support contact details held in SessionStore and refreshes them from the server's settings
 * endpoint. onCreate first fills the text views from the session, so the screen shows whatever
 * values were last stored. It then calls loadContactInfo, which sends a format-only request
 * through ContactUsRequest with this activity as the ResponseListener. When onResponse receives
 * SET, it reads the same session getters into the views again; other outcomes show a dialog with
 * the server's message. The customer-care button opens the dialer with the support call number
 * when that number is long enough.
 */
package com.symelin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import app.api.ContactUsRequest;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import com.symelin.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ContactUsActivity extends AppCompatActivity implements
        View.OnClickListener, ResponseListener {
    public static final String TAG = ContactUsActivity.class.getSimpleName();
    public Context context;
    public ResponseListener callback;
    public Toolbar toolbar;
    public SessionStore userSession;
    public TextView customerCareNoView, supportHourView, supportEmailView,
            supportAddressView, customerCareDthView, supportMoreView;
    public ProgressDialog progressDialog;

    // Allow vector drawables from resources
    static {
        // Runs once when the class loads, before any instance inflates its layout, so the views
        // can reference vector drawable resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_contactus);
        context = this;
        callback = this;

        // The session supplies every contact value shown on this screen.
        userSession = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(ContactUsActivity.this);
        progressDialog.setCancelable(false);
        // Setting the Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.menuContactUs);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        customerCareNoView = (TextView) findViewById(R.id.customer_care_no);
        customerCareNoView.setText(userSession.getContact());

        supportHourView = (TextView) findViewById(R.id.support_hour);
        supportHourView.setText(userSession.getHrs());

        supportEmailView = (TextView) findViewById(R.id.support_email);
        supportEmailView.setText(userSession.getEmail());

        supportAddressView = (TextView) findViewById(R.id.support_address);
        supportAddressView.setText(userSession.getMainAddress());

        customerCareDthView = (TextView) findViewById(R.id.customer_care_dth);
        // customer_care_dth shows the support call number, the same value the call button dials;
        // it is set only here and not in onResponse.
        customerCareDthView.setText(userSession.getSupportCall());

        // Getting contact info
        supportMoreView = (TextView) findViewById(R.id.support_more);
        // Built from the website and email session values; onResponse rebuilds the same text.
        supportMoreView.setText("Welcome To " + userSession.getWebsite()
                + "\n" + "Moreover," + " if you still have any questions and/or"
                + " comments, or if you wish to contact us for any"
                + " suggestions or ask for some help," + " simply email us on " +
                userSession.getEmail());

        // The request is sent after the views are filled, so the stored values show until the
        // reply arrives; no progress dialog is shown for it.
        loadContactInfo();

        // A number shorter than 5 characters, including an empty one, hides the button. The click
        // handler separately requires more than 5, so a number of exactly 5 characters leaves the
        // button visible but doing nothing.
        if (userSession.getSupportCall().length() < 5) {
            findViewById(R.id.btn_customer).setVisibility(View.GONE);
        }

        // The listener is attached even when the button is hidden; a hidden view receives no taps.
        findViewById(R.id.btn_customer).setOnClickListener(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Onclick of view ids
     */
    @Override
    public void onClick(View view) {
        try {
            int viewID = view.getId();
            switch (viewID) {
                case R.id.btn_customer:
                    if (userSession.getSupportCall().length() > 5) {
                        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                        // rather than placing the call.
                        Intent callIntent = new Intent(Intent.ACTION_VIEW);
                        callIntent.setData(Uri.parse("tel:"
                                + userSession.getSupportCall()));
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(callIntent);
                    }
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /*
     * For Response Callback of server response
     */
    @Override
    public void onResponse(String response, String message) {
        try {
            // On SET the views are looked up again and refilled from the same session getters that
            // onCreate used.
            if (response.equals("SET")) {
                customerCareNoView = (TextView) findViewById(R.id.customer_care_no);
                customerCareNoView.setText(userSession.getContact());

                supportHourView = (TextView) findViewById(R.id.support_hour);
                supportHourView.setText(userSession.getHrs());

                supportEmailView = (TextView) findViewById(R.id.support_email);
                supportEmailView.setText(userSession.getEmail());

                supportAddressView = (TextView) findViewById(R.id.support_address);
                supportAddressView.setText(userSession.getMainAddress());

                // Getting contact info
                supportMoreView = (TextView) findViewById(R.id.support_more);
                supportMoreView
                        .setText("Welcome To "
                                + userSession.getWebsite()
                                + "\n"
                                + "Moreover,"
                                + " if you still have any questions and/or"
                                + " comments, or if you wish to contact us for any"
                                + " suggestions or ask for some help,"
                                + " simply email us on " +
                                userSession.getEmail());
            } else if (response.equals("SUCCESS")) {
                // SUCCESS and FAILED get success and error dialogs; ERROR and any other value show
                // a warning carrying the server's message.
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(message).show();
            } else if (response.equals("FAILED")) {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();
            } else if (response.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Loading contact info from server
     */
    public final void loadContactInfo() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<String, String>();
                // Only the response format is sent; unlike the requests in the other two screens,
                // no API token is added.
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                ContactUsRequest.getInstance(context).sendRequest(callback,
                        AppConfig.settingsUrl, params);
            } else {
                // When offline only a warning appears, and the views keep the session values set
                // in onCreate.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
