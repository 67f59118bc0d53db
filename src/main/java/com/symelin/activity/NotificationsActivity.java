/*
 * Shows the signed-in user's notifications in a swipe-to-refresh list and lets the user clear
 * them. Loading and clearing both post the session token to a configured URL and pass this
 * activity as the ResponseListener. onResponse then either draws AppData.notifications (status
 * "ND") or, on "SUCCESS", fetches the list again. Every network action first checks connectivity
 * and drives the shared refreshLayout spinner, which onResponse always turns off. Each entry point
 * repeats a session gate, so a missing token or a "logout" login flag gives a toast instead of a
 * request.
 */
package com.symelin.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symelin.R;

import adapters.NotificationsAdapter;

import api.ApiRequest;
import api.NotificationsRequest;

import app.callback.RecyclerItemTouchListener;
import app.callback.ResponseListener;
import app.callback.StatusListener;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import app.config.AppConfig;
import app.config.NetworkUtils;

import data.AppData;

import app.session.SessionStore;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class NotificationsActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, StatusListener {

    /**
     * Written to the Crashlytics log before each recorded exception, so the log shows which screen
     * the error came from.
     */
    public static final String TAG = NotificationsActivity.class.getSimpleName();
    /**
     * Replaced with a new instance on every showNotifications call, each time over the shared
     * AppData.notifications list.
     */
    public NotificationsAdapter adapter;
    public Context context;
    public SessionStore session;
    public Toolbar toolbar;
    /**
     * Holds this activity and must be assigned before the first loadNotifications call, which
     * hands it to the request as its callback.
     */
    public ResponseListener responseListener;
    public StatusListener clickListener;
    public SwipeRefreshLayout refreshLayout;

    static {
        // Lets AppCompat use vector drawables referenced from resources on older platforms; it
        // runs once, when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The StatusListener callback given to the adapter; its three arguments are ignored, and it
     * only reloads the whole list when the session gate passes.
     */
    @Override
    public void onStatus(String isClicked, String status, String notiId) {
        try {
            // The gate needs a non-null token that differs from "00" and a login flag other than
            // "logout". A null login flag would throw here and end in the catch below.
            if (session.getApiToken() != null && !session.getApiToken().equals("00") && !session.getUserLogin().equals("logout")) {
                loadNotifications();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Serves both loadNotifications and clearNotifications, since both pass the same listener.
     * "ND" renders the list, "SUCCESS" starts a fresh load through the session gate, and any other
     * status shows the server message in a warning. A null status throws on equals and is only
     * logged.
     */
    @Override
    public void onResponse(String status, String message) {
        try {
            // Stops the spinner before branching so it never stays on; a SUCCESS reload turns it
            // back on at once.
            refreshLayout.setRefreshing(false);
            if (status.equals("ND")) {

                showNotifications();

            } else if (status.equals("SUCCESS")) {

                if (session.getApiToken() != null && !session.getApiToken().equals("00") && !session.getUserLogin().equals("logout")) {
                    loadNotifications();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }
            } else {


                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Posts the token with an empty id and the JSON format key to the clear URL through
     * ApiRequest. When offline it stops the spinner and shows the network warning instead.
     */
    public final void clearNotifications() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                refreshLayout.setRefreshing(true);
                Map<String, String> postParam = new HashMap<String, String>();
                postParam.put(AppConfig.keyApiToken, session.getApiToken());
                postParam.put(AppConfig.keyId, "");
                postParam.put(AppConfig.keyFormat, AppConfig.keyJson);
                ApiRequest.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.clearNotificationsUrl, postParam);
            } else {
                refreshLayout.setRefreshing(false);
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Built the same way as clearNotifications, but it goes through NotificationsRequest to the
     * notifications URL and sends no id field. The spinner stays on until onResponse stops it.
     */
    public final void loadNotifications() {
        try {

            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                refreshLayout.setRefreshing(true);
                Map<String, String> postParam = new HashMap<String, String>();
                postParam.put(AppConfig.keyApiToken, session.getApiToken());
                postParam.put(AppConfig.keyFormat, AppConfig.keyJson);
                NotificationsRequest.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.notificationsUrl, postParam);
            } else {
                refreshLayout.setRefreshing(false);
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Only the clear button is handled, and it must pass the session gate before
     * clearNotifications runs.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btn_clear) {

                if (session.getApiToken() != null && !session.getApiToken().equals("00") && !session.getUserLogin().equals("logout")) {
                    clearNotifications();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        // Context, listeners and session are assigned before the first load because
        // loadNotifications relies on session and responseListener.
        context = this;
        responseListener = this;
        clickListener = this;
        session = new SessionStore(getApplicationContext());


        // Bound before the first load because loadNotifications calls setRefreshing. A null layout
        // would throw into its catch, and no request would be sent.
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        refreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.menuNotifications);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {

            if (session.getApiToken() != null && !session.getApiToken().equals("0") && !session.getUserLogin().equals("logout")) {
                loadNotifications();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }

            // Each swipe re-runs the gate and then loadNotifications, which turns the spinner back
            // on until a reply arrives.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // Refresh items
                    if (session.getApiToken() != null && !session.getApiToken().equals("0") && !session.getUserLogin().equals("logout")) {
                        loadNotifications();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                    }
                }
            });

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // Registered outside the try, so the clear button still works if anything above throws.
        findViewById(R.id.btn_clear).setOnClickListener(this);

    }

    /**
     * Renders AppData.notifications into the RecyclerView. A list with entries gets a gray
     * background, and an empty list (size 0) shows only the bell drawable. Each call sets the
     * global AppConfig.isSupportEnabled flag to true and attaches a new adapter, layout manager
     * and touch listener.
     */
    public void showNotifications() {
        try {

            AppConfig.isSupportEnabled = true;

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            if (AppData.notifications.size() > 0) {
                recyclerView.setBackgroundResource(R.color.gray);
            } else {
                recyclerView.setBackgroundResource(R.drawable.ic_bell);
            }
            // The adapter receives clickListener, which is this activity, so anything it reports
            // through StatusListener reaches onStatus.
            adapter = new NotificationsAdapter(NotificationsActivity.this, AppData.notifications, clickListener);
            // Tells RecyclerView that content changes don't alter its own size, so it can skip
            // re-measuring the container.
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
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
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
