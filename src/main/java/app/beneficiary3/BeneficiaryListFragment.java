/*
 * Shows the customer's saved beneficiaries in a sticky-header list built from
 * AppData.beneficiaryMode, and fetches them again on swipe-to-refresh or when onStatus is called.
 * onCreate registers this fragment as AppConfig.dataStore, which lets BeneficiaryCreateFragment
 * trigger a reload after a successful add. It also passes itself to each adapter as a
 * StatusListener. fetchBeneficiaries sends the request with this fragment as the ResponseListener,
 * and onResponse stops the spinner and rebuilds the adapter from the static data.
 */
package app.beneficiary3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import app.config.NetworkUtils;
import app.api.BeneficiaryApi;
import app.beneficiary2.BeneficiaryAdapter;
import app.callback.ResponseListener;
import app.callback.StatusListener;
import data.AppData;
import app.session.SessionStore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class BeneficiaryListFragment extends Fragment implements ResponseListener, StatusListener {

    private static final String TAG = BeneficiaryListFragment.class.getSimpleName();
    /**
     * Set in onAttach and again in onCreate; used for the keyboard mode in onCreateView and for
     * the ERROR dialog.
     */
    private Activity activity = null;
    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private StickyListHeadersListView listView;

    private ResponseListener resultListener;
    /**
     * Same object as resultListener; handed to each new adapter so it can ask this fragment to
     * reload through onStatus.
     */
    private StatusListener retryListener;

    private SessionStore session;

    public BeneficiaryListFragment() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*
     * fetch beneficiary list from server
     * */
    private void fetchBeneficiaries() {

        try {

            // With no connection nothing is sent and the refresh spinner is stopped here;
            // otherwise onResponse clears it.
            if (NetworkUtils.ConnectionChecker.isConnected(getActivity())) {

                Map<String, String> params = new HashMap<>();

                // Only the token, customer number and format are sent; onResponse then rebuilds
                // the adapter from AppData.beneficiaryMode.
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyTransferer, session.getCustomerNo());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                BeneficiaryApi.getInstance(getActivity()).request(resultListener, AppConfig.dmtBeneficiariesUrl, params);
            } else {

                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(com.symelin.R.string.oops))
                        .setContentText(getString(com.symelin.R.string.network_conn))
                        .show();
            }

        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /*
     * reload list when notified of a change
     * */
    @Override
    public void onStatus(String status, String tag, String message) {
        try {

            // All three arguments are ignored, so any call simply fetches the list again.
            fetchBeneficiaries();

        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /*
     * response callback
     * */
    @Override
    public void onResponse(String ResponseCode, String ResponseData) {

        try {

            if (refreshLayout != null) {

                // Stopped for every response code, including codes that change nothing else.
                refreshLayout.setRefreshing(false);
            }

            // "BENE" and "ELSE" both rebuild the adapter from the current AppData.beneficiaryMode,
            // and "ERROR" shows the message; any other code leaves the list as it is.
            if (ResponseCode.equals("BENE")) {

                listView = (StickyListHeadersListView) rootView.findViewById(com.symelin.R.id.activity_stickylistheaders_listview);
                BeneficiaryAdapter adapter = new BeneficiaryAdapter(getActivity(), AppData.beneficiaryMode, retryListener);
                listView.setAdapter(adapter);

            } else if (ResponseCode.equals("ERROR")) {

                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(com.symelin.R.string.oops))
                        .setContentText(ResponseData)
                        .show();

            } else if (ResponseCode.equals("ELSE")) {

                listView = (StickyListHeadersListView) rootView.findViewById(com.symelin.R.id.activity_stickylistheaders_listview);
                BeneficiaryAdapter adapter = new BeneficiaryAdapter(getActivity(), AppData.beneficiaryMode, retryListener);
                listView.setAdapter(adapter);

            }

        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Only an Activity context is kept; onCreate then sets this field again from getActivity.
        if (activity instanceof Activity) {
            this.activity = (Activity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        activity = getActivity();
        session = new SessionStore(getActivity());

        resultListener = this;
        retryListener = this;
        // Registers this fragment as the shared dataStore, so the success path in
        // BeneficiaryCreateFragment calls onStatus here; the field keeps pointing at this instance
        // until another assignment replaces it.
        AppConfig.dataStore = this;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(com.symelin.R.layout.fragment_clbenelist, container, false);

        refreshLayout = (SwipeRefreshLayout) rootView
                .findViewById(com.symelin.R.id.swirefersh);

        refreshLayout.setColorSchemeResources(com.symelin.R.color.swipe_orange,
                com.symelin.R.color.swipe_green, com.symelin.R.color.swipe_blue);

        // The first list comes straight from AppData.beneficiaryMode as it stands, with no fetch
        // until a swipe or an onStatus call.
        listView = (StickyListHeadersListView) rootView.findViewById(com.symelin.R.id.activity_stickylistheaders_listview);
        BeneficiaryAdapter adapter = new BeneficiaryAdapter(getActivity(), AppData.beneficiaryMode, retryListener);
        listView.setAdapter(adapter);

        try {

            // Setting the refresh listener for swipe to refresh...
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // The spinner started by the swipe is stopped in onResponse, or directly in
                    // fetchBeneficiaries when offline.
                    fetchBeneficiaries();
                }
            });
        } catch (Exception e) {

            refreshLayout.setRefreshing(false);
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return rootView;
    }

}
