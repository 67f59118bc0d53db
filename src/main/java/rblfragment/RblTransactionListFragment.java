/*
 * Asks for the remitter's history when the view is created and rebuilds the rows when the reply
 * arrives. onCreateView sends the request with this fragment as listener. RblHistoryApi fills
 * RblLimitConfig.transactionList before onResponse runs, and onResponse then reads that list to
 * inflate one row per transfer.
 */
package rblfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.symelin.R;
import com.symelin.rbldmr.activity.RBLRefundActivity;

import java.util.HashMap;
import java.util.Map;

import app.callback.ResponseListener;
import app.config.AppConfig;
import app.rblmodel.Transfer;
import app.session.SessionStore;
import rbldata.RblLimitConfig;
import rblrequest.RblHistoryApi;

/**
 * The remitter's transfers (gethistory); a failed one offers its refund in RBLRefundActivity.
 */
public class RblTransactionListFragment extends Fragment implements ResponseListener {
    /**
     * Set in onCreateView and used by onResponse, so a reply must not arrive before the view
     * exists.
     */
    public LinearLayout rows;
    public TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_rbl_txnlist, container, false);
        rows = root.findViewById(R.id.rows);
        emptyView = root.findViewById(R.id.empty);
        // Every creation of the view sends a new history request.
        SessionStore session = new SessionStore(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.keyApiToken, session.getApiToken());
        params.put("SessionID", session.getRblSession());
        params.put("RemitterCode", session.getRblCustomer());
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        RblHistoryApi.getInstance(getActivity()).sendRequest(this, AppConfig.rblHistoryUrl, params);
        return root;
    }

    @Override
    public void onResponse(String code, String msg) {
        // The reply can arrive after the fragment has been detached; without this check, getString
        // and the inflater would have no activity.
        if (getActivity() == null) {
            return;
        }
        // Cleared first so that a second reply does not add its rows after the first reply's rows.
        rows.removeAllViews();
        emptyView.setText(code.equals("RGH0") ? getString(R.string.no_transactions) : msg);
        // The empty view hides only for RGH0 with at least one transfer. With RGH0 and an empty
        // list it shows no_transactions; with RGH1 it shows the portal's message.
        emptyView.setVisibility(code.equals("RGH0") && RblLimitConfig.transactionList.size() > 0 ? View.GONE : View.VISIBLE);
        // Only RGH0 goes on to draw rows; any other code leaves the list empty.
        if (!code.equals("RGH0")) {
            return;
        }
        for (final Transfer t : RblLimitConfig.transactionList) {
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.list_rbltxn, rows, false);
            ((TextView) row.findViewById(R.id.nickname)).setText(t.getNickname() + " (" + t.getAccountNumber() + ")");
            ((TextView) row.findViewById(R.id.amt)).setText(AppConfig.rupeePrefix + t.getAmount() + " " + t.getType());
            ((TextView) row.findViewById(R.id.status)).setText(t.getStatus() + "  " + t.getTime());
            View refund = row.findViewById(R.id.refund);
            // The match is exact and case-sensitive, so only a status of exactly FAILED shows the
            // refund button.
            refund.setVisibility(t.getStatus().equals("FAILED") ? View.VISIBLE : View.GONE);
            // The lambda captures this row's transfer t, so each button opens the refund screen
            // for its own transfer.
            refund.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), RBLRefundActivity.class);
                intent.putExtra(AppConfig.keyTranId, t.getTranId());
                intent.putExtra(AppConfig.keyOrgAckNo, t.getOrgAckNo());
                intent.putExtra(AppConfig.keyBenCode, t.getBeneficiaryCode());
                intent.putExtra(AppConfig.keyTransferAmount, t.getAmount());
                intent.putExtra(AppConfig.keyTransferType, t.getType());
                intent.putExtra(AppConfig.keyBank, t.getBank());
                intent.putExtra(AppConfig.keyAccountNo, t.getAccountNumber());
                intent.putExtra(AppConfig.keyIfsc, t.getIfsc());
                startActivity(intent);
            });
            rows.addView(row);
        }
    }
}
