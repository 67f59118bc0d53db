/*
 * Shows a searchable list of banks fetched from the server. onCreate wires up the toolbar, the
 * search bar and swipe-to-refresh, then calls loadBankDetails. That method checks connectivity,
 * shows the blocking progress dialog and sends the API token and format through BankListApi, with
 * this activity as the ResponseListener. onResponse is the single return path: it first clears the
 * progress dialog and the refresh spinner, then either builds the list from AppData.bankList
 * through showBankList or shows a warning dialog. Text typed into the search field is lowercased
 * and passed to the adapter's filter, which is wired up only after a successful load.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.BankListAdapter;
import app.api.BankListApi;
import app.callback.RecyclerItemTouchListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import data.AppData;
import app.session.SessionStore;

import com.symelin.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class BankDetailsActivity extends AppCompatActivity
        implements View.OnClickListener, ResponseListener {
    public static final String TAG = BankDetailsActivity.class.getSimpleName();

    public Context context;
    /**
     * Holds this activity as a ResponseListener so that BankListApi delivers server replies to
     * onResponse.
     */
    public ResponseListener callback;
    public Toolbar toolbar;
    public SessionStore userSession;
    public CoordinatorLayout coordinatorLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout searchBar;
    public EditText searchField;
    /**
     * Created anew by showBankList on each successful load and null before that, so search
     * filtering only exists after the first BANK reply.
     */
    public BankListAdapter adapter;
    /**
     * Modal dialog shown while a request is in flight; it is shown and dismissed only through
     * showProgress and hideProgress.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though the layout contains the
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_bank);
        context = this;
        callback = this;
        // Built on the application context; in this screen it only supplies the API token for
        // requests.
        userSession = new SessionStore(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange,
                R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.menuBankDetails);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);
        progressDialog = new ProgressDialog(BankDetailsActivity.this);
        // Not cancelable, so the user cannot dismiss it; in this class only hideProgress, called
        // from onResponse, closes it.
        progressDialog.setCancelable(false);
        // Initiating Bank Details Data
        loadBankDetails();
        try {
            // Pull-to-refresh re-runs the same load; the spinner it starts is stopped in
            // onResponse, or in loadBankDetails when offline.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Fetching data from server
                    loadBankDetails();
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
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
            // search_btn only reveals the bar; search_x hides it, closes the keyboard, resets the
            // window's keyboard mode and clears the query.
            switch (viewID) {
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager)
                                getSystemService(INPUT_METHOD_SERVICE);
                        // Uses the search bar's window token because the focused field sits inside
                        // it; a failure here is swallowed so the bar is still hidden and cleared.
                        inputMethodManager.hideSoftInputFromWindow(
                                searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                        // Do Nothing
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires the watcher added in showBankList, so adapter.filter
                    // receives an empty string; before a successful load no watcher exists and
                    // nothing else happens.
                    searchField.setText("");
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * For Response Callback of server response
     */
    @Override
    public void onResponse(String response, String message) {
        try {
            hideProgress();
            // Stops the pull-to-refresh spinner whether the request came from onCreate or from a
            // refresh.
            swipeRefreshLayout.setRefreshing(false);
            // Matched by exact string: BANK builds the list, ELSE and ERROR show the server's
            // message, and any other value shows the generic server string. A null response throws
            // here and is only logged by the catch.
            if (response.equals("BANK")) {
                showBankList();
            } else if (response.equals("ELSE")) {
                new SweetAlertDialog(BankDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();
            } else if (response.equals("ERROR")) {
                new SweetAlertDialog(BankDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Loading bank details from server
     */
    public final void loadBankDetails() {
        try {
            // When offline no progress dialog has been shown, so only the refresh spinner needs
            // stopping before the warning appears.
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                // The request carries just the session's API token and the response-format key.
                params.put(AppConfig.keyApiToken, userSession.getApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                BankListApi.getInstance(getApplicationContext()).sendRequest(callback,
                        AppConfig.banksUrl, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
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

    /**
     * Showing bank list
     */
    public void showBankList() {
        try {
            AppConfig.isSupportEnabled = true;
            // Creating recycler view and its item click function
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            // Sending data to adapter
            adapter = new BankListAdapter(this, AppData.bankList);
            // Tells RecyclerView that its own size does not depend on the adapter contents, so
            // item changes do not force a relayout of the list view itself.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // Row taps are detected through RecyclerItemTouchListener rather than by the adapter;
            // long presses are ignored.
            recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context, recyclerView,
                    new RecyclerItemTouchListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            AppData.banks.get(position).getmId();
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    }));
            // Searching
            searchField = (EditText) findViewById(R.id.search_field);
            // Filtering runs after every edit, using the whole field text rather than only the
            // changed part.
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable arg0) {
                    // Reads the field again instead of using the Editable, and lowercases it with
                    // the device locale; for example, typing "ABC" filters with "abc".
                    String text = searchField.getText().toString()
                            .toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        // The isShowing checks keep repeated loads or an extra response from showing or dismissing
        // the dialog twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
