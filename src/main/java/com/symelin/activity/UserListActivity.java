/*
 * Shows a list of users for one role, which it reads from the launch intent and defaults to
 * "Vendor", and lets the user pull to refresh it, filter it locally or search by user name.
 * onCreate wires the views and calls fetchUsers. The request object replies into onResponse
 * through this activity, which it receives as the ResponseListener, and a "USER" reply makes
 * setupList bind AppData.userList to a RecyclerView. The user-name search sends searchUsers, and
 * its reply comes back through the same onResponse. The progress dialog and the refresh spinner
 * are shared by every request and are cleared at the start of each reply.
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

import app.adapter.UserListAdapter;

import app.callback.RecyclerItemTouchListener;
import app.callback.ResponseListener;

import api.UserListRequest;
import api.UserSearchRequest;

import app.config.AppConfig;
import app.config.NetworkUtils;

import app.session.SessionStore;

import data.AppData;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class UserListActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Tag written to the Crashlytics log just before each exception is recorded, so recorded
     * exceptions can be traced to this screen.
     */
    public static final String logTag = UserListActivity.class.getSimpleName();

    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    public EditText userNameField;
    /**
     * Role sent with every list request and used to pick the toolbar title; onCreate replaces it
     * with the intent extra when one is present.
     */
    public String userType = "Vendor";
    public EditText searchField;
    public LinearLayout searchBar;
    /**
     * The search-field watcher is added in the same setupList call that assigns this field, and
     * after the assignment, so the watcher never runs while it is still null.
     */
    public UserListAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SessionStore userSession;
    public Context context;
    /**
     * Always this activity; it is the callback given to every request, so each reply arrives in
     * onResponse.
     */
    public ResponseListener responseListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though the layout contains text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_user);

        context = this;
        responseListener = this;

        userSession = new SessionStore(getApplicationContext());

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);

        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        userSession = new SessionStore(getApplicationContext());
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                // Overwrites the default with the extra; if the bundle exists but lacks the key
                // the default is kept.
                userType = bundle.getString(AppConfig.keyRole, userType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The title is chosen by exact, case-sensitive match: "Dealer" gives user_list_S, while
        // "dealer" or any unlisted role falls through to user_list_V.
        if (userType.equals("Vendor")) {
            toolbar.setTitle(getResources().getString(R.string.user_list_D));
        } else if (userType.equals("Dealer")) {
            toolbar.setTitle(getResources().getString(R.string.user_list_S));
        } else if (userType.equals("MDealer")) {
            toolbar.setTitle(getResources().getString(R.string.user_list_MD));
        } else {
            toolbar.setTitle(getResources().getString(R.string.user_list_V));
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The back arrow in the toolbar acts like the system back button.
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
        // Not cancelable, so the back button cannot close it while a request is pending; only
        // dismissProgress closes it, when onResponse runs.
        progressDialog.setCancelable(false);

        // The first load takes its progress flag from the shared static
        // AppConfig.isSupportEnabled, which setupList sets to true after a successful reply.
        fetchUsers(AppConfig.pageSizeLarge, AppConfig.zeroString, AppConfig.isSupportEnabled);

        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh passes AppConfig.isLegacyMode as its progress flag; the swipe
                    // spinner is already showing and is stopped by onResponse or by the offline
                    // branch of fetchUsers.
                    fetchUsers(AppConfig.pageSizeLarge, AppConfig.zeroString, AppConfig.isLegacyMode);
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // Field read by validateUsername and by the search click handler.
        userNameField = findViewById(R.id.user_name);
        findViewById(R.id.search).setOnClickListener(this);
    }

    /**
     * Handles replies to both the list request and the search request, because both are sent with
     * this activity as their listener.
     */
    @Override
    public void onResponse(String response, String message) {
        try {
            // Both indicators are cleared before the branch, so they close for every outcome,
            // including unknown codes.
            dismissProgress();
            swipeRefreshLayout.setRefreshing(false);
            // "USER" binds the list; "ELSE" and "ERROR" show the server's message; any other code
            // shows the generic server text. A null code throws inside the try, and the exception
            // is only logged.
            if (response.equals("USER")) {
                setupList();
            } else if (response.equals("ELSE")) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);
                dialog.show();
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

    /**
     * Checks isShowing first, so it can run even when the request did not open the dialog, as on a
     * refresh.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Handles three buttons: one sends the name search, one opens the filter bar and one closes
     * it.
     */
    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.search) {
                try {
                    // A blank name shows a warning and sends nothing; the keyboard is hidden in
                    // both cases.
                    if (validateUsername()) {
                        // The trimmed name is passed as the first argument, which searchUsers
                        // sends under AppConfig.keyInput. The field is emptied at once, before any
                        // reply arrives.
                        searchUsers(userNameField.getText().toString().trim(), null, true);
                        userNameField.setText("");
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ef) {
                        FirebaseCrashlytics.getInstance().log(logTag);
                        FirebaseCrashlytics.getInstance().recordException(ef);
                        ef.printStackTrace();
                    }
                }
            } else if (id == R.id.search_btn) {
                // Only reveals the filter bar; a watcher on searchField exists only once setupList
                // has run.
                searchBar.setVisibility(View.VISIBLE);
                return;
            } else if (id == R.id.search_x) {
                // Closing the bar hides the keyboard and empties the field. Emptying the field
                // fires the watcher, which calls filterUsers with "" when a list is bound.
                searchBar.setVisibility(View.GONE);
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchField.setText("");
                return;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the list request with the session token, the current role and the JSON format, and the
     * result arrives later in onResponse. When offline it stops the swipe spinner and shows a
     * warning instead of sending.
     */
    public final void fetchUsers(final String count, final String offset, final boolean isProgress) {
        try {
            // Checked before any UI change, so the progress dialog never opens when there is no
            // connection.
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                if (isProgress) {
                    progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                    showProgress();
                }

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, userSession.getApiToken());
                params.put(AppConfig.keyRole, userType);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                UserListRequest transactionApi = UserListRequest.getInstance(getApplicationContext());
                transactionApi.sendRequest(responseListener, AppConfig.usersUrl, params);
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
     * Sends the search with the session token and count, which at the call site holds the trimmed
     * user name, under AppConfig.keyInput. The offline branch warns but leaves the swipe spinner
     * alone.
     */
    public final void searchUsers(final String count, final String offset, final boolean isProgress) {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                if (isProgress) {
                    progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                    showProgress();
                }

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, userSession.getApiToken());
                params.put(AppConfig.keyInput, count);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                UserSearchRequest transactionApi = UserSearchRequest.getInstance(getApplicationContext());
                transactionApi.sendRequest(responseListener, AppConfig.searchUserUrl, params);
            } else {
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
     * Builds a new adapter over the shared static AppData.userList each time a "USER" reply
     * arrives, so the list shows whatever that collection holds at that moment.
     */
    public void setupList() {
        try {
            // Shared static flag: later reads of it by fetch calls in this activity and in
            // UserPaymentRequestActivity get true unless other code resets it, so those loads show
            // the progress dialog.
            AppConfig.isSupportEnabled = true;

            recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            // No listener is given to the adapter here.
            adapter = new UserListAdapter(this, AppData.userList, null);

            // Tells RecyclerView that adapter changes do not change its own size, so it can skip
            // relayout of the view itself.
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

            // Taps and long presses are detected but do nothing.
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
                    // The query is lower-cased with the default locale before it reaches the
                    // adapter, so "Shop" is passed as "shop".
                    String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filterUsers(text);
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Only opens the dialog if it is not already open, so overlapping requests do not show it
     * twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Returns true only for input that is not blank: "  " trims to "", whose length is 0, so it
     * shows a warning and returns false. Any exception also gives false after it is logged.
     */
    public final boolean validateUsername() {
        try {
            String name = userNameField.getText().toString().trim();
            if (name.length() < 1) {

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.username_name));
                dialog.show();
                return false;
            }
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return false;
    }
}
