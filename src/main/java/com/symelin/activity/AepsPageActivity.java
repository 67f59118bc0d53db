/*
 * Shows a grid of service tabs chosen by an intent extra: type "0" lists AEPS providers and type
 * "1" lists add-money options. onCreate reads the extra, sets the toolbar title and calls one of
 * the two loaders. Each loader builds a TabBean list from flags in SessionManager, binds it
 * through TabGridAdapter and installs a click listener that maps the tapped tab's id to an action.
 * AEPS tabs either start the SDK splash screen with a configuration built from session settings or
 * open the KYC screen, and add-money tabs start one of four activities.
 */
package com.symelin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.symelin.R;
import com.symelin.ipaykyc.KYCIPayActivity;
import com.symelin.model.TabBean;
import com.symelin.usingupi.activity.AcceptPaymentsActivity;
import com.symelin.usingupi.activity.UsingMobRobUPIActivity;
import com.symelin.usingupi.activity.UsingUPIActivity;
import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.data.RetailerDetail;
import com.lordafen.aepssdk.ui.splash.SplashActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.lordafen.aepssdk.util.config.SslPinningConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config.AppConfig;
import gridadapter.TabGridAdapter;
import adapter.BaseListAdapter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import session.SessionManager;

public class AepsPageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Used as the log message sent to Crashlytics when a loader throws.
     */
    public static final String className = AepsPageActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate, so the casts to Activity in the click handlers hold.
     */
    public Context context;
    public Toolbar toolbar;
    /**
     * Created in onCreate before either loader runs; every feature flag, label and retailer
     * credential used below is read from it.
     */
    public SessionManager prefs;
    /**
     * Holds the INTENT_TYPE extra; only "0" and "1", compared ignoring case, load any tabs.
     */
    public String tabType;

    /**
     * Static accessor the anonymous click listeners use to read the enclosing activity's prefs at
     * the moment a tab is tapped.
     */
    public static SessionManager getPrefs(AepsPageActivity activity) {
        return activity.prefs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_aepspage);
        this.context = this;
        prefs = new SessionManager(getApplicationContext());
        try {
            toolbar = findViewById(R.id.toolbar);
            // Blanks the default title; it stays blank when the extras are missing or the type is
            // neither "0" nor "1", and the grid then stays empty.
            toolbar.setTitle("");

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                tabType = (String) extras.get(AppConfig.INTENT_TYPE);
                if (tabType != null) {
                    if (tabType.equalsIgnoreCase("0")) {
                        toolbar.setTitle("Aeps");
                        loadAepsTabs();
                    } else if (tabType.equalsIgnoreCase("1")) {
                        toolbar.setTitle("Add Money");
                        loadAddMoneyTabs();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during setup, such as a missing toolbar view, is only printed and the
            // activity stays open as it is.
            e.printStackTrace();
        }
    }

    /**
     * Builds up to two AEPS tabs with fixed ids 0 and 1, each added only when its settings flag is
     * on, then binds them to the grid.
     */
    public void loadAepsTabs() {
        try {
            GridView gridView = (GridView) findViewById(R.id.gridview);
            final List<TabBean> tabs = new ArrayList<>();

            if (prefs.getSettings().isEnableaeps()) {
                tabs.add(new TabBean(0, R.drawable.ic_ap, prefs.getLabels().getIpaydmr().getAepsname(), "", "#eef5ff"));
            }

            if (prefs.getSettings().getEnableekoaeps()) {
                tabs.add(new TabBean(1, R.drawable.ic_ap, prefs.getLabels().getEkodmr().getAepsname(), "", "#eef5ff"));
            }

            BaseListAdapter<String> tabsAdapter = new TabGridAdapter(context, tabs, "0");
            tabsAdapter.notifyDataSetChanged();
            gridView.setAdapter(tabsAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Grid positions shift when a tab is hidden, so the action is picked by the
                    // tab's id; with only the second flag on, position 0 holds id 1.
                    long id = tabs.get(position).getId();
                    if (id == 0) {// ipay aeps
                        // Without approved KYC this tab opens the KYC screen with a slide
                        // animation instead of the SDK.
                        if (getPrefs(AepsPageActivity.this).getSettings().isIsipaykycapproved()) {
                            // KYC approved but this provider disabled: the tap does nothing.
                            if (!getPrefs(AepsPageActivity.this).getSettings().isEnableipayaeps())
                                return;
                            // Menu order is cash withdrawal, optional Aadhaar pay, balance
                            // enquiry, mini statement, optional eKYC; with both options off the
                            // menu has three entries.
                            ArrayList<MenuAction> menuActions = new ArrayList<>();
                            menuActions.add(MenuAction.CASH_WITHDRAWAL);
                            if (getPrefs(AepsPageActivity.this).getSettings().isEnableaadhaarpay()) {
                                menuActions.add(MenuAction.AADHAR_PAY);
                            }
                            menuActions.add(MenuAction.BALANCE_ENQUIRY);
                            menuActions.add(MenuAction.MINI_STATEMENT);
                            if (getPrefs(AepsPageActivity.this).getSettings().isEnableipayaepsekyc())
                                menuActions.add(MenuAction.EKYC);
                            // The two-factor flags and the retailer id and key are read from the
                            // session at tap time, not when the grid was built.
                            AepsConfiguration.Builder aepsConfigurationBuilder = new AepsConfiguration.Builder()
                                    .doRootCheck(false)
                                    .doTestDeviceCheck(false)
                                    .doVersionCheck(false)
                                    .provider(Provider.INSTANTPAY)
                                    .enableDaily2fa(getPrefs(AepsPageActivity.this).getSettings().isEnableipayaepsdaily2fa())
                                    .enableTxn2fa(getPrefs(AepsPageActivity.this).getSettings().isEnableipayaepstxn2fa())
                                    .sslPinning(new SslPinningConfiguration(false, AppConfig.SSL_PINNING_HOST, Collections.singletonList(AppConfig.SSL_PINNING_KEY)))
                                    .mainMenu(menuActions)
                                    .retailerDetail(new RetailerDetail(getPrefs(AepsPageActivity.this).getRetailerId(), getPrefs(AepsPageActivity.this).getRetailerKey()));
                            // Starts the SDK's splash screen with the configuration just built.
                            SplashActivity.Companion.start(context, aepsConfigurationBuilder.build());
                        } else {
                            Intent intent = new Intent(context, KYCIPayActivity.class);
                            startActivity(intent);
                            ((Activity) context).overridePendingTransition(
                                    R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        }
                    } else if (id == 1) {// eko aeps
                        // Any value other than exactly "false", case included, counts as enabled;
                        // when it is "false" the tap does nothing.
                        if (!getPrefs(AepsPageActivity.this).getEkoAepsEnabled().equals("false")) {
                            ArrayList<MenuAction> menuActions = new ArrayList<>();
                            menuActions.add(MenuAction.CASH_WITHDRAWAL);
                            if (getPrefs(AepsPageActivity.this).getSettings().isEnableaadhaarpay()) {
                                menuActions.add(MenuAction.AADHAR_PAY);
                            }
                            menuActions.add(MenuAction.BALANCE_ENQUIRY);
                            menuActions.add(MenuAction.MINI_STATEMENT);
                            // Same menu rule as tab 0, but gated by this tab's own eKYC and
                            // two-factor flags and built with a different provider constant.
                            if (getPrefs(AepsPageActivity.this).getSettings().isEnableekoaepsekyc())
                                menuActions.add(MenuAction.EKYC);
                            AepsConfiguration.Builder aepsConfigurationBuilder = new AepsConfiguration.Builder()
                                    .doRootCheck(false)
                                    .doTestDeviceCheck(false)
                                    .doVersionCheck(false)
                                    .provider(Provider.EKO)
                                    .enableDaily2fa(getPrefs(AepsPageActivity.this).getSettings().isEnableekoaepsdaily2fa())
                                    .enableTxn2fa(getPrefs(AepsPageActivity.this).getSettings().isEnableekoaepstxn2fa())
                                    .sslPinning(new SslPinningConfiguration(false, AppConfig.SSL_PINNING_HOST, Collections.singletonList(AppConfig.SSL_PINNING_KEY)))
                                    .mainMenu(menuActions)
                                    .retailerDetail(new RetailerDetail(getPrefs(AepsPageActivity.this).getRetailerId(), getPrefs(AepsPageActivity.this).getRetailerKey()));
                            SplashActivity.Companion.start(context, aepsConfigurationBuilder.build());
                        }
                    }
                }
            });
        } catch (Exception e) {
            // The surrounding try only covers building the grid; exceptions thrown later inside
            // onItemClick are not caught here.
            FirebaseCrashlytics.getInstance().log(className);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds up to four add-money tabs with ids 0 to 3; each needs a session flag equal to the
     * exact string "true", and the first three also need their named service enabled.
     */
    public void loadAddMoneyTabs() {
        try {
            GridView gridView = (GridView) findViewById(R.id.gridview);
            final List<TabBean> tabs = new ArrayList<>();

            if (prefs.getUpiEnabled().equals(String.valueOf(true))) {
                if (prefs.isServiceEnabled("icici")) {
                    // The fourth argument fills TabBean's enable field, here with a description
                    // label.
                    tabs.add(new TabBean(0, R.drawable.ic_rupees, prefs.getLabels().getIcici(), prefs.getLabels().getDesc_icici(), "#eef5ff"));
                }
            }
            if (prefs.getQrEnabled().equals(String.valueOf(true))) {
                if (prefs.isServiceEnabled("iciciqr")) {
                    tabs.add(new TabBean(1, R.drawable.qrcode, "ICICI QR Code", "", "#eef5ff"));
                }
            }
            // Tab 2 shares the UPI flag with tab 0 but checks its own service key.
            if (prefs.getUpiEnabled().equals(String.valueOf(true))) {
                if (prefs.isServiceEnabled("mrobo")) {
                    tabs.add(new TabBean(2, R.drawable.ic_mobrob, prefs.getLabels().getMrobo(), prefs.getLabels().getDesc_mrobo(), "#eef5ff"));
                }
            }
            if (prefs.getPaymentRequestEnabled().equals(String.valueOf(true))) {
                tabs.add(new TabBean(3, R.drawable.ic_payment_request, getResources().getString(R.string.PAYMENT_REQUEST), "", "#eef5ff"));
            }

            BaseListAdapter<String> tabsAdapter = new TabGridAdapter(
                    context, tabs, "0");
            tabsAdapter.notifyDataSetChanged();
            gridView.setAdapter(tabsAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Example: with UPI off and QR and payment request on, positions 0 and 1 map
                    // to ids 1 and 3, opening the QR screen and the payment request screen.
                    long id = tabs.get(position).getId();
                    Intent intent = null;
                    if (id == 0) {// UPI
                        intent = new Intent(context, UsingUPIActivity.class);
                    } else if (id == 1) {// QR Code
                        intent = new Intent(context, AcceptPaymentsActivity.class);
                    } else if (id == 2) {// MobRob UPI
                        intent = new Intent(context, UsingMobRobUPIActivity.class);
                    } else if (id == 3) {// Payment Request
                        intent = new Intent(context, PaymentRequestActivity.class);
                    } else {
                        // Unknown ids return here, so startActivity is never reached with a null
                        // intent.
                        return;
                    }
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right,
                            R.anim.abc_anim);
                }
            });

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(className);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity directly instead of calling the superclass handler.
        this.finish();
    }

}
