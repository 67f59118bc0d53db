/*
 * Shows an account summary for a chosen date range in a main block and an optional DMR block,
 * filled from report objects held statically in AppData. On open, both date labels show today in
 * AppConfig.dateFormatDisplay and a report request is sent at once. The view button resends that
 * request using the labels' current text, and the two date pickers rewrite the labels along with
 * their stored day, month and year. Replies arrive in onResponse, which switches on a type code.
 * "RPM" renders the main block and, when the session's separate-DMR flag is "true", sends a second
 * request; "RPD" renders the DMR block.
 */
package com.symelin.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.symelin.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.api.DmrReportRequest;
import app.api.MainReportRequest;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import data.AppData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Serves as its own click and response listener, so button taps and report replies both come back
 * into this class.
 */
public class ReportActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = ReportActivity.class.getSimpleName();
    public Context context;
    public ProgressDialog progressDialog;
    public SessionStore session;
    public ResponseListener responseListener;
    public Toolbar toolbar;

    public TextView fromDateText, toDateText, userName;
    public Calendar calendar;
    public DatePickerDialog fromDatePicker, toDatePicker;
    /**
     * These defaults are replaced from the current date in onCreate before any picker can open.
     */
    public int fromDay = 1, fromMonth = 1, fromYear = 2017;
    public int toDay = 1, toMonth = 1, toYear = 2017;
    public LinearLayout mainAccountLayout, dmrAccountLayout;
    public TextView mainOpeningBalance, mainClosingBalance, mainAddBalance, mainBalTransfer, mainTotalRecharge, mainAddOldRefund, mainCommission, mainSurcharge;
    public TextView dmrOpeningBalance, dmrClosingBalance, dmrAddBalance, dmrBalTransfer, dmrTotalRecharge, dmrAddOldRefund, dmrCommission, dmrSurcharge;

    @Override
    public void onCreate( Bundle savedInstanceState ){
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView( R.layout.activity_report );
        context = this;
        responseListener = this;
        session = new SessionStore( getApplicationContext() );
        // Not cancelable; in this class it closes only when onResponse calls dismissProgress.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);


        toolbar = (Toolbar)findViewById( R.id.toolbar );
        toolbar.setTitle( AppConfig.menuReports );
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // Routes the toolbar arrow to onBackPressed, so it behaves the same as the device back
        // key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        calendar = Calendar.getInstance();
        fromDay = calendar.get( Calendar.DAY_OF_MONTH );
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so these values
        // can be passed to the pickers unchanged.
        fromMonth = calendar.get( Calendar.MONTH );
        fromYear = calendar.get( Calendar.YEAR );
        toDay = calendar.get( Calendar.DAY_OF_MONTH );
        toMonth = calendar.get( Calendar.MONTH );
        toYear = calendar.get( Calendar.YEAR );

        fromDateText = (TextView)findViewById( R.id.dt1 );
        toDateText = (TextView)findViewById( R.id.dt2 );

        userName = (TextView)findViewById(R.id.user);

        mainAccountLayout = (LinearLayout)findViewById(R.id.account_main);
        mainOpeningBalance = (TextView)findViewById(R.id.main_openingbal);
        mainClosingBalance = (TextView)findViewById(R.id.main_closingbalance);
        mainAddBalance = (TextView)findViewById(R.id.main_addbalance);
        mainBalTransfer = (TextView)findViewById(R.id.main_baltransfer);
        mainTotalRecharge = (TextView)findViewById(R.id.main_totalrecharge);
        mainAddOldRefund = (TextView)findViewById(R.id.main_addoldrefund);
        mainCommission = (TextView)findViewById(R.id.main_commission);
        mainSurcharge = (TextView)findViewById(R.id.main_surcharge);

        dmrAccountLayout = (LinearLayout)findViewById(R.id.account_dmr);
        dmrOpeningBalance = (TextView)findViewById(R.id.dmr_openingbal);
        dmrClosingBalance = (TextView)findViewById(R.id.dmr_closingbalance);
        dmrAddBalance = (TextView)findViewById(R.id.dmr_addbalance);
        dmrBalTransfer = (TextView)findViewById(R.id.dmr_baltransfer);
        dmrTotalRecharge = (TextView)findViewById(R.id.dmr_totalrecharge);
        dmrAddOldRefund = (TextView)findViewById(R.id.dmr_addoldrefund);
        dmrCommission = (TextView)findViewById(R.id.dmr_commission);
        dmrSurcharge = (TextView)findViewById(R.id.dmr_surcharge);


        // The labels' text is later sent as the request dates, so dateFormatDisplay is also the
        // date format the server receives.
        fromDateText.setText(new SimpleDateFormat(AppConfig.dateFormatDisplay).format(new Date( System.currentTimeMillis() ) ));
        toDateText.setText(new SimpleDateFormat(AppConfig.dateFormatDisplay).format(new Date( System.currentTimeMillis() ) ));

        findViewById( R.id.date1 ).setOnClickListener( this );
        findViewById( R.id.date2 ).setOnClickListener(this);
        findViewById( R.id.btn_view ).setOnClickListener(this);


        // Loads today's report immediately, reading the same label text that the view button uses.
        loadDmrReport(fromDateText.getText().toString().trim(), toDateText.getText().toString().trim());
    }

    @Override
    public void onClick( View v ) {
        try {
            switch (v.getId()) {
                case R.id.btn_view:
                    loadDmrReport(fromDateText.getText().toString().trim(), toDateText.getText().toString().trim());
                    break;
                case R.id.date1:
                    pickFromDate();
                    break;
                case R.id.date2:
                    pickToDate();
                    break;
            }
        }catch( Exception e ){
            FirebaseCrashlytics.getInstance().log( TAG );
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showProgress(){
        if( !progressDialog.isShowing() ) {
            progressDialog.show();
        }
    }

    public final void dismissProgress(){
        if( progressDialog.isShowing() ) {
            progressDialog.dismiss();
        }
    }

    /**
     * Same shape as loadDmrReport, but sent through MainReportRequest to todaysReportDmrUrl. In
     * this class it is called only from onResponse, after an "RPM" reply when the separate-DMR
     * flag is on.
     */
    public final void loadMainReport(String dateFrom, String dateTo){
        try{
            if( !NetworkUtils.ConnectionChecker.isConnected( getApplicationContext() ) ){
                new SweetAlertDialog( context, SweetAlertDialog.WARNING_TYPE )
                        .setTitleText(getString( R.string.oops ) )
                        .setContentText(getString( R.string.network_conn ) )
                        .show();
                return;
            }else {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> parameters = new HashMap<>();
                // The session's API token goes with every report request; dateFrom and dateTo are
                // the display-formatted label strings.
                parameters.put(AppConfig.keyApiToken, session.getApiToken());
                parameters.put(AppConfig.keyDateFrom, dateFrom);
                parameters.put(AppConfig.keyDateTo, dateTo);
                parameters.put(AppConfig.keyFormat, AppConfig.keyJson);
                MainReportRequest.getInstance(context).send(responseListener, AppConfig.todaysReportDmrUrl, parameters);
            }
        }catch( Exception e ){
            FirebaseCrashlytics.getInstance().log( TAG );
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Used for the first load and for every tap on the view button; sent through DmrReportRequest
     * to todaysReportUrl.
     */
    public final void loadDmrReport(String dateFrom, String dateTo){
        try{
            if( !NetworkUtils.ConnectionChecker.isConnected( getApplicationContext() ) ){
                new SweetAlertDialog( context, SweetAlertDialog.WARNING_TYPE )
                        .setTitleText(getString( R.string.oops ))
                        .setContentText(getString( R.string.network_conn ) )
                        .show();
                return;
            }else {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> parameters = new HashMap<>();
                parameters.put(AppConfig.keyApiToken, session.getApiToken());
                parameters.put(AppConfig.keyDateFrom, dateFrom);
                parameters.put(AppConfig.keyDateTo, dateTo);
                parameters.put(AppConfig.keyFormat, AppConfig.keyJson);
                DmrReportRequest.getInstance(context).send(responseListener, AppConfig.todaysReportUrl, parameters);
            }
        }catch( Exception e ){
            FirebaseCrashlytics.getInstance().log( TAG );
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * rType is matched by exact string. dismissProgress runs first, but on "RPM" with the flag
     * set, the second request shows the dialog again at once, so the spinner stays until that
     * reply arrives.
     */
    @Override
    public void onResponse(String rType, String response) {
        try{
            dismissProgress();
            SweetAlertDialog sweetAlertDialog;
            if( rType.equals( "RPM" ) ){

                showMainAccount();
                // Compares against the string "true", not a boolean; any other value, including
                // "TRUE", hides the DMR block. A null from the session throws and is logged after
                // the main block has already been filled.
                if(session.getSeparateDmrBalance().equals("true")) {
                    loadMainReport(fromDateText.getText().toString().trim(), toDateText.getText().toString().trim());
                    // The DMR block is made visible before its data arrives, so until
                    // showDmrAccount fills it, it shows previous values or layout defaults.
                    dmrAccountLayout.setVisibility(View.VISIBLE);
                }else{
                    dmrAccountLayout.setVisibility(View.GONE);
                }
            }
            else if( rType.equals("RPD") ) {
                showDmrAccount();
            }
            else if (rType.equals("ERROR") ){
                sweetAlertDialog = new SweetAlertDialog( context, SweetAlertDialog.WARNING_TYPE )
                        .setTitleText(getString( R.string.oops ) )
                        .setContentText(response);
                sweetAlertDialog.show();
            }else{
                sweetAlertDialog = new SweetAlertDialog( context, SweetAlertDialog.WARNING_TYPE )
                        .setTitleText( getString( R.string.oops ) )
                        .setContentText( getString( R.string.server ) );
                sweetAlertDialog.show();
            }
        }catch( Exception e ){
            FirebaseCrashlytics.getInstance().log( TAG );
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void pickFromDate(){
        try {

            fromDatePicker = new DatePickerDialog( this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
                    // The picker passes year, zero-based month and day, so the month is shifted by
                    // one to build an M/d/yyyy string for the Date(String) constructor; for
                    // example, month index 2 becomes "3". The stored fields keep the zero-based
                    // month so the next picker opens on the chosen date.
                    Date date = new Date(String.valueOf( i2 + 1 ) + "/" + String.valueOf( i3 ) + "/" + String.valueOf( i ));
                    fromDateText.setText(new SimpleDateFormat(AppConfig.dateFormatDisplay).format(date));
                    fromYear = i;
                    fromMonth = i2;
                    fromDay = i3;
                }
            },  fromYear , fromMonth , fromDay);
            fromDatePicker.show();
        }catch( Exception e ){
            FirebaseCrashlytics.getInstance().log( TAG );
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Mirrors pickFromDate for the to-date label and its stored fields.
     */
    public final void pickToDate(){
        try {

            toDatePicker = new DatePickerDialog( this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
                    Date date = new Date(String.valueOf( i2 + 1 ) + "/" + String.valueOf( i3 ) + "/" + String.valueOf( i ));
                    toDateText.setText(new SimpleDateFormat(AppConfig.dateFormatDisplay).format(date));
                    toYear = i;
                    toMonth = i2;
                    toDay = i3;
                }
            },  toYear , toMonth , toDay);
            toDatePicker.show();
        }catch( Exception e ){
            FirebaseCrashlytics.getInstance().log( TAG );
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Renders whatever AppData.dmrReport holds at call time. If that object is null, the first
     * getter throws, and the block is left visible but unfilled while the exception is logged.
     */
    public final void showDmrAccount(){
        try {
            dmrAccountLayout.setVisibility(View.VISIBLE);
            dmrOpeningBalance.setText(AppData.dmrReport.getOpeningbal());
            dmrClosingBalance.setText(AppData.dmrReport.getClosingbalance());
            dmrAddBalance.setText(AppData.dmrReport.getAddbalance());
            dmrBalTransfer.setText(AppData.dmrReport.getBaltransfer());
            dmrTotalRecharge.setText(AppData.dmrReport.getTotalrecharge());
            dmrAddOldRefund.setText(AppData.dmrReport.getAddoldrefund());
            dmrCommission.setText(AppData.dmrReport.getCommission());
            dmrSurcharge.setText(AppData.dmrReport.getSurcharge());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as showDmrAccount for AppData.mainReport, and also fills the user name label
     * above the main block.
     */
    public final void showMainAccount(){
        try {
            mainAccountLayout.setVisibility(View.VISIBLE);
            userName.setText(AppData.mainReport.getUser());
            mainOpeningBalance.setText(AppData.mainReport.getOpeningbal());
            mainClosingBalance.setText(AppData.mainReport.getClosingbalance());
            mainAddBalance.setText(AppData.mainReport.getAddbalance());
            mainBalTransfer.setText(AppData.mainReport.getBaltransfer());
            mainTotalRecharge.setText(AppData.mainReport.getTotalrecharge());
            mainAddOldRefund.setText(AppData.mainReport.getAddoldrefund());
            mainCommission.setText(AppData.mainReport.getCommission());
            mainSurcharge.setText(AppData.mainReport.getSurcharge());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    static{
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables that are referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled( true );
    }
}
