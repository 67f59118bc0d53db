/*
 * Hosts a two-tab payment request screen. A ViewPager holds the request form and the list of all
 * requests, and a TabLayout mirrors it with custom icon tabs. onCreate builds the pager adapter,
 * links the tabs to the pager and then replaces each tab's view. That order matters because the
 * tabs are created from the adapter's pages.
 */
package com.symelin.activity;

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

import com.symelin.R;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.home.PaymentRequestFormFragment;
import app.home.PaymentRequestListFragment;

import app.session.SessionStore;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PaymentRequestActivity extends AppCompatActivity {

    public static final String TAG = PaymentRequestActivity.class.getSimpleName();
    public Context context;
    public SessionStore session;
    public Toolbar toolbar;
    public Bundle savedState;
    public CoordinatorLayout coordinatorLayout;
    public ProgressDialog progressDialog;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays hidden when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_and_list_tabs);
        context = this;
        savedState = savedInstanceState;
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.payment_request));
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {

            viewPager = (ViewPager) findViewById(R.id.viewpager);
            // The adapter must be set before setupWithViewPager, which creates one tab per page
            // and labels it from getPageTitle.
            setupViewPager(viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            // Runs last because tabs 0 and 1 exist only once setupWithViewPager has built them.
            // With fewer pages, getTabAt returns null, and the resulting exception is caught
            // below.
            setupTabIcons();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void setupTabIcons() {
        // Each tab gets its own inflated view showing its icon above its label. The view is
        // inflated with no parent because the tab adopts it as its custom view.
        TextView tv_tab_icon = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tv_tab_icon.setText(getApplicationContext().getResources().getString(R.string.icon_payment));
        tv_tab_icon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_request, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tv_tab_icon);

        TextView tv_tab_icon1 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tv_tab_icon1.setText(getApplicationContext().getResources().getString(R.string.icon_allrequest));
        tv_tab_icon1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tv_tab_icon1);
    }

    /**
     * The order of addFragment calls sets the tab order: index 0 is the form and index 1 the list,
     * matching the icons chosen in setupTabIcons.
     */
    public final void setupViewPager(ViewPager viewPager) {
        RequestPagerAdapter adapter = new RequestPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PaymentRequestFormFragment(), "Payment Request");
        adapter.addFragment(new PaymentRequestListFragment(), "All Payment Request");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so position i
     * always pairs a fragment with its title.
     */
    public class RequestPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<Fragment>();
        public final List<String> titles = new ArrayList<String>();

        public RequestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions 0 to getCount()-1, which is always within the
            // list.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
