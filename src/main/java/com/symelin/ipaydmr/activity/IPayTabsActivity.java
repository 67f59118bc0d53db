/*
 * Opening the screen starts a chain: the remitter request, then on "TXN" the header from session
 * values, then the history request, and only after its reply the three pages. ListPage reads the
 * static TransactionCache lists when its view is made, so the pager must not exist before both
 * replies have arrived. Row buttons post through IPayForm with the activity's own dialog and
 * session. They hand off to IPayTransferActivity or IPayOTPActivity and finish this screen, so it
 * loads again only on a new start.
 */
package com.symelin.ipaydmr.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.symelin.R;

import app.beneficiary5.CreateBeneficiaryFragment;
import app.config.AppConfig;
import app.session.SessionStore;
import app.settlement.model.Beneficiary;
import app.settlement.model.TransferTransaction;

import cache.TransactionCache;

import network.RemitterRequest;

import requests.BeneficiaryApi;
import requests.RefundApi;
import requests.TransferHistoryApi;

import java.util.HashMap;
import java.util.Map;

/**
 * The remitter's workspace: its beneficiaries (transfer, confirm with OTP, remove with OTP), its
 * transfers (refund of a failed one with OTP) and the add-beneficiary form. The remitter and its
 * history are loaded from the portal each time the screen opens.
 */
