/*
 * Checks that the typed remitter mobile has ten characters, stores it as the session's customer
 * number and asks BeneficiaryApi for that remitter's beneficiaries. The reply arrives in
 * onResponse, which on the codes BENE or ELSE builds the two tabs: the beneficiary list and the
 * add form. A later proceed with the tabs already built sends no request and calls
 * AppConfig.dataStore.onStatus instead. The activity also binds LocationUpdatesService once fine
 * location is granted and unbinds it in onDestroy.
 */
package com.symelin.clare.clareactivity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.symelin.R;
import com.symelin.service.LocationUpdatesService;

import java.util.HashMap;
import java.util.Map;

import app.api.BeneficiaryApi;
import app.beneficiary3.BeneficiaryCreateFragment;
import app.beneficiary3.BeneficiaryListFragment;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.session.SessionStore;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Clare money transfer: takes the remitter's mobile (the session's customer number), then shows
 * the remitter's beneficiaries and the add-beneficiary form as tabs.
 */
public class ClareMoneyActivity extends AppCompatActivity implements ResponseListener {

    public SessionStore session;
    public EditText mobileInput;
    public TextView mobileError;
    public ViewPager viewPager;
    /**
     * Set from the result of bindService, so that onDestroy unbinds only a connection that was
     * actually made.
     */
    public boolean isBound = false;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((LocationUpdatesService.LocalBinder) service).getService().requestLocationUpdates();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claremoney);
        session = new SessionStore(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(session.getClareName());
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(v -> finish());
        mobileInput = findViewById(R.id.input_remitter);
        mobileError = findViewById(R.id.errorinputremitter);
        viewPager = findViewById(R.id.viewpager);
        findViewById(R.id.btn_remitter).setOnClickListener(v -> proceed());
        // beneficiary checks send the device location
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            bindLocation();
        } else {
            // Without the permission, the service is bound only later, from
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 34);
        }
    }

    public void bindLocation() {
        isBound = bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result when the dialog is interrupted, leaves the service unbound
        // and isBound false.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            bindLocation();
        }
    }

    public void proceed() {
        String mobile = mobileInput.getText().toString().trim();
        // Only the length is checked, so any ten characters pass; the trimmed text is what gets
        // stored.
        if (mobile.length() != 10) {
            mobileError.setText(getString(R.string.err_v_msg_mobilep));
            mobileError.setVisibility(View.VISIBLE);
            return;
        }
        mobileError.setVisibility(View.GONE);
        // The customer number is saved before either branch. ClareTransferActivity later reads it
        // from the session as the transferer.
        session.setCustomerNo(mobile);
        if (viewPager.getAdapter() != null) {
            // the list tab reloads for the new remitter
            AppConfig.dataStore.onStatus(null, null, null);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.keyApiToken, session.getApiToken());
        params.put(AppConfig.keyTransferer, mobile);
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        BeneficiaryApi.getInstance(this).request(this, AppConfig.dmtBeneficiariesUrl, params);
    }

    @Override
    public void onResponse(String code, String msg) {
        // BENE and ELSE are the two codes that lead to the tabs. Any other code shows the message
        // and leaves the adapter unset, so the next proceed sends the request again.
        if (!code.equals("BENE") && !code.equals("ELSE")) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(msg).show();
            return;
        }
        // The fragments are created once here and returned by position, so the adapter always
        // hands out the same two instances.
        final Fragment[] pages = {new BeneficiaryListFragment(), new BeneficiaryCreateFragment()};
        final String[] titles = {getString(R.string.icon_BenList), getString(R.string.add_ben)};
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible tab in the resumed state.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        // no beneficiaries yet: open the form
        viewPager.setCurrentItem(code.equals("BENE") ? 0 : 1);
    }

    @Override
    protected void onDestroy() {
        if (isBound) {
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }
}
