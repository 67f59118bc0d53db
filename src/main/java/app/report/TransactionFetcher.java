/*
 * Sends a form request for report rows through the shared Volley queue and turns the JSON reply
 * into Transaction objects. fetchTransactions stores the caller's ResponseListener, and Volley
 * then calls onResponse or onErrorResponse on this same object. Those methods hand the rows over
 * through AppData.reportList and report a code with a message: A101 on success, A102 when
 * statuscode is not SUCCESS, and ERROR for parse or HTTP failures. getInstance keeps one shared
 * instance, built with the first context passed in.
 */
package app.report;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callback.ResponseListener;
import app.config.AppConfig;
import data.AppData;
import network.FormStringRequest;
import network.VolleySingleton;
import app.session.SessionStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionFetcher implements Response.Listener<String>,
        Response.ErrorListener {
    public static final String TAG = "d";
    /**
     * Created once by getInstance and kept in a static field; contexts passed to later getInstance
     * calls are ignored.
     */
    public static TransactionFetcher instance;
    public static SessionStore dbHelper;
    public Context context;
    public RequestQueue requestQueue;
    /**
     * Holds the last request's URL plus its parameters, attached to Crashlytics reports so a
     * failure can be tied to what was asked.
     */
    public String requestInfo = "blank";
    /**
     * Only one listener is held: a second fetchTransactions call made before the first reply
     * arrives replaces it, and both replies then go to the newer listener.
     */
    public ResponseListener callback;
    public List<Transaction> transactions;

    public TransactionFetcher(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static TransactionFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionFetcher(context);
            dbHelper = new SessionStore(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            // Errors without a network response body, such as timeouts, get the internal error
            // message.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                switch (error.networkResponse.statusCode) {
                    case 404:
                        callback.onResponse("ERROR", AppConfig.notFoundMessage);
                        break;
                    case 500:
                        callback.onResponse("ERROR", AppConfig.genericErrorMessage);
                        break;
                    case 503:
                        callback.onResponse("ERROR", AppConfig.maintenanceMessage);
                        break;
                    case 504:
                        callback.onResponse("ERROR", AppConfig.gatewayTimeoutMessage);
                        break;
                    default:
                        callback.onResponse("ERROR", AppConfig.internalErrorMessage);
                        break;
                }
                if (AppConfig.isEnabled) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                callback.onResponse("ERROR", AppConfig.internalErrorMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResponse("ERROR", AppConfig.internalErrorMessage);
        }

        // Runs after every error outcome and records the request details together with Volley's
        // error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            transactions = new ArrayList<>();

            // Replies of "null", empty or "[]" are skipped without any callback, so the listener
            // hears nothing for them.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                JSONObject jsonO = new JSONObject(response);
                String status = (jsonO.has("statuscode")) ? jsonO
                        .getString("statuscode") : "";

                String status1 = (jsonO.has("status")) ? jsonO
                        .getString("status") : "";

                // Only a statuscode of SUCCESS is parsed; any other or absent statuscode still
                // publishes the empty list and sends A102 with a not-found message.
                if (status.equals("SUCCESS")) {

                    // A missing data key falls back to "[]", which gives zero rows and an A101
                    // with an empty reportList.
                    String data = (jsonO.has("data")) ? jsonO.getString("data") : "[]";

                    JSONArray js = new JSONArray(data);

                    Transaction t;
                    for (int i = 0; i < js.length(); i++) {

                        JSONObject obj = js.getJSONObject(i);

                        t = new Transaction();
                        // getString throws if any of these keys is absent, which ends the loop and
                        // sends ERROR from the catch; a JSON null comes back as the string "null",
                        // which the adapter checks for.
                        t.setUsername(obj.getString("username"));
                        t.setFirstName(obj.getString("FirstName"));
                        t.setMiddleName(obj.getString("MiddleName"));
                        t.setLastName(obj.getString("LastName"));
                        t.setOutletName(obj.getString("outletname"));
                        t.setAmt(obj.getString("amt"));
                        t.setSettledAmount(obj.getString("settledamt"));
                        t.setStatus(obj.getString("status"));
                        t.setRrn(obj.getString("pgrefno"));

                        t.setBank(obj.getString("aeps_matm_bank"));
                        t.setAadhaarNo(obj.getString("aeps_aadhaar_matm_card"));
                        t.setType(obj.getString("aeps_matm_type"));
                        t.setMobile(obj.getString("aeps_matm_mobile"));
                        t.setDate(obj.getString("ist"));

                        transactions.add(t);
                    }

                    // reportList is set before the callback because the adapter's A101 branch
                    // reads it.
                    AppData.reportList = transactions;
                    callback.onResponse("A101", "");
                } else {
                    AppData.reportList = transactions;
                    callback.onResponse("A102", "transaction record not found!");
                }

            }


        } catch (Exception e) {
            // Any parse failure, including a reply that is not a JSON object, sends ERROR, and the
            // raw reply is recorded together with the request details.
            callback.onResponse("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo + " " + response));
            if (AppConfig.isEnabled) {
                Log.e(TAG, e.toString());
            }
        }

        if (AppConfig.isEnabled) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void fetchTransactions(ResponseListener callback, String url, Map<String, String> param) {
        this.callback = callback;
        Request<String> request = new FormStringRequest(url, param, this, this);
        if (AppConfig.isEnabled) {
            Log.e(TAG, url.toString() + param.toString());
        }
        requestInfo = url.toString() + param.toString();
        int socketTimeout = 300000;// 300 seconds. i.e. 5 mins
        // Each attempt may wait up to 300000 ms, using Volley's default retry count and backoff
        // multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        requestQueue.add(request);
    }
}
