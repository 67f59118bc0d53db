/*
 * Posts a form request on the app's Volley queue and turns the JSON reply into a (code, message)
 * pair for a ResponseListener. This object is both the success and the error callback, so the
 * reply goes to the listener that request stored. The success method decides what a SUCCESS reply
 * becomes.
 */
package upiorder;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callback.ResponseListener;
import app.config.AppConfig;
import network.FormStringRequest;
import network.VolleySingleton;

import java.util.Map;

import org.json.JSONObject;

/**
 * Creates a UPI order to add money to a wallet. A SUCCESS reply goes to the listener as
 * ("ORDERID", the reply's JSON text, which carries "qrcodelink"); any other reply as (statuscode,
 * status), and a network or parse failure as ("ERROR", message).
 */
public class UpiOrderRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = UpiOrderRequest.class.getSimpleName();
    public static UpiOrderRequest instance;
    public Context context;
    public ResponseListener listener;

    public UpiOrderRequest(Context c) {
        // Stores the application context, not the caller's own context.
        context = c.getApplicationContext();
    }

    public static UpiOrderRequest getInstance(Context c) {
        // Created once; later calls ignore their context argument.
        if (instance == null) {
            instance = new UpiOrderRequest(c);
        }
        return instance;
    }

    public void request(ResponseListener responseListener, String url, Map<String, String> params) {
        // Replaced on every request, so replies go to whichever listener was set last.
        listener = responseListener;
        FormStringRequest request = new FormStringRequest(url, params, this, this);
        // A timeout of 300000 ms is five minutes, and 0 retries means the request is sent only
        // once.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }

    /** The code and message that a SUCCESS reply gives the listener. */
    protected String[] success(JSONObject reply) {
        // Subclasses can override this to reshape the SUCCESS pair; here the whole reply is passed
        // on as JSON text.
        return new String[]{"ORDERID", reply.toString()};
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            // For example, {"statuscode":"FAILED","status":"Limit reached"} gives ("FAILED",
            // "Limit reached"). A reply without statuscode or status throws and ends in the catch.
            String[] result = reply.getString("statuscode").equals("SUCCESS") ? success(reply)
                    : new String[]{reply.getString("statuscode"), reply.getString("status")};
            listener.onResponse(result[0], result[1]);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            // Reached for bad JSON, for missing keys, or for an exception thrown by the listener
            // itself; in each case the listener gets this fixed message.
            listener.onResponse("ERROR", "Something wrong happening!!!");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Volley's error text is wrapped in an Exception so that it can be recorded.
        FirebaseCrashlytics.getInstance().recordException(new Exception(error.toString()));
        listener.onResponse("ERROR", AppConfig.internalErrorMessage);
    }
}
