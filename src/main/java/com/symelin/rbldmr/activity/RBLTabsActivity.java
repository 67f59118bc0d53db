/*
 * Hosts a three-page tab screen ("Beneficiaries", "Transactions", "Add") under a header showing
 * the sender's name, gender icon and available monthly limit in rupees. onCreate binds the views
 * and calls loadAll, which sends three API requests with this activity as the ResponseListener,
 * builds the pager and fills the header. Replies arrive in onResponse, which dismisses the
 * progress dialog and, on code BDL0, rebuilds the pager and picks the opening page. onPageSelected
 * stores a requested page and repeats the whole loadAll, while onRecharge only refreshes the
 * header text.
 */
package com.symelin.rbldmr.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callback.RechargeListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.rbl.beneficiary2.RblCreateBeneFragment;
import rblfragment.RblBeneListFragment;
import rblfragment.RblTransactionListFragment;
import app.session.SessionStore;

import com.symelin.R;
import com.symelin.model.RechargeBean;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dmrrequest.DmrBanksApi;
import result.ResultListener;
import rblrequest.RblBeneficiaryListApi;
import rblrequest.RblHistoryApi;
import rbldata.RblLimitConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class RBLTabsActivity extends AppCompatActivity implements ResponseListener, RechargeListener, ResultListener {

    /**
     * Used as the Crashlytics log line written just before each recorded exception in this class.
     */
    public static final String TAG = RBLTabsActivity.class.getSimpleName();
    static {
        // Turns on AppCompat vector resource loading process-wide once, when the class is first
        // loaded, before any instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Compared with session.getGender() in loadAll; only an exact match swaps the header icon to
     * the woman drawable, any other value keeps the layout's icon.
     */
    public String gender = "FEMALE";
    /**
     * Page index opened after a BDL0 reply; seeded from AppConfig.rblSelectedTab in onCreate and
     * replaced by onPageSelected.
     */
    public int selectedTab = 0;
    /**
     * Index of the "Add" page as ordered in setupViewPager, used when the beneficiary list comes
     * back empty.
     */
    public int defaultTab = 2;

    public SessionStore session;
    public Context context;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public CoordinatorLayout coordinatorLayout;
    public Bundle savedState;
    public ProgressDialog progressDialog;
    /**
     * Set to this activity in onCreate and handed to every API request, so all replies come back
     * through onResponse.
     */
    public ResponseListener requestListener;
    public ResultListener apiListener;
    public RechargeListener callback;
    public TextView senderNameText;
    public TextView limitText, backButton;
    public ImageView genderIcon;

    @Override
    public void onResponse(String code, String msg) {

        try {
            hideProgress();
            if (code.equals("BDL0")) {
                // Rebuild the tabs; open the beneficiary tab when there are beneficiaries, else the add tab
                setupViewPager(viewPager);
                viewPager.setCurrentItem(selectedTab);
                // Example: with three beneficiaries and selectedTab 1 the Transactions page opens;
                // with an empty list the pager moves to page 2, Add, whatever selectedTab holds.
                if (RblLimitConfig.beneficiaryList.size() > 0) {
                    viewPager.setCurrentItem(selectedTab);
                } else {
                    viewPager.setCurrentItem(defaultTab);
                }
                // Setting a new adapter makes the TabLayout rebuild its tabs and drop their custom
                // views, so the icons have to be applied again after setupViewPager.
                setupTabIcons();
            } else if (code.equals("RGH0")) {
            } else if (code.equals("RGH1")) {
                Toast.makeText(getApplicationContext(), msg,
                        Toast.LENGTH_LONG).show();
            } else {
                // Any code other than BDL0, RGH0 and RGH1, ERROR included, shows the same warning
                // dialog with the server message as its text.
                SweetAlertDialog pDialog = code.equals("ERROR") ? new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        : new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg);
                pDialog.show();
            }
        } catch (Exception e) {
            // A failure here, such as a null code making equals throw, is printed and reported to
            // Crashlytics instead of crashing the activity.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Refreshes only the header text, preferring the session passed in and falling back to this
     * activity's own session when it is null.
     */
    @Override
    public void onRecharge(SessionStore session, RechargeBean rechargebean, String status, String message) {

        try {

            if (session != null) {
                senderNameText.setText(session.getSenderName());
                // Double.toString keeps one decimal and switches to exponent form from ten million
                // up, so 5000 shows as "₹ 5000.0" and 10000000 as "₹ 1.0E7".
                limitText.setText("Available Monthly Limit" + " \u20B9 " + Double.valueOf(session.getSenderLimit()).toString());
            } else {
                senderNameText.setText(this.session.getSenderName());
                limitText.setText("Available Monthly Limit" + " \u20B9 " + Double.valueOf(this.session.getSenderLimit()).toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Only the first argument is used; refno and status are ignored. Each call resends all three
     * requests and rebuilds the pager with new fragments.
     */
    @Override
    public void onPageSelected(int transfer, String refno, String status) {

        try {

            selectedTab = transfer;
            loadAll();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Sends the API token, RBL session id, remitter code and format to rblHistoryUrl through
     * RblHistoryApi, without showing the progress dialog. Offline, it shows a warning and sends
     * nothing.
     */
    public void loadBeneficiaries() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put("SessionID", session.getRblSession());
                params.put("RemitterCode", session.getRblCustomer());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                RblHistoryApi.getInstance(getApplicationContext()).sendRequest(requestListener, AppConfig.rblHistoryUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the same four parameters as loadBeneficiaries, but to rblQueryBeneficiaryListUrl
     * through RblBeneficiaryListApi. It is the only loader that shows the progress dialog, which
     * onResponse hides on any reply.
     */
    public void loadTransactions() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put("SessionID", session.getRblSession());
                params.put("RemitterCode", session.getRblCustomer());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                RblBeneficiaryListApi.getInstance(getApplicationContext()).sendRequest(requestListener, AppConfig.rblQueryBeneficiaryListUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends only the API token and format to dmrSpaisaBanksUrl through DmrBanksApi, with no
     * session or remitter values.
     */
    public void loadSenderDetails() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                DmrBanksApi.getInstance(getApplicationContext()).sendRequest(requestListener, AppConfig.dmrSpaisaBanksUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing guard lets onResponse call this for every reply, including replies to requests
     * that never showed the dialog.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the soft keyboard stays hidden when the screen first
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rbl_tabs);

        context = RBLTabsActivity.this;
        savedState = savedInstanceState;
        requestListener = this;
        callback = this;
        apiListener = this;
        // Stores this instance in AppConfig's static fields errorDialog and transferSession, which
        // keep referring to it after this call.
        AppConfig.errorDialog = this;
        AppConfig.transferSession = this;
        selectedTab = AppConfig.rblSelectedTab;

        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        // Non-cancelable, so a back press does not close it; it stays until hideProgress runs.
        progressDialog.setCancelable(false);


        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        genderIcon = (ImageView) findViewById(R.id.gender);

        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's back text view behaves exactly like the system back press.
                onBackPressed();
            }
        });
        senderNameText = (TextView) findViewById(R.id.sendername);
        limitText = (TextView) findViewById(R.id.limit);
        // loadAll reads the session, progress dialog and header views assigned above, so it has to
        // stay the last step.
        loadAll();
    }

    /**
     * Replaces the default labels of tabs 0 to 2 with inflated views carrying text and a top icon.
     * getTabAt returns null when fewer than three tabs exist, and the resulting exception reaches
     * the caller's catch block.
     */
    public final void setupTabIcons() {

        TextView beneIcon = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        beneIcon.setText(getApplicationContext().getResources().getString(R.string.icon_BenList));
        beneIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bene, 0, 0);
        tabLayout.getTabAt(0).setCustomView(beneIcon);

        TextView imtIcon = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        imtIcon.setText(getApplicationContext().getResources().getString(R.string.imps_trans));
        imtIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(1).setCustomView(imtIcon);

        TextView addIcon = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        addIcon.setText(getApplicationContext().getResources().getString(R.string.add_ben));
        addIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_addben, 0, 0);
        tabLayout.getTabAt(2).setCustomView(addIcon);
    }

    /**
     * Builds a new adapter with three new fragments on every call. The page order fixes the
     * indexes that defaultTab and setupTabIcons depend on.
     */
    public final void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new RblBeneListFragment(), "Beneficiaries");
        adapter.addFragment(new RblTransactionListFragment(), "Transactions");
        adapter.addFragment(new RblCreateBeneFragment(), "Add");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles as two parallel lists indexed by page position.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Appending to both lists together keeps them the same length; the order of calls decides
         * each page's position.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the last added page throws IndexOutOfBoundsException.
            return titles.get(position);
        }
    }

    public final void showProgress() {
        // Guarded so overlapping loads don't show the dialog twice.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Runs from onCreate and onPageSelected. It sends the three requests first, then looks up the
     * pager and tabs and builds them. Because viewPager and tabLayout are only assigned here, a
     * BDL0 reply relies on loadAll having run before it.
     */
    public final void loadAll() {
        try {
            loadBeneficiaries();
            loadSenderDetails();
            loadTransactions();
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();
            // A null gender throws here and skips the name and limit updates below; the catch
            // block only reports it.
            if (session.getGender().equals(gender)) {
                genderIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_woman));
            }
            senderNameText.setText(session.getSenderName());
            limitText.setText("Available Monthly Limit" + " \u20B9 " + Double.valueOf(session.getSenderLimit()).toString());
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
