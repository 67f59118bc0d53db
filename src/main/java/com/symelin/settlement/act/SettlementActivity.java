/*
 * Shows a settlement screen that loads the user's settlement accounts from the server and lets
 * them submit a new account number and IFSC. fetchSettlement and submitSettlement send requests
 * with this activity as the ResponseListener, and onResponse branches on the request type string
 * to refresh the balance and list or to show a result dialog. Before the add form opens, the add
 * button needs fine location permission and enabled location settings. It walks the user through a
 * custom prompt, the system permission request and a settings resolution, and each result
 * re-enters that chain. A location updates service is bound in onStart and released in onStop, and
 * is asked for updates once settings are satisfied.
 */
package com.symelin.settlement.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symelin.R;
import com.symelin.service.LocationUpdatesService;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.snackbar.Snackbar;

import app.callback.RecyclerItemTouchListener;
import app.callback.ResponseListener;
import app.callback.StatusListener;

import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;

import data.AppData;

import app.request.SettlementAddRequest;
import app.request.SettlementListRequest;

import app.session.SessionStore;

import app.settlement.ui.SettlementAdapter;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.common.api.ResolvableApiException;

import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;

public class SettlementActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, ResponseListener, StatusListener {

    /**
     * Always this activity, kept as a Context for dialogs, utility checks and the request classes.
     */
    public Context context;
    public static final String TAG = SettlementActivity.class.getSimpleName();
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView balanceText;
    public SessionStore userSession;
    public ProgressDialog progressDialog;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    /**
     * This activity as ResponseListener, handed to both request singletons so their answers arrive
     * at onResponse.
     */
    public ResponseListener callback;
    public SettlementAdapter adapter;
    public LinearLayout amountLayout;
    /**
     * Trimmed values from the last valid submit in the account dialog. buildAccountDialog
     * pre-fills its fields from them, so a form reopened after a FAILED response shows what the
     * user last typed.
     */
    public String accountNumber, ifsc;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so it stays null until the
     * asynchronous bind started in onStart has completed.
     */
    public LocationUpdatesService locationService = null;
    /**
     * True from onServiceConnected until onServiceDisconnected or onStop. onStart reads it so it
     * does not bind a second time.
     */
    public boolean isBound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, because nothing here needs typing
        // until the account dialog appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_settlement);
        context = this;
        callback = this;
        AppConfig.dataStore = this;
        userSession = new SessionStore(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator);
        swipeRefreshLayout = findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange,
                R.color.swipe_green,
                R.color.swipe_blue);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.labelSettlement);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        amountLayout = findViewById(R.id.settlement_amt);
        balanceText = findViewById(R.id.bal);
        findViewById(R.id.add).setOnClickListener(this);
        // The dialog cannot be cancelled, so it stays up until hideProgress runs, which onResponse
        // does for every response type.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // The first load shows the blocking progress dialog. Pull-to-refresh below passes false
        // and relies on the swipe spinner instead.
        fetchSettlement(true);
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    fetchSettlement(false);
                }
            });
            // Without permission, a custom explanation dialog comes before any system prompt. Its
            // positive action re-checks the permission at tap time, because it may have been
            // granted in the meantime. Cancel does nothing, so the list can still be viewed
            // without location.
            if (!hasLocationPermission()) {
                new dialog.DialogFactory.AlertBuilder(context)
                        .setBackgroundColor(Color.parseColor(AppConfig.colorWhite))
                        .setTitle(getString(R.string.location_permission))
                        .setMessage(getString(R.string.location_des))
                        .setNegativeText(getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(AppConfig.colorGrey))
                        .setPositiveText(getResources().getString(R.string.grant_permission))
                        .setPositiveColor(Color.parseColor(AppConfig.colorGreen))
                        .setAnimation(dialog.AnimationType.POP)
                        .setCancelable(false)
                        .setIcon(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.location), dialog.IconVisibility.Visible)
                        .setPositiveListener(new dialog.DialogAction() {
                            @Override
                            public void onAction() {
                                if (!hasLocationPermission()) {
                                    requestLocationPermission();
                                } else {
                                    if (!LocalStore.isLocationEnabled(context))
                                        checkLocationSettings();
                                }
                            }
                        })
                        .setNegativeListener(new dialog.DialogAction() {
                            @Override
                            public void onAction() {

                            }
                        })
                        .build();
            } else {
                // With permission already held, only the settings check remains, and it runs only
                // when LocalStore reports location as off.
                if (!LocalStore.isLocationEnabled(context))
                    checkLocationSettings();
            }
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The system's answer comes back through onRequestPermissionsResult, which filters on the same
     * request code.
     */
    public final void requestLocationPermission() {
        boolean shouldProvideRationale = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        // 34 is the location permission request code
        if (shouldProvideRationale) {
            androidx.core.app.ActivityCompat.requestPermissions(SettlementActivity.this,
                    permissions,
                    34);
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(SettlementActivity.this,
                    permissions,
                    34);
        }
    }

    // Monitors the state of the connection to the service.
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casting to LocalBinder gives direct access to the service object, and the binding is
            // recorded in isBound.
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            locationService = binder.getService();
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
            isBound = false;
        }
    };

    /**
     * Runs after each SETTLEMENT response. It builds a fresh adapter over the shared
     * AppData.settlementList, so the list shows whatever that list holds when the response is
     * handled. Any failure is logged to Crashlytics and the old list stays on screen.
     */
    public void setupRecyclerView() {
        try {
            AppConfig.isSupportEnabled = true;
            RecyclerView recyclerView = findViewById(R.id.activity_listview);
            adapter = new SettlementAdapter(this, AppData.settlementList);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context, recyclerView, new RecyclerItemTouchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guard makes repeated calls harmless, so callers never track the dialog's state
     * themselves.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Paired with showProgress. It is also safe on a refresh where the dialog was never shown.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public SettingsClient settingsClient;
    public LocationSettingsRequest settingsRequest;

    /*
     *  Checks whether the required location settings are satisfied. The results of the
     *  request are passed to the Activity's onActivityResult method.
     * */

    public final void checkLocationSettings() {
        // Builds a high-accuracy request wanting updates every 10000 ms (10 s) and no more often
        // than every 5000 ms (5 s). The settings client then checks whether the device's current
        // location settings can satisfy it.
        settingsClient = com.google.android.gms.location.LocationServices.getSettingsClient(context);
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
        try {
            settingsClient.checkLocationSettings(settingsRequest)
                    .addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<LocationSettingsResponse>() {
                        // The lint suppression rests on the callers: every path into
                        // checkLocationSettings comes after hasLocationPermission returned true,
                        // or after the permission was just granted.
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onSuccess(LocationSettingsResponse response) {
                            // Settings already satisfy the request, so the bound service is told
                            // to start updates straight away.
                            locationService.requestLocationUpdates();
                        }
                    })
                    .addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // 6: resolution required
                            if (((com.google.android.gms.common.api.ApiException) e).getStatusCode() == 6) {
                                try {
                                    ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                                    resolvableApiException.startResolutionForResult(SettlementActivity.this, 100);
                                } catch (IntentSender.SendIntentException sendEx) {
                                    // Ignore the error.
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStatus(String requestType, String serverCode, String message) {
        // Every status callback reloads the list without the progress dialog. The request type,
        // server code and message are not used.
        fetchSettlement(false);
    }

    @Override
    public void onResponse(String requestType, String apiResponse) {
        try {
            // Both the progress dialog and the swipe spinner are cleared before branching, so
            // neither is left running whatever the response type.
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            // A list response: the balance text comes from the session store rather than from
            // apiResponse, and the list is rebuilt from shared data.
            if (requestType.equals("SETTLEMENT")) {
                balanceText.setText(userSession.getStatementBalanceText());
                setupRecyclerView();
            } else {
                if (requestType.equals("SUCCESS")) {
                    // The title is the request type string itself and the body is the server's
                    // message.
                    new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(requestType)
                            .setContentText(apiResponse)
                            .show();
                } else if (requestType.equals("FAILED")) {
                    // Confirming this warning reopens the account dialog pre-filled with the
                    // rejected values, so the user can correct them and resubmit.
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(requestType)
                            .setContentText(apiResponse)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    buildAccountDialog();
                                }
                            })
                            .show();
                } else if (requestType.equals("ELSE")) {
                    // ELSE and ERROR are shown the same way: the server's message under the
                    // generic oops title.
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(apiResponse)
                            .show();
                } else if (requestType.equals("ERROR")) {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(apiResponse)
                            .show();
                } else {
                    // For an unrecognised type, apiResponse is not shown; a fixed server-problem
                    // message is shown instead.
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.server))
                            .show();
                }
            }
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void buildAccountDialog() {
        try {
            // Made non-cancelable so the form closes only through its cancel button or a valid
            // submit, never by a tap outside or the back key.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.settlement_add);
            TextView title = dialog.findViewById(R.id.title);
            final EditText accountEditText = dialog.findViewById(R.id.ac_no);
            // Pre-fills from the last submitted values and moves the cursor to the end so the user
            // can edit it.
            accountEditText.setText(accountNumber);
            accountEditText.setSelection(accountEditText.length());
            final TextView errorAccount = dialog.findViewById(R.id.errorac_no);
            final EditText ifscEditText = dialog.findViewById(R.id.ifsc);
            ifscEditText.setText(ifsc);
            ifscEditText.setSelection(ifscEditText.length());
            final TextView errorIfsc = dialog.findViewById(R.id.errorifsc);
            Button closeButton = dialog.findViewById(R.id.cancel);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            Button submitButton = dialog.findViewById(R.id.btn_submit);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each field is checked on its own, so both error labels can show at once.
                    // Trim makes whitespace count as empty. For example, account "  " with IFSC
                    // "ABC" shows only the account error and sends nothing.
                    if (accountEditText.getText().toString().trim().length() < 1) {
                        errorAccount.setVisibility(View.VISIBLE);
                    } else {
                        errorAccount.setVisibility(View.GONE);
                    }
                    if (ifscEditText.getText().toString().trim().length() < 1) {
                        errorIfsc.setVisibility(View.VISIBLE);
                    } else {
                        errorIfsc.setVisibility(View.GONE);
                    }
                    if (accountEditText.getText().toString().trim().length() > 0 &&
                            ifscEditText.getText().toString().trim().length() > 0) {
                        // The dialog closes before the request is sent, so the progress dialog
                        // shown by submitSettlement is not hidden behind it.
                        dialog.dismiss();
                        // Saved before sending so a FAILED response can reopen the form with these
                        // values.
                        accountNumber = accountEditText.getText().toString().trim();
                        ifsc = ifscEditText.getText().toString().trim();
                        submitSettlement(accountEditText.getText().toString().trim(),
                                ifscEditText.getText().toString().trim());
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Connectivity is checked first. When offline, a warning is shown and no request is sent, so
     * no progress dialog is left up.
     */
    public void submitSettlement(final String account, final String ifsc) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage("Please wait...");
                showProgress();
                final Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, userSession.getApiToken());
                params.put(AppConfig.keyAccountNoDmtRaw, account);
                params.put(AppConfig.keyIfscDmt, ifsc);
                // Sends the location last stored in the session as the lat-long value, along with
                // the API token and the account details.
                params.put(AppConfig.keyLatLong, userSession.getDeviceLocation());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The response, success or failure, comes back through callback to onResponse.
                SettlementAddRequest.getInstance(context).sendRequest(callback, AppConfig.settlementAddAccountUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the location settings resolution request code
        if (requestCode == 100) {
            // Outcome of the location settings resolution dialog opened from
            // checkLocationSettings.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    try {
                        // The user accepted the settings change, so location updates can start
                        // now.
                        locationService.requestLocationUpdates();
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    try {
                        // If the user declined and location is still off, the settings check runs
                        // again and the resolution dialog reappears. The prompt keeps returning
                        // until location is turned on.
                        if (!LocalStore.isLocationEnabled(context))
                            checkLocationSettings();
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Finishes the activity directly. The toolbar's navigation icon leads here as well.
        finish();
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // The add form opens only when permission is held and location is on. Location updates
            // are requested at the same moment, so they run while the form is filled in.
            if (id == R.id.add) {
                if (hasLocationPermission()) {
                    if (LocalStore.isLocationEnabled(context)) {
                        buildAccountDialog();
                        locationService.requestLocationUpdates();
                    } else {
                        // With location off, only the settings check runs. The form is not opened
                        // even after the user enables location, so the user must tap add again.
                        if (!LocalStore.isLocationEnabled(context))
                            checkLocationSettings();
                    }
                } else {
                    // Same explanation dialog as in onCreate, shown when add is tapped without
                    // permission.
                    new dialog.DialogFactory.AlertBuilder(context)
                            .setBackgroundColor(Color.parseColor(AppConfig.colorWhite))
                            .setTitle(getString(R.string.location_permission))
                            .setMessage(getString(R.string.location_des))
                            .setNegativeText(getResources().getString(R.string.cancel))
                            .setNegativeColor(Color.parseColor(AppConfig.colorGrey))
                            .setPositiveText(getResources().getString(R.string.grant_permission))
                            .setPositiveColor(Color.parseColor(AppConfig.colorGreen))
                            .setAnimation(dialog.AnimationType.POP)
                            .setCancelable(false)
                            .setIcon(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.location), dialog.IconVisibility.Visible)
                            .setPositiveListener(new dialog.DialogAction() {
                                @Override
                                public void onAction() {
                                    if (!hasLocationPermission()) {
                                        requestLocationPermission();
                                    } else {
                                        if (!LocalStore.isLocationEnabled(context))
                                            checkLocationSettings();
                                    }
                                }
                            })
                            .setNegativeListener(new dialog.DialogAction() {
                                @Override
                                public void onAction() {

                                }
                            })
                            .build();
                }
            }
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Only fine location is checked, matching the single permission requestLocationPermission asks
     * for.
     */
    public final boolean hasLocationPermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service if it is not running. The connection arrives
        // asynchronously through serviceConnection, not during this call.
        if (!isBound) {
            bindService(new Intent(this, LocationUpdatesService.class), serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // The activity unbinds explicitly and resets the flag here. Android calls
        // onServiceDisconnected only when a connection is lost unexpectedly, not on a deliberate
        // unbind.
        if (isBound) {
            unbindService(serviceConnection);
            isBound = false;
        }
        super.onStop();
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Debug logging happens only when AppConfig.isEnabled is set.
        if (AppConfig.isEnabled)
            Log.e(TAG, "onRequestPermissionResult");
        if (requestCode == 34) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (AppConfig.isEnabled)
                    Log.e(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, so the next step is the location settings check, and only
                // when location is off.
                if (!LocalStore.isLocationEnabled(context))
                    checkLocationSettings();
            } else {
                // Permission denied: offer a shortcut to the app settings screen.
                Snackbar.make(findViewById(R.id.coordinator),
                        R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // Builds a package URI from the literal package name, which the
                                // settings action needs to know which app's details page to show.
                                Uri uri = Uri.fromParts("package",
                                        "com.symelin", null);
                                intent.setData(uri);
                                // Starts the settings screen as a new task, separate from this
                                // activity's back stack.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * The progress flag is true only for the first load in onCreate. Refresh and onStatus pass
     * false and rely on the swipe spinner or no indicator at all.
     */
    public final void fetchSettlement(boolean progress) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                if (progress) {
                    progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                    showProgress();
                }
                final Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, userSession.getApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                SettlementListRequest.getInstance(getApplicationContext()).sendRequest(callback, AppConfig.settlementGetAccountsUrl, params);
            } else {
                // Offline, no request is sent, so onResponse will never clear the spinner; it is
                // stopped here instead.
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
