/*
 * Runs the main dashboard screen: it shows the signed-in user's name, number and wallet balances
 * from a SessionStore, hosts a single Home page in a ViewPager, and fires three server requests on
 * creation. onCreate wires everything in a fixed order: it sets the context and listener fields
 * that later calls depend on, builds the session, fills the header views, and then inside one try
 * block parses stored operators, sends the requests, builds the pager, and optionally shows
 * offers, an update check, the QR button and a notification permission prompt. Each request hands
 * its result back through responseListener, which is this activity. onRecharge redraws the header
 * from a fresh session or from the stored one.
 */
package com.symelin.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.symelin.R;
import com.symelin.model.RechargeBean;
import com.symelin.usingupi.activity.AcceptPaymentsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import analytics.AnalyticsFactory;
import analytics.AnalyticsManager;
import api.OfferDataRequest;
import api.OperatorsRequest;
import api.SettingsRequest;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import app.callback.RechargeListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import androidx.core.content.ContextCompat;
import app.home.HomeFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.session.SessionStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import updatemodel.UpdateInfo;
import updater.UpdateChecker;
import updater.UpdatePrompt;
import updatetypes.DisplayMode;
import updatetypes.UpdateError;
import updatetypes.UpdateSource;

/**
 * Acts as its own ResponseListener and RechargeListener, so the request helpers and recharge flows
 * call back into this instance.
 */
public class CustomActivity extends AppCompatActivity implements ResponseListener, RechargeListener {

    /**
     * Session holding profile, balances, flags and the API token; it is created in onCreate, so
     * every method that reads it must run after that.
     */
    public SessionStore user;
    /**
     * Built as non-cancelable in onCreate but never shown in this class.
     */
    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public FloatingActionButton fab;
    public ViewPager viewPager;
    public CoordinatorLayout coordinatorLayout;
    public Context context;
    public Bundle savedInstanceState;
    public static final String TAG = "CustomActivity";
    /**
     * Static, so the time of the last back press is shared by every instance in the process. It
     * starts at 0.
     */
    public static long back_pressed;
    /**
     * Both listener fields are set to this in onCreate and passed to request helpers instead of
     * using this directly.
     */
    public ResponseListener responseListener;
    public RechargeListener apiCallback;
    public TextView nameText, numberText, balanceText, dmrBalanceText;
    public LinearLayout balDmrLayout;

