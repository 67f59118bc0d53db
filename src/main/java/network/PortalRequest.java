/*
 * Base of the network layer: submit() stores the listener, wraps the params in a FormStringRequest
 * whose callbacks are this object, and queues it on the shared Volley queue. onResponse parses the
 * text reply and passes it to handle(), which subclasses override to store data and remap codes.
 * Every failure reaches the same listener as "ELSE" or "ERROR". Each object keeps one listener, so
 * the last submit decides who hears the next reply.
 */
package network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;
import app.config.AppConfig;

/**
 * Posts a form to the portal and hands the JSON envelope (statuscode, status) to handle(), as
 * SessionManager and TransactionFetcher do; HTTP errors map to "ERROR" with AppConfig's messages.
 */
public class PortalRequest implements Response.Listener<String>, Response.ErrorListener {
    public Context context;
    public ResponseListener listener;
    /**
     * Holds "blank" until submit sets it to the URL; crash reports put it in front of the failing
     * reply.
     */
    public String requestInfo = "blank";

    /** For singletons that set context in their getInstance. */
    public PortalRequest() {
    }

    public PortalRequest(Context context) {
        // The application context outlives any Activity, so the request queue stays reachable
        // after the screen is gone.
        this.context = context.getApplicationContext();
    }

    /** Reads the reply's data and calls listener with the code its caller tests; by default the envelope's own. */
    public void handle(JSONObject reply, String code, String message) throws Exception {
        listener.onResponse(code, message);
    }

    public void post(ResponseListener listener, String url, Map<String, String> params) {
        submit(listener, url, params);
    }

    /** Sends the form; subclasses that name their send method "post" for another purpose still reach it. */
    protected final void submit(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        Request<String> request = new FormStringRequest(url, params, this, this);
        requestInfo = url;
        // Waits up to 300000 ms (five minutes) with 0 retries, so Volley never posts a slow
        // transfer twice.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }

    @Override
    public void onResponse(String response) {
        try {
            // These bodies hold no JSON object, so they go out as "ELSE" before any parsing is
            // tried.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                listener.onResponse("ELSE", AppConfig.internalErrorMessage);
                return;
            }
            JSONObject reply = new JSONObject(response);
            handle(reply, reply.optString("statuscode"), reply.optString("status"));
        } catch (Exception e) {
            // Covers bad JSON and anything thrown by handle() or a subclass's read(). The raw
            // reply goes to Crashlytics, and the exception is logged only when
            // AppConfig.isEnabled.
            listener.onResponse("ERROR", AppConfig.internalErrorMessage);
            FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo + " " + response));
            if (AppConfig.isEnabled) {
                Log.e("PortalRequest", e.toString());
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String message = AppConfig.internalErrorMessage;
        // With no HTTP response, such as on a timeout or lost connection, the internal message
        // stays. For example, a 503 maps to maintenanceMessage, while a 403 keeps the internal
        // one.
        if (error.networkResponse != null) {
            switch (error.networkResponse.statusCode) {
                case 404:
                    message = AppConfig.notFoundMessage;
                    break;
                case 500:
                    message = AppConfig.genericErrorMessage;
                    break;
                case 503:
                    message = AppConfig.maintenanceMessage;
                    break;
                case 504:
                    message = AppConfig.gatewayTimeoutMessage;
                    break;
                default:
                    break;
            }
        }
        listener.onResponse("ERROR", message);
        FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo + " " + error));
    }
}
