/*
 * Binds LocationUpdatesService, asks for fine location when it is missing, and loads the Eko
 * settlement accounts through onStatus. The activity also registers itself as
 * AppConfig.statusListener, so any code that calls that listener triggers the same reload. send
 * adds the API token and format, then uses SettlementListRequest for the accounts URL and
 * SettlementAddRequest for any other URL. The add button opens a dialog whose account and IFSC go
 * to the add URL with the session location. Every reply lands in onResponse: SETTLEMENT fills the
 * balance and the list from AppData.settlementList, and SUCCESS reloads.
 */
package com.symelin.ekosettlement.act;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symelin.R;
import com.symelin.service.LocationUpdatesService;

import java.util.HashMap;
import java.util.Map;

import app.callback.ResponseListener;
import app.callback.StatusListener;
import app.config.AppConfig;
import app.rbl.settlement.SettlementAdapter;
import app.request.SettlementAddRequest;
import app.request.SettlementListRequest;
import app.session.SessionStore;
import cn.pedant.SweetAlert.SweetAlertDialog;
import data.AppData;

/**
 * Settlement of the Eko wallet: lists the user's settlement accounts with the Eko balance, adds an
 * account (with the device location) and settles through the list's transfer button.
 */
public class EkoSettlementActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, StatusListener {

    public SessionStore session;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView balanceText;
    /**
     * Set when the binding connects and cleared on disconnect. The connection arrives
     * asynchronously after bindService, so every use checks for null.
     */
    public LocationUpdatesService locationService;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            locationService = ((LocationUpdatesService.LocalBinder) service).getService();
            // Updates start here only if the permission is held; otherwise they start from
            // onRequestPermissionsResult or from the add button once it is granted.
            if (hasLocationPermission()) {
                locationService.requestLocationUpdates();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        session = new SessionStore(this);
        // Registered before the first load, so a call to AppConfig.statusListener.onStatus from
        // elsewhere reloads this screen.
        AppConfig.statusListener = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.eko_settlement));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(v -> finish());
        balanceText = findViewById(R.id.bal);
        swipeRefreshLayout = findViewById(R.id.swirefersh);
        // A pull to refresh reloads without the progress dialog, and onResponse stops the refresh
        // spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> onStatus("", "", ""));
        findViewById(R.id.add).setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(AppConfig.pleaseWaitMessage);
        // The service is bound whether or not the permission is held; only the start of updates
        // waits for it.
        bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 34);
        }
        progressDialog.show();
        // The first load shows the blocking dialog, which onResponse dismisses whatever the reply
        // is.
        onStatus("", "", "");
    }

    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again instead of reading grantResults. Updates start here only
        // if the service has already connected; otherwise onServiceConnected starts them.
        if (hasLocationPermission() && locationService != null) {
            locationService.requestLocationUpdates();
        }
    }

    /** Reloads the accounts and the balance. */
    @Override
    public void onStatus(String balance, String status, String msg) {
        // The three arguments are ignored and every call just fetches the accounts again, so the
        // empty strings passed elsewhere carry nothing.
        send(AppConfig.settlementEkoGetAccountsUrl, new HashMap<>());
    }

    public void send(String url, Map<String, String> params) {
        params.put(AppConfig.keyApiToken, session.getApiToken());
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        // The accounts URL is the only one routed to the list request; the add URL and any other
        // URL go to the add request.
        if (url.equals(AppConfig.settlementEkoGetAccountsUrl)) {
            SettlementListRequest.getInstance(this).sendRequest(this, url, params);
        } else {
            SettlementAddRequest.getInstance(this).sendRequest(this, url, params);
        }
    }

    @Override
    public void onClick(View v) {
        // Without the permission the button only asks for it, and the user has to press again
        // after granting.
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 34);
            return;
        }
        // Updates are requested again on each press, before the dialog opens.
        if (locationService != null) {
            locationService.requestLocationUpdates();
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.settlement_add);
        final EditText account = dialog.findViewById(R.id.ac_no);
        final EditText ifsc = dialog.findViewById(R.id.ifsc);
        dialog.findViewById(R.id.cancel).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.btn_submit).setOnClickListener(view -> {
            String ac = account.getText().toString().trim();
            String code = ifsc.getText().toString().trim();
            // Both error labels are updated on every press, so a corrected field hides its error
            // while the other field's error may still show.
            dialog.findViewById(R.id.errorac_no).setVisibility(ac.isEmpty() ? View.VISIBLE : View.GONE);
            dialog.findViewById(R.id.errorifsc).setVisibility(code.isEmpty() ? View.VISIBLE : View.GONE);
            if (!ac.isEmpty() && !code.isEmpty()) {
                // The dialog closes only when both fields are filled; the progress dialog then
                // stays up until onResponse.
                dialog.dismiss();
                progressDialog.show();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyAccountNoDmtRaw, ac);
                params.put(AppConfig.keyIfscDmt, code);
                params.put(AppConfig.keyLatLong, session.getDeviceLocation());
                send(AppConfig.settlementEkoAddAccountUrl, params);
            }
        });
        dialog.show();
    }

    @Override
    public void onResponse(String code, String msg) {
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        if (code.equals("SETTLEMENT")) {
            // The balance comes from the session, not from the reply message. A new layout manager
            // and adapter are set on every load.
            balanceText.setText(session.getEkoBalanceText());
            RecyclerView list = findViewById(R.id.activity_listview);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new SettlementAdapter(this, AppData.settlementList));
        } else if (code.equals("SUCCESS")) {
            // The title is the literal code SUCCESS, and the list is reloaded so that it shows the
            // new account.
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(code).setContentText(msg).show();
            onStatus("", "", "");
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(msg).show();
        }
    }

    @Override
    protected void onDestroy() {
        // bindService was called unconditionally in onCreate, so the service is unbound
        // unconditionally here.
        unbindService(serviceConnection);
        super.onDestroy();
    }
}
