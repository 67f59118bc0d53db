/*
 * Fragment that inflates its layout once and, on every onResume while a connection exists, asks
 * TransactionRequest for the customer's transfers using the session's API token and customer id.
 * The fragment is its own ResponseListener. On code "0" it builds a row adapter over
 * AppData.ekoTransfers; any other code shows the message instead. Each row's refund button starts
 * ResendRf with that transfer's tid and amount.
 */
package beneficiary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.symelin.R;
import com.symelin.ekodmr.eko.ResendRf;

import java.util.HashMap;
import java.util.Map;

import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.model.TransactionRecord;
import app.session.SessionStore;
import data.AppData;
import request.TransactionRequest;

/**
 * Tab of the customer screen listing the customer's transfers (ekoHistoryUrl); a failed one that
 * is not refunded yet has a refund button, which opens ResendRf for the customer's OTP.
 */
public class TransactionListFragment extends Fragment implements ResponseListener {
    public static final String TAG = TransactionListFragment.class.getSimpleName();
    /**
     * Kept as a field because onResponse arrives later and finds its views through it.
     */
    public View rootView;

    public TransactionListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ekotxnlist, container, false);
        return rootView;
    }

    /** Loads the transfers each time the customer screen comes back (after a transfer or a refund). */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // With no connection nothing is sent, and the list stays as it was.
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {
                SessionStore session = new SessionStore(getActivity());
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyCustId, session.getCustomerId());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                TransactionRequest.getInstance(getActivity()).send(this, AppConfig.ekoHistoryUrl, params);
            }
        } catch (Exception e) {
            // Any exception while building or sending the request is logged to Crashlytics under
            // TAG, and the screen keeps its old content.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResponse(String code, String message) {
        // A reply can arrive after the fragment has left its activity; getActivity() is then null,
        // and the views and adapter below need it.
        if (getActivity() == null) {
            return;
        }
        ((TextView) rootView.findViewById(R.id.txn_message)).setText(code.equals("0") ? "" : message);
        // Only code "0" rebuilds the list; for any other code the old adapter stays and the
        // message is shown above it.
        if (code.equals("0")) {
            ((ListView) rootView.findViewById(R.id.txnlist)).setAdapter(new ArrayAdapter<TransactionRecord>(getActivity(), R.layout.list_ekotxn, AppData.ekoTransfers) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A recycled convertView still holds the previous record's values, so every
                    // field below is set on each bind. Visibility is set in both cases so a reused
                    // row never keeps an earlier record's button.
                    View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.list_ekotxn, parent, false);
                    // For example, tid T1, timestamp ts, name N, account A, amount 100 and status
                    // FAILED give three lines: "T1  ts", "N (A)", and AppConfig.rupeePrefix
                    // followed by "100  FAILED".
                    final TransactionRecord t = getItem(position);
                    ((TextView) row.findViewById(R.id.txn_detail)).setText(t.getTid() + "  " + t.getTimestamp() + "\n" + t.getName() + " (" + t.getAccount()
                            + ")\n" + AppConfig.rupeePrefix + t.getAmount() + "  " + t.getStatus());
                    View refund = row.findViewById(R.id.txn_refund);
                    refund.setVisibility(t.getStatus().equals("FAILED") ? View.VISIBLE : View.GONE);
                    // The click listener is replaced on every bind, so it captures this bind's
                    // record t and not the one the recycled row showed before.
                    refund.setOnClickListener(v -> {
                        Intent intent = new Intent(getActivity(), ResendRf.class);
                        intent.putExtra(AppConfig.keyTidShort, t.getTid());
                        intent.putExtra(AppConfig.keyTxn, t.getAmount());
                        startActivity(intent);
                    });
                    return row;
                }
            });
        }
    }
}