public class IPayTabsActivity extends AppCompatActivity {
    /**
     * These fields are package-visible so ListPage reaches them through getActivity() casts; they
     * are set in onCreate before any page exists.
     */
    SessionStore session;
    ProgressDialog progressDialog;
    TextView senderNameText, limitText;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipay_tabs);
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        senderNameText = findViewById(R.id.sendername);
        limitText = findViewById(R.id.limit);
        viewPager = findViewById(R.id.viewpager);
        findViewById(R.id.back).setOnClickListener(v -> finish());

        Map<String, String> params = new HashMap<>();
        params.put("mobile", session.getIpayCustomer());
        params.put(AppConfig.keyOutletId, session.getLoginResponse().getIpayoutletid());
        IPayForm.post(this, progressDialog, RemitterRequest.getInstance(this), AppConfig.senderUrl, AppConfig.secondarySenderUrl, params, (code, message) -> {
            // On failure the pager is never set up, so the tabs stay empty and only back works.
            if (!code.equals("TXN")) {
                IPayForm.alert(this, message);
                return;
            }
            // The header reads session values, not the reply message: the name, then the consumed
            // limit in parentheses after the rupee prefix.
            senderNameText.setText(session.getIpayName() + " ( " + AppConfig.rupeePrefix + session.getIpayConsumedLimit() + " )");
            // The limit is rendered through Double's toString, so a limit of 2500 shows as 2500.0.
            limitText.setText("Available Monthly Limit ₹ " + Double.valueOf(session.getIpayRemainingLimit()).toString());
            Map<String, String> historyParams = new HashMap<>();
            historyParams.put("mobile", session.getIpayCustomer());
            // The call is nested so history is fetched only after the remitter succeeded; the
            // dialog closed for the first reply is shown again here.
            IPayForm.post(this, progressDialog, TransferHistoryApi.getInstance(this), AppConfig.ipayHistoryUrl, AppConfig.dmr6HistoryUrl, historyParams, (historyCode, historyMessage) -> {
                if (!historyCode.equals("TXN")) {
                    IPayForm.alert(this, historyMessage);
                }
                // This runs on either history result, so the beneficiaries and the add form still
                // appear when history fails.
                setupViewPager();
            });
        });
    }

    private void setupViewPager() {
        // Indices tie pages to titles: 0 is beneficiaries, 1 is transfers, 2 is add-beneficiary;
        // change both arrays together.
        final Fragment[] pages = {ListPage.of(false), ListPage.of(true), new CreateBeneficiaryFragment()};
        final String[] titles = {getString(R.string.icon_BenList), getString(R.string.imps_trans), getString(R.string.add_ben)};
        // A limit of 2 with three pages keeps all of them alive, so each list is built once and
        // isn't rebuilt while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The same instances are returned each time, made once per setupViewPager call.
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
    }

    /** The beneficiary list, or with "history" the transfer list, of the loaded remitter. */
    public static class ListPage extends Fragment {

        static ListPage of(boolean history) {
            ListPage page = new ListPage();
            Bundle args = new Bundle();
            // The flag is kept in the arguments Bundle so it survives the fragment being recreated
            // by the framework.
            args.putBoolean("history", history);
            page.setArguments(args);
            return page;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_ipay_list, container, false);
            LinearLayout rows = root.findViewById(R.id.rows);
            if (getArguments().getBoolean("history")) {
                for (TransferTransaction t : TransactionCache.history) {
                    View row = addRow(inflater, rows, t.beneName + "  " + AppConfig.rupeePrefix + t.getAmount(),
                            t.getAccountNumber() + "  " + t.getType() + "  " + t.getStatus() + "  " + t.getTimestamp());
                    Button refund = row.findViewById(R.id.btn_action);
                    refund.setText(R.string.ipay_refund);
                    // "1".equals tolerates a null flag, which hides the button like any other
                    // value.
                    refund.setVisibility("1".equals(t.getAllowRefund()) ? View.VISIBLE : View.GONE);
                    refund.setOnClickListener(v -> requestRefund(t));
                }
            } else {
                for (Beneficiary b : TransactionCache.entries) {
                    View row = addRow(inflater, rows, b.getName(), b.getBankName() + "  " + b.getAccountNumber() + "  " + b.getIfsc());
                    Button action = row.findViewById(R.id.btn_action);
                    // Status "1" means confirmed; the label and open() both test the same value,
                    // so they stay in step.
                    action.setText("1".equals(b.getStatus()) ? "Transfer" : "Confirm");
                    action.setOnClickListener(v -> open(b));
                    Button remove = row.findViewById(R.id.btn_remove);
                    // The remove button is made visible for every beneficiary; transfer rows leave
                    // btn_remove as the row layout has it.
                    remove.setVisibility(View.VISIBLE);
                    remove.setOnClickListener(v -> requestRemoval(b));
                }
            }
            return root;
        }

        private View addRow(LayoutInflater inflater, LinearLayout rows, String title, String detail) {
            // The row is inflated with attachToRoot false and added by hand, so the row View
            // itself is returned for the caller to wire up.
            View row = inflater.inflate(R.layout.ipay_row, rows, false);
            ((TextView) row.findViewById(R.id.title)).setText(title);
            ((TextView) row.findViewById(R.id.detail)).setText(detail);
            rows.addView(row);
            return row;
        }

        /** A confirmed beneficiary opens the transfer; one still waiting for its OTP opens the OTP screen. */
        private void open(Beneficiary b) {
            if ("1".equals(b.getStatus())) {
                Intent intent = new Intent(getActivity(), IPayTransferActivity.class);
                // Each detail goes as its own AppConfig-keyed extra; the receiving screen has to
                // read the same keys.
                intent.putExtra(AppConfig.beneficiaryIdExtra, b.getBeneficiaryId());
                intent.putExtra(AppConfig.bankNameExtra, b.getBankName());
                intent.putExtra(AppConfig.accountNameExtra, b.getName());
                intent.putExtra(AppConfig.accountNumberExtra, b.getAccountNumber());
                intent.putExtra(AppConfig.ifscExtra, b.getIfsc());
                startActivity(intent);
                // Finishing the workspace here means coming back needs a fresh start of it, which
                // reloads the remitter.
                getActivity().finish();
            } else {
                // No reference or account is passed for VAL_BEN; both go as empty strings.
                openOtp(b.getBeneficiaryId(), "", "", "VAL_BEN");
            }
        }

        private void requestRemoval(Beneficiary b) {
            Map<String, String> params = new HashMap<>();
            // Removal is keyed by the session's remitter id plus the beneficiary id.
            params.put("remitter_id", ((IPayTabsActivity) getActivity()).session.getIpayId());
            params.put("beneficiary_id", b.getBeneficiaryId());
            IPayForm.post(getActivity(), ((IPayTabsActivity) getActivity()).progressDialog, BeneficiaryApi.getInstance(getActivity()),
                    AppConfig.ipayBeneficiaryRemoveUrl, AppConfig.dmr6BeneficiaryRemoveUrl, params, (code, message) -> {
                        // Here success is "SEND", not "TXN"; its message becomes the OTP
                        // reference.
                        if (code.equals("SEND")) {
                            openOtp(b.getBeneficiaryId(), message, "", "DEL");
                        } else {
                            IPayForm.alert(getActivity(), message);
                        }
                    });
        }

        private void requestRefund(TransferTransaction t) {
            Map<String, String> params = new HashMap<>();
            params.put(AppConfig.keyTxnId, t.ipayId);
            IPayForm.post(getActivity(), ((IPayTabsActivity) getActivity()).progressDialog, RefundApi.getInstance(getActivity()),
                    AppConfig.ipaySendRefundOtpUrl, AppConfig.dmr6SendRefundOtpUrl, params, (code, message) -> {
                        if (code.equals("SEND")) {
                            // On "SEND" the transaction's ipayId, not a beneficiary id, travels as
                            // the OTP screen's beneficiary_id, with getTranId as the account
                            // extra.
                            openOtp(t.ipayId, message, t.getTranId(), "REFUND");
                        } else {
                            IPayForm.alert(getActivity(), message);
                        }
                    });
        }

        /**
         * Four extras go to IPayOTPActivity: the id under "beneficiary_id" even for refunds, the
         * reference, an account value, and the action code under the key "false". The reading
         * screen must use these same keys.
         */
        private void openOtp(String id, String otpReference, String acno, String action) {
            Intent intent = new Intent(getActivity(), IPayOTPActivity.class);
            intent.putExtra("beneficiary_id", id);
            intent.putExtra("otpReference", otpReference);
            intent.putExtra(AppConfig.keyAcNoIpay, acno);
            intent.putExtra("false", action);
            startActivity(intent);
            getActivity().finish();
        }
    }
}