    /**
     * Left empty here, so responses from the three requests sent through responseListener are
     * ignored unless a subclass overrides this method.
     */
    @Override
    public void onResponse(String response, String service) {
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onRecharge(SessionStore newUser, RechargeBean rechargeBean, String status, String responseMsg) {
        // Prefers the session passed in. When newUser is null it falls back to the stored user
        // field, which must already be set by onCreate.
        if (newUser != null) {
            // Only the exact string "true" counts, so "TRUE" or an empty value takes the
            // single-wallet branch.
            if (newUser.getSeparateDmrBalance().equals("true")) {
                balanceText.setVisibility(View.VISIBLE);
                dmrBalanceText.setVisibility(View.VISIBLE);
                // Double.valueOf reformats the stored balance, so "250" is shown as "250.0". A
                // non-numeric value throws NumberFormatException, which is not caught here.
                balanceText.setText("Wallet " + AppConfig.rupeePrefix + Double.valueOf(newUser.getUserBalance()));
                dmrBalanceText.setText(AppConfig.dmrWalletPrefix + AppConfig.rupeePrefix + Double.valueOf(newUser.getDmrUserBalance()));
            } else {
                balanceText.setText("Wallet " + AppConfig.rupeePrefix + Double.valueOf(newUser.getUserBalance()));
                // Only the DMR text is hidden. The main balance keeps whatever visibility it
                // already had.
                dmrBalanceText.setVisibility(View.GONE);
            }
            nameText.setText(newUser.getFirstName() + " " + newUser.getLastName());
            numberText.setText(newUser.getUserName());
        } else {
            if (user.getSeparateDmrBalance().equals("true")) {
                balanceText.setVisibility(View.VISIBLE);
                dmrBalanceText.setVisibility(View.VISIBLE);
                balanceText.setText("Wallet " + AppConfig.rupeePrefix + Double.valueOf(user.getUserBalance()));
                dmrBalanceText.setText(AppConfig.dmrWalletPrefix + AppConfig.rupeePrefix + Double.valueOf(user.getDmrUserBalance()));
            } else {
                balanceText.setText("Wallet " + AppConfig.rupeePrefix + Double.valueOf(user.getUserBalance()));
                dmrBalanceText.setVisibility(View.GONE);
            }
            nameText.setText(user.getFirstName() + " " + user.getLastName());
            numberText.setText(user.getUserName());
        }

        // Initialize only once
        AnalyticsManager manager = AnalyticsManager.getInstance();
        // The guard keeps repeated recharge callbacks from re-initialising the shared analytics
        // singleton.
        if (!manager.isInitialized()) {
            manager.init(AnalyticsFactory.create(CustomActivity.this));
        }

    }

    /**
     * Shows a borderless, untitled dialog with the session title and HTML content. Any failure,
     * such as a missing view, is logged to Crashlytics and no dialog appears.
     */
    public final void showOffersDialog() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.offers);
            TextView titleText = (TextView) dialog.findViewById(R.id.title);
            titleText.setText(user.getTitle());
            WebView webView = (WebView) dialog.findViewById(R.id.content);
            // A 1 percent initial scale with a wide viewport opens the page zoomed out to fit its
            // width. Built-in zoom lets the user enlarge it.
            webView.setInitialScale(1);
            webView.getSettings().setUseWideViewPort(true);
            webView.setScrollbarFadingEnabled(true);
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            // A null base URL means the HTML is loaded with no origin, so relative links in the
            // content have nothing to resolve against.
            webView.loadDataWithBaseURL(null, user.getContent(), "text/html", "utf-8", null);
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Starts an asynchronous update lookup. The result arrives in the listener below, not on
     * return from this method.
     */
    public final void checkForAppUpdate() {
        try {
            UpdateChecker appUpdaterUtils = new UpdateChecker(this)
                    .setListener(new UpdateChecker.Listener() {
                        @Override
                        public void onFailed(UpdateError error) {
                            // Failures are only written to the debug log, and only when
                            // AppConfig.isEnabled is set. The user sees nothing.
                            if (AppConfig.isEnabled)
                                Log.d("AppUpdater Error", "Something went wrong");
                        }

                        @Override
                        public void onSuccess(UpdateInfo update, Boolean isUpdateAvailable) {
                            // The prompt is skipped when the reported latest version equals "1.6".
                            // Otherwise it is shown only when the checker reports an update.
                            if (!update.getLatestVersion().equals("1.6")) {
                                // Boolean.toString unboxes the flag, so this is true exactly when
                                // isUpdateAvailable is TRUE.
                                if (Boolean.toString(isUpdateAvailable).equals("true")) {
                                    UpdatePrompt dialog = new UpdatePrompt(context)
                                            .setSource(UpdateSource.GOOGLE_PLAY)
                                            .setDisplayMode(DisplayMode.DIALOG)
                                            .setShowUpToDate(Boolean.TRUE);
                                    dialog.start();
                                }
                            }
                        }
                    });
            appUpdaterUtils.start();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Posts the API token and format to the operators URL. The reply goes to onResponse. It runs
     * from onCreate and from each fab tap. When offline it shows a warning dialog and sends
     * nothing.
     */
    public void refreshBalance() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, user.getApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                OperatorsRequest.getInstance(getApplicationContext()).serverRequest(responseListener, AppConfig.operatorsUrl, params);
            } else {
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
     * Installs a new adapter with one Home page each time it is called, replacing any earlier
     * adapter.
     */
    public final void setupViewPager(ViewPager viewPager) {
        CustomPagerAdapter adapter = new CustomPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), "Home");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists. Index i of each list describes the same
     * page.
     */
    public class CustomPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        /**
         * The adapter stays valid only while it shows the pages added through addFragment.
         */
        public CustomPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Number of pages
        @Override
        public int getCount() {
            // The page count comes from the fragment list alone, so both lists must grow together.
            return fragments.size();
        }

        // Title of the page at the given position
        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to count minus 1 throws IndexOutOfBoundsException, and so does
            // the same position in getItem.
            return titles.get(position);
        }

