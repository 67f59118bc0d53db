/*
 * Shows a three-page tab screen for the customer stored in the session, with the card balance and
 * transfer limit in the header. onCreate builds the session store and progress dialog first, then
 * sends two requests (the banks request and the beneficiaries request for the session's customer
 * number), then wires the ViewPager, TabLayout and custom tab views. Both requests answer through
 * onResponse on this same activity. onResponse closes the progress dialog and, on code "0",
 * rebuilds the pager and tab views; any other code shows a warning. Every method depends on fields
 * that onCreate assigns, so none of them can run before it.
 */
package com.symelin.spdmr.sptransfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionStore;

import com.symelin.R;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import fragments.AddBeneficiaryFragment;
import fragments.BeneficiariesFragment;
import fragments.TransactionsFragment;

import dmrrequest.DmrBanksApi;
import requests.BeneficiaryListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Implements ResponseListener so the activity can hand itself to the request classes as the
 * callback for every request it sends.
 */
public class SPAddBeneAndBeneDataTabsActivity extends AppCompatActivity implements ResponseListener {
    //Log tag
    public static final String TAG = SPAddBeneAndBeneDataTabsActivity.class.getSimpleName();

    public ViewPager viewPager;
    public TabLayout tabLayout;

    public Context context;
    public ProgressDialog progressDialog;
    public CoordinatorLayout coordinatorLayout;
    public TextView  cardBalanceView, limitView;
    /**
     * Holds this activity and is passed to each request class, so replies from both requests
     * arrive in onResponse.
     */
    public ResponseListener responseListener;
    public ImageView backButton;
    public Toolbar toolbar;
    public SessionStore sessionManager;
    public Bundle savedState;
    static {
        // Runs once when the class is loaded, before any instance exists, so vector drawables
        // referenced from resources can be inflated through the compat loader.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Handles replies from both requests sent in onCreate; it cannot tell which one answered, so
     * each reply goes through the same branches.
     */
    @Override
    public void onResponse(String response, String msg) {
        try {
            // The dialog is closed first so it never stays on screen, whatever the result is and
            // even if a later step throws.
            hideProgress();
            if (response.equals("0")) {
                // A fresh adapter replaces the pager's pages, and the tabs are rebuilt from it, so
                // addTabIcons must run again to put the custom tab views back.
                setupViewPager(viewPager);
                addTabIcons();

            } else if (response.equals("ERROR")) {
                // "ERROR" shows the server's own message, while the branch below ignores msg and
                // shows a generic server text.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            // Exceptions are logged to Crashlytics and swallowed, so a bad reply leaves the screen
            // open instead of crashing it.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends only the API token and format to the banks URL and shows no progress dialog. When
     * offline it shows a warning and sends nothing.
     */
    public void loadBeneficiaries()
    {
        try {
            boolean f = NetworkUtils.ConnectionChecker.isConnected(getApplicationContext());
            if (f) {
                Map<String, String> params = new HashMap<String, String>();

                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                DmrBanksApi.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.dmrSpaisaBanksUrl, params);

            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Posts the given customer number with the token, a per-call session value and the format to
     * the beneficiaries URL, showing the progress dialog until onResponse closes it.
     */
    public void sendPayment(final String customerNo){
        try {
            boolean f = NetworkUtils.ConnectionChecker.isConnected(getApplicationContext());
            if (f) {
                // progressDialog must already exist here, which is why onCreate creates it before
                // this method is called.
                progressDialog.setMessage("Please wait Loading.....");
                showProgress();

                Map<String, String> params = new HashMap<String, String>();

                params.put(AppConfig.keyApiToken, sessionManager.getApiToken());
                // The letter d followed by the current millisecond time, so each call sends a
                // different session value.
                params.put(AppConfig.keySession, "d"+System.currentTimeMillis());
                params.put(AppConfig.keyNumber, customerNo);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                BeneficiaryListRequest.getInstance(getApplicationContext()).makeRequest(responseListener, AppConfig.dmrSpaisaBeneficiariesUrl, params);



            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Checks isShowing so it can be called when no dialog is open, as onResponse does for the
     * banks request.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Replaces the plain text tabs with custom views inflated from custom_tab, each with a label
     * and an icon above it.
     */
    public final void addTabIcons() {
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        textView.setText(getApplicationContext().getResources().getString(R.string.icon_BenList));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bene, 0, 0);
        // getTabAt(0) to getTabAt(2) assume exactly the three pages added in setupViewPager, in
        // that order; with fewer tabs getTabAt returns null and this throws.
        tabLayout.getTabAt(0).setCustomView(textView);

        TextView textView2 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        textView2.setText(getApplicationContext().getResources().getString(R.string.imps_trans));
        textView2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(1).setCustomView(textView2);

        TextView textView3 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        textView3.setText(getApplicationContext().getResources().getString(R.string.add_ben));
        textView3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_addben, 0, 0);
        tabLayout.getTabAt(2).setCustomView(textView3);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard closed when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_spaddben_benlist_tabs);
        // The activity itself is the Context used for the dialogs.
        context = SPAddBeneAndBeneDataTabsActivity.this;
        savedState = savedInstanceState;
        responseListener = this;

        sessionManager = new SessionStore(getApplicationContext());

        // Created before the requests below because sendPayment shows it; the dialog cannot be
        // cancelled, so it stays until onResponse closes it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        cardBalanceView = (TextView) findViewById(R.id.card);
        // The stored balance passes through Double.valueOf, so a balance of 150 is shown as 150.0
        // after the configured prefix text.
        cardBalanceView.setText(AppConfig.cardBalanceText+Double.valueOf(sessionManager.getBalance()).toString());
        limitView = (TextView) findViewById(R.id.limit);
        limitView.setText(AppConfig.transferLimitText+Double.valueOf(sessionManager.getRemitLimitAvailable()).toString());

        backButton=(ImageView)findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        // The two requests are sent before the pager is found, but onResponse uses viewPager and
        // tabLayout, which are assigned just below.
        try {
            loadBeneficiaries();
            sendPayment(sessionManager.getCustomerNo());
            //Start setting of viewpager
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            // Creates one tab per adapter page, titled by getPageTitle; addTabIcons then puts its
            // own views over those titles.
            tabLayout.setupWithViewPager(viewPager);
            addTabIcons();


        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    /**
     * Builds a new adapter with new fragment instances on each call. The order of addFragment
     * calls fixes the tab positions 0, 1 and 2 that addTabIcons relies on.
     */
    public final void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new BeneficiariesFragment(), "Beneficiaries");
        adapter.addFragment(new TransactionsFragment(), "Transactions");
        adapter.addFragment(new AddBeneficiaryFragment(), "Add");

        viewPager.setAdapter(adapter);
    }

    /**
     * Checks isShowing so a second call does not show the dialog twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Serves a fixed list of fragments to the pager, with one title per fragment.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * fragments and fragmentTitles are parallel lists: index i of each belongs to the same
         * page.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> fragmentTitles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Page item
        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException.
            return fragments.get(position);
        }

        // Page count
        @Override
        public int getCount() {
            return fragments.size();
        }


        // Page title
        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same index as getItem, so a title is always paired with its fragment.
            return fragmentTitles.get(position);
        }

        /**
         * Adds to both lists in one step, which keeps them the same length and keeps their indexes
         * aligned.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            fragmentTitles.add(title);
        }
    }
}
