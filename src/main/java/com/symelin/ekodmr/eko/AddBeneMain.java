/*
 * Shows a three-page tabbed screen (add beneficiary, beneficiary list, transactions) and keeps a
 * limit label in step with the shared transaction data. onCreate first sends the transaction and
 * beneficiary requests, then builds the pager and tabs and computes the limit from what
 * AppData.transactionList already holds. The activity is the ResponseListener for both requests,
 * so every reply lands in onResponse. On success, onResponse rebuilds the pager and chooses the
 * starting tab by whether AppData.beneficiaryList has entries. onRecharge recomputes the limit
 * from the session it is given, or from the activity's own session when that is null.
 */
package com.symelin.ekodmr.eko;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.beneficiary4.AddBeneficiaryFragment;
import beneficiary.BeneficiaryListFragment;
import beneficiary.TransactionListFragment;

import app.callback.RechargeListener;
import app.callback.ResponseListener;

import app.config.AppConfig;
import app.config.NetworkUtils;

import app.session.SessionStore;

import com.symelin.R;
import com.symelin.model.RechargeBean;
import com.google.android.material.tabs.TabLayout;

import data.AppData;

import request.BeneficiaryRequest;
import request.TransactionRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AddBeneMain extends AppCompatActivity implements ResponseListener, RechargeListener {

    public static final String TAG = AddBeneMain.class.getSimpleName();
    public Toolbar toolbar;
    public Context context;
    public ProgressDialog progressDialog;
    public SessionStore userSession;
    /**
     * Pager positions that must match the order of the addFragment calls in setupViewPager: 0 is
     * the add page and 1 is the beneficiary list.
     */
    public int addBenTabIndex=0, benListTabIndex=1;
    public CoordinatorLayout coordinatorLayout;
    public ViewPager viewPager;
    /**
     * Set to this activity in onCreate and passed to both request senders, so replies to either
     * request arrive in onResponse.
     */
    public ResponseListener responseListener;
    public RechargeListener balanceListener;
    public TabLayout tabLayout;
    public TextView titleText, ekoLimitText, backButton;
    public Bundle savedInstanceState;

    /**
     * Status "0" counts as success; every other status shows the reason in a warning dialog, and
     * both error branches build the same dialog. On success a new adapter with fresh fragments
     * replaces the old one, so the pages are rebuilt against the current AppData. The
     * setCurrentItem call just after setupViewPager is overridden by the if/else that follows it.
     * For example, with three beneficiaries loaded the list tab opens, and with none the add tab
     * opens.
     */
    @Override
    public void onResponse(String status, String reason) {
        try {
            hideProgress();
            if (status.equals("0")) {
                setupViewPager(viewPager);
                viewPager.setCurrentItem(addBenTabIndex);
                // Open the beneficiary list tab when beneficiaries exist
                if (AppData.beneficiaryList.size() > 0) {
                    viewPager.setCurrentItem(benListTabIndex);
                }else {
                    viewPager.setCurrentItem(addBenTabIndex);
                }
                // The tabs are rebuilt from the new adapter, so the custom icon views have to be
                // applied again.
                setupTabIcons();
            }else {
                SweetAlertDialog pDialog;
                if(status.equals("ERROR")){
                    pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);

                }else{
                    pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                }
                pDialog.setTitleText(getString(R.string.oops))
                        .setContentText(reason)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Only the session argument is used here. A null session falls back to the activity's own
     * userSession, so the label is always refreshed against some session.
     */
    @Override
    public void onRecharge(SessionStore session, RechargeBean recharge, String paymentId, String clientRef) {
        if (session != null) {
            updateEkoLimit(session);
        }else {
            updateEkoLimit(userSession);
        }
    }

    /**
     * This relies on onCreate having created progressDialog and userSession. The progress dialog
     * stays up until onResponse hides it. When offline, no request is sent and only a warning
     * dialog appears.
     */
    public void fetchBeneficiaries() {
        try {
            boolean isConnected = NetworkUtils.ConnectionChecker.isConnected(getApplicationContext());
            if (isConnected) {
                progressDialog.setMessage("Please wait Loading.....");
                showProgress();
                Map<String, String> APIParams = new HashMap<>();
                APIParams.put(AppConfig.keyApiToken, userSession.getApiToken());
                APIParams.put(AppConfig.keyCustId, userSession.getCustomerId());
                APIParams.put(AppConfig.keyFormat, AppConfig.keyJson);
                BeneficiaryRequest.getInstance(getApplicationContext()).send(responseListener, AppConfig.ekoGetAllRecipientsUrl, APIParams);
            } else {
                SweetAlertDialog pDialog;
                pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops))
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
     * Unlike fetchBeneficiaries, no progress dialog is shown and no customer id is sent.
     * Exceptions go to Crashlytics without being printed.
     */
    public void fetchTransactions(){
        try {
            boolean isConnected = NetworkUtils.ConnectionChecker.isConnected(getApplicationContext());
            if (isConnected) {
                Map<String, String> APIParams = new HashMap<>();
                APIParams.put(AppConfig.keyApiToken, userSession.getApiToken());
                APIParams.put(AppConfig.keyFormat, AppConfig.keyJson);
                TransactionRequest.getInstance(getApplicationContext()).send(responseListener, AppConfig.ekoGetBankListUrl,APIParams);
            } else {
                SweetAlertDialog pDialog;
                pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing check lets this run once for each reply without failing when the dialog is
     * already gone.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Sums the amounts of the entries whose status is "1", stores the total in the session, and
     * shows it. For example, amounts "500" (status "1"), "300" (status "2") and "250.5" (status
     * "1") give 750.5, stored as "750.5". An empty list leaves both the session and the label
     * unchanged. A non-numeric amount or a null status throws, and that exception is only printed,
     * so nothing is updated.
     */
    public final void updateEkoLimit(SessionStore session) {
        try {
            if (AppData.transactionList.size() > 0) {
                // Sum the amounts of all entries with status "1"
                double limit = 0;
                for (int i = 0; i < AppData.transactionList.size(); i++) {
                    if (AppData.transactionList.get(i).getStatus().equals("1")) {
                        limit += Double.parseDouble(AppData.transactionList.get(i).getAmount());
                    }
                }
                session.setEkoLimit(Double.toString(limit));
                // The label is built from the value read back out of the session, shown after
                // rupeePrefix and two spaces.
                ekoLimitText.setText(AppConfig.rupeePrefix+"  "+Double.valueOf(session.getEkoLimit()).toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The listeners, the session and the progress dialog are set up before the fetch calls because
     * those calls use them. A single try block wraps the pager and tab setup, so a failure in any
     * step skips every step after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eko_addben_benlist_tabs);
        this.context = this;
        this.savedInstanceState = savedInstanceState;
        this.balanceListener = this;
        AppConfig.receiptDialog = this;
        this.responseListener = this;
        this.userSession = new SessionStore(getApplicationContext());
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setCancelable(false);
        this.coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.text);
        titleText.setText(AppConfig.transferLimitLabel);
        ekoLimitText = findViewById(R.id.ekolimit);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            fetchTransactions();
            fetchBeneficiaries();
            viewPager = findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            viewPager.setCurrentItem(addBenTabIndex);
            tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();
            // This uses whatever AppData.transactionList holds at this point. onRecharge
            // recomputes the limit later.
            updateEkoLimit(userSession);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Expects exactly three tabs at positions 0, 1 and 2, in the same order as setupViewPager. If
     * there are fewer, getTabAt returns null and this throws. Call it only after tabLayout is
     * linked to the pager.
     */
    public final void setupTabIcons() {
        TextView tab1 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tab1.setText(getApplicationContext().getResources().getString(R.string.add_ben));
        tab1.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_addben,0,0);
        tabLayout.getTabAt(0).setCustomView(tab1);
        TextView tab2 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tab2.setText(getApplicationContext().getResources().getString(R.string.icon_BenList));
        tab2.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_bene,0,0);
        tabLayout.getTabAt(1).setCustomView(tab2);
        TextView tab3 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tab3.setText(getApplicationContext().getResources().getString(R.string.imps_trans));
        tab3.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_benlist,0,0);
        tabLayout.getTabAt(2).setCustomView(tab3);
    }

    /**
     * Each call builds a new adapter and new fragment instances. The titles given here are shown
     * until setupTabIcons replaces them with custom views.
     */
    public final void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AddBeneficiaryFragment(), "Add");
        adapter.addFragment(new BeneficiaryListFragment(), "Beneficiaries");
        adapter.addFragment(new TransactionListFragment(), "Transactions");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment adds to both together, so
     * index i in each list refers to the same page.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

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

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

   }

    /**
     * The isShowing check stops repeated calls from showing the dialog twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

}
