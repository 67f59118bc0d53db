/*
 * Returns an empty RecyclerView at once and requests the history in the background. A fresh
 * CodeRequest parses the "transactions" array into AppData.transactionList, and onResponse then
 * attaches an adapter over that list. MoneyApiClient also writes limit rows into that shared
 * field, so the adapter is built straight after the read that set it.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.beneficiary.TransactionHistoryAdapter;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.model.TransactionRecord;
import app.session.SessionStore;
import data.AppData;
import network.CodeRequest;

/**
 * The SP customer's transfers (getTransactionHistory into AppData.transactionList); a failed one
 * can be sent again.
 */
public class TransactionsFragment extends Fragment implements ResponseListener {
    public RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = (RecyclerView) inflater.inflate(com.symelin.R.layout.fragment_recycler, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        SessionStore session = new SessionStore(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.keyApiToken, session.getApiToken());
        // The session value is "d" plus the epoch milliseconds, as in AddBeneficiaryFragment.
        params.put(AppConfig.keySession, "d" + System.currentTimeMillis());
        params.put(AppConfig.keyNumber, session.getCustomerNo());
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        new CodeRequest(getActivity(), "HISTORY") {
            @Override
            protected String read(JSONObject reply) throws Exception {
                // Runs only on SUCCESS and before onResponse, so the list is already set when
                // "HISTORY" arrives; a missing array becomes "ERROR".
                AppData.transactionList = new Gson().fromJson(reply.getJSONArray("transactions").toString(), new TypeToken<List<TransactionRecord>>() { }.getType());
                return super.read(reply);
            }
        }.post(this, AppConfig.dmrSpaisaTransactionHistoryUrl, params);
        return list;
    }

    @Override
    public void onResponse(String code, String msg) {
        // Any code but "HISTORY" leaves the list without an adapter and shows no message; a
        // detached fragment is skipped too.
        if (code.equals("HISTORY") && getActivity() != null) {
            list.setAdapter(new TransactionHistoryAdapter(getActivity(), AppData.transactionList));
        }
    }
}
