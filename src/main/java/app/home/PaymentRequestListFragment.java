/*
 * Shows the user's payment requests in a pull-to-refresh list built from AppData.paymentRequests
 * and reloads them from the server. onCreateView binds an adapter to that list at once and then
 * starts a network load. The reply reaches onResponse, which stops the refresh indicator and then
 * either rebinds the adapter or shows a warning. The fragment also acts as a StatusListener: it
 * hands itself to each adapter and registers itself in AppConfig.dataStore, so an onStatus call
 * from either starts a fresh load.
 */
package app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.MyRequestsAdapter;
import app.api.PaymentRequestListApi;
import app.callback.ResponseListener;
import app.callback.StatusListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import data.AppData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.session.SessionStore;

import com.symelin.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class PaymentRequestListFragment extends Fragment implements ResponseListener, StatusListener {

    public static final String TAG = PaymentRequestListFragment.class.getSimpleName();
    public Activity activity = null;
    public RecyclerView recyclerView;
    public ResponseListener responseListener;
    /**
     * Holds this fragment. It is passed to each MyRequestsAdapter so the adapter can ask for a
     * reload.
     */
    public StatusListener refreshListener;
    public SessionStore session;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View rootView;

    public PaymentRequestListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    /**
     * Posts the session token and format to the requests endpoint, and the result arrives through
     * onResponse. This method never turns the refresh indicator on, so it shows only during a
     * swipe. Offline, the indicator is stopped and a warning is shown.
     */
    public void loadPaymentRequests() {
        try {
            if (NetworkUtils.ConnectionChecker.isConnected(activity)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                PaymentRequestListApi.getInstance(activity).request(responseListener, AppConfig.myPaymentRequestsUrl, params);

            } else {
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * The arguments are ignored; any status report simply starts a reload.
     */
    @Override
    public void onStatus(String results, String status, String message) {
        loadPaymentRequests();
    }

    @Override
    public void onResponse(String status, String response) {
        try {
            // The null check is needed because swipeRefreshLayout is assigned only in
            // onCreateView. The indicator is stopped whatever the status.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            Dialog pDialog;
            // REQ and ELSE are handled the same way: the RecyclerView gets a new adapter over
            // AppData.paymentRequests, replacing the one set in onCreateView.
            if (status.equals("REQ")) {

                recyclerView = (RecyclerView) rootView.findViewById(R.id.activity_listview);
                MyRequestsAdapter adapter = new MyRequestsAdapter(getActivity(), AppData.paymentRequests, refreshListener);
                recyclerView.setHasFixedSize(true);
                LinearLayoutManager lm = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(lm);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);

            } else if (status.equals("ERROR")) {
                // ERROR shows the server's own text.
                pDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response);
                pDialog.show();

            } else if (status.equals("ELSE")) {


                recyclerView = (RecyclerView) rootView.findViewById(R.id.activity_listview);
                MyRequestsAdapter adapter = new MyRequestsAdapter(getActivity(), AppData.paymentRequests, refreshListener);
                recyclerView.setHasFixedSize(true);
                LinearLayoutManager lm = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(lm);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);

            } else {

                // Any other status shows the generic server message.
                pDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server));
                pDialog.show();
            }


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; onCreate overwrites it with getActivity().
        if (context instanceof Activity)
            activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.v0, while getActivity() still supplies the host activity's
        // window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // The host from getActivity() replaces whatever onAttach stored, so later calls use this activity.
        activity = getActivity();
        session = new SessionStore(getActivity());
        responseListener = this;
        refreshListener = this;
        // lets the payment request form refresh this list after a request was sent
        AppConfig.dataStore = this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity stored in onCreate, which runs before this method.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_paymentrequest_my, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.activity_listview);
        // Bound to the current AppData list before the network call, so entries already in memory
        // show at once.
        MyRequestsAdapter adapter = new MyRequestsAdapter(getActivity(), AppData.paymentRequests, refreshListener);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        try {
            // A load starts on every view creation, and each later swipe repeats it through the
            // listener below.
            loadPaymentRequests();
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadPaymentRequests();
                }
            });


        } catch (Exception e) {
            // If setup fails, the indicator is stopped and the exception is logged to Crashlytics
            // along with the fragment tag.
            swipeRefreshLayout.setRefreshing(false);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return rootView;

    }
}
