/*
 * Lists the session user's payment requests, with pull-to-refresh and a local text filter.
 * onCreate wires the toolbar and the search bar and calls fetchRequests, whose reply comes back to
 * onResponse. A "REQ" or "ELSE" reply makes setupList bind AppData.paymentRequestList to a
 * RecyclerView, through an adapter that is given this activity as its StatusListener. When the
 * adapter reports a status through onStatus, the whole list is fetched again the same way. The
 * progress dialog and the swipe spinner are cleared at the start of every reply.
 */
package com.symelin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symelin.R;

import adapter.PaymentRequestAdapter;

import app.callback.StatusListener;
import app.callback.RecyclerItemTouchListener;
import app.callback.ResponseListener;

import api.PaymentRequestListRequest;

import app.config.AppConfig;
import app.config.NetworkUtils;

import app.session.SessionStore;

import data.AppData;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class UserPaymentRequestActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, ResponseListener, StatusListener {

    public static final String logTag = UserPaymentRequestActivity.class.getSimpleName();

    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public EditText searchField;
    public LinearLayout searchBar;
    public PaymentRequestAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SessionStore userSession;
    public Context context;
    public ProgressDialog progressDialog;
    public ResponseListener responseListener;
    /**
     * Always this activity; it is passed to the adapter so that item status reports call onStatus.
     */
    public StatusListener itemListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set even before super.onCreate, so the keyboard stays closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_requestlist);

        context = this;
        itemListener = this;
        responseListener = this;

        userSession = new SessionStore(getApplicationContext());

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);

        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.user_payment_req));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewn) {
                onBackPressed();
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = findViewById(R.id.search_bar);
        searchField = findViewById(R.id.search_field);

        progressDialog = new ProgressDialog(this);
        // Not cancelable; only dismissProgress, called from onResponse, closes it.
        progressDialog.setCancelable(false);

        // The first load's progress flag is the shared static AppConfig.isSupportEnabled, which
        // setupList sets to true.
        fetchRequests(AppConfig.isSupportEnabled);

        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh passes AppConfig.isLegacyMode; the swipe spinner is stopped by
                    // onResponse or by the offline branch.
                    fetchRequests(AppConfig.isLegacyMode);
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, String message) {
        try {
            dismissProgress();
            swipeRefreshLayout.setRefreshing(false);
            // Both "REQ" and "ELSE" bind the list, so only "ERROR" shows the server's message;
            // every other code shows the generic server text.
            if (response.equals("REQ") || response.equals("ELSE")) {
                setupList();
            } else if (response.equals("ERROR")) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);
                dialog.show();
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server));
                dialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.search_btn) {
                searchBar.setVisibility(View.VISIBLE);
            } else if (id == R.id.search_x) {
                // Closing the bar hides the keyboard and ignores any failure to do so, sets the
                // keyboard mode back to hidden and empties the field. Emptying the field fires
                // filterRequests with "" once a list is bound.
                searchBar.setVisibility(View.GONE);
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                } catch (Exception e) {
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                searchField.setText("");
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends only the session token and the JSON format, using the activity itself as the context;
     * the reply arrives in onResponse.
     */
    public void fetchRequests(final boolean isProgress) {
        try {
            // When offline, it stops the swipe spinner, shows a warning and sends nothing.
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                if (isProgress) {
                    progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                    showProgress();
                }

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, userSession.getApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                PaymentRequestListRequest transactionApi = PaymentRequestListRequest.getInstance(context);
                transactionApi.sendRequest(responseListener, AppConfig.paymentRequestsUrl, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over the shared static AppData.paymentRequestList each time a list
     * reply arrives.
     */
    public void setupList() {
        try {
            // Same shared static flag that UserListActivity sets; later fetches that read it show
            // the progress dialog.
            AppConfig.isSupportEnabled = true;

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            adapter = new PaymentRequestAdapter(this, AppData.paymentRequestList, itemListener);

            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

            // Taps and long presses do nothing here; item actions reach this activity through the
            // adapter's StatusListener.
            recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context, recyclerView, new RecyclerItemTouchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));

            searchField = findViewById(R.id.search_field);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The query is lower-cased with the default locale, so "Paid" reaches
                    // filterRequests as "paid".
                    String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filterRequests(text);
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Only opens the dialog if it is not already open.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Ignores its arguments: any status report reloads the full list. The adapter that calls it is
     * created only in setupList, which has already set AppConfig.isSupportEnabled to true, so the
     * reload shows the progress dialog unless other code has reset the flag.
     */
    @Override
    public void onStatus(String response, String message, String message2) {
       fetchRequests(AppConfig.isSupportEnabled);
    }
}
