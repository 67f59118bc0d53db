package ekorequest;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;
import app.config.AppConfig;
import network.FormStringRequest;
import network.VolleySingleton;

/**
 * Base of the money-transfer (Eko) request singletons: POSTs the form, reads the portal's envelope
 * (statuscode, status) and gives the listener (code, message); code() may keep the reply's data
 * first. HTTP errors give ("ERROR", message) as in SessionManager.
 */
public class EkoClient {

    public Context context;

    /** Sends with the context that the subclass's getInstance was last given. */
    public void send(final ResponseListener listener, String url, Map<String, String> params) {
        FormStringRequest request = new FormStringRequest(url, params, response -> {
            String code, message;
            try {
                JSONObject reply = new JSONObject(response);
                message = reply.getString("status");
                code = code(reply.getString("statuscode"), reply);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                code = "ERROR";
                message = "Something wrong happening!!!";
            }
            listener.onResponse(code, message);
        }, error -> {
            int status = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
            listener.onResponse("ERROR", status == 404 ? AppConfig.notFoundMessage : status == 500 ? AppConfig.genericErrorMessage
                    : status == 503 ? AppConfig.maintenanceMessage : status == 504 ? AppConfig.gatewayTimeoutMessage
                    : AppConfig.internalErrorMessage);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }

    /** The code given to the listener; keeps what the reply carries before the caller reads it. */
    public String code(String statuscode, JSONObject reply) throws Exception {
        return statuscode;
    }
}