        // Fragment shown at the given position
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Adding to both lists in one call is what keeps their indices aligned.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    // Exit only when back is pressed twice within two seconds
    @Override
    public void onBackPressed() {
        // For example, a press at 10000 ms shows the snackbar and stores 10000. A press at 11500
        // exits because 12000 is greater than 11500, while a press at 12500 shows the snackbar
        // again.
        if (back_pressed + 2000 > System.currentTimeMillis())
            super.onBackPressed();
        else
            Snackbar.make(coordinatorLayout, getString(R.string.exit), Snackbar.LENGTH_LONG).show();
        // The stamp is updated on every press, including the one that exits, so each snackbar
        // starts a new two-second window.
        back_pressed = System.currentTimeMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the keyboard stays hidden when the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_view_icon_text_tabs);
        // These fields must be set before the requests below, which read context, responseListener
        // and AppConfig.appContext.
        context = this;
        AppConfig.appContext = this;
        this.savedInstanceState = savedInstanceState;
        responseListener = this;
        apiCallback = this;
        AppConfig.secondaryPrefs = this;
        // Created before any view is filled, since every header text below reads from it.
        user = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        nameText = (TextView) findViewById(R.id.name);
        nameText.setText(user.getFirstName() + " " + user.getLastName());
        numberText = (TextView) findViewById(R.id.no);
        numberText.setText(user.getUserName());
        balDmrLayout = (LinearLayout) findViewById(R.id.bal_dmr_layout);
        balanceText = (TextView) findViewById(R.id.bal);
        dmrBalanceText = (TextView) findViewById(R.id.dmr_bal);
        // Uses the same rule as onRecharge: two balances for the exact value "true", otherwise
        // one.
        if (user.getSeparateDmrBalance().equals("true")) {
            balanceText.setVisibility(View.VISIBLE);
            dmrBalanceText.setVisibility(View.VISIBLE);
            balanceText.setText("Wallet " + AppConfig.rupeePrefix + Double.valueOf(user.getUserBalance()));
            dmrBalanceText.setText(AppConfig.dmrWalletPrefix + AppConfig.rupeePrefix + Double.valueOf(user.getDmrUserBalance()));
        } else {
            balanceText.setText("Wallet " + AppConfig.rupeePrefix + Double.valueOf(user.getUserBalance()));
            dmrBalanceText.setVisibility(View.GONE);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // One try covers all the later steps, so an exception partway stops the remaining steps,
        // such as the QR setup and the permission request. The fab listener below is outside the
        // try and is attached regardless.
        try {
            // Stored operator data is parsed only when the key is non-empty.
            if (user.getStoredKey().length() > 0)
                user.parseOperators(user.getStoredKey());
            refreshBalance();
            fetchHomeData();
            // The pager is built after the home and balance requests are sent, so those requests
            // are in flight before the Home page exists.
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            fetchDashboardData();
            if (user.getOffersEnabled().equals("true"))
                showOffersDialog();
            checkForAppUpdate();
            // The QR button is visible only when the show flag is "true" and the session contains
            // the named native UPI API. In every other case it is hidden.
            if (user.getShowQrCode().equals("true")) {
                if (user.containsUpiNativeApi("iciciqr")) {
                    findViewById(R.id.qrcode).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.qrcode).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.qrcode).setVisibility(View.GONE);
            }
            findViewById(R.id.qrcode).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, AcceptPaymentsActivity.class));
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }
            });
            // Notification permission needs a runtime request only on Android 13 (TIRAMISU) and
            // later, and only when it is not already granted. The 100 is the request code the
            // result will carry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Request notification permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        // The fab only triggers refreshBalance, which shares its callback path with the first
        // request made in onCreate.
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshBalance();
            }
        });

    }

    /**
     * Sends the API token and format to the offer-data URL. Unlike refreshBalance, it checks
     * connectivity with the activity context.
     */
    public final void fetchDashboardData() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, user.getApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                OfferDataRequest.getInstance(getApplicationContext()).serverRequest(responseListener, AppConfig.offerDataUrl, params);
            } else {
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
     * Requests settings with only the format parameter. It sends no API token, unlike the other
     * two requests.
     */
    public final void fetchHomeData() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                SettingsRequest.getInstance(context).serverRequest(responseListener, AppConfig.settingsUrl, params);
            } else {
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
}
