package network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import java.util.Map;

import app.callback.ResponseListener;
import app.config.AppConfig;

/**
 * Base of the request singletons that POST a form and read the portal's envelope (statuscode,
 * status): the reply goes to the listener as (code, message), where code() may store the reply's
 * data and map the code; HTTP errors give ("ERROR", message) as in SessionManager.
 */
public abstract class EnvelopeRequest implements Response.Listener<String>, Response.ErrorListener {

    public Context context;
    public ResponseListener listener;

    /** Sends with the context that the subclass's getInstance was last given. */
    protected void send(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        FormStringRequest request = new FormStringRequest(url, params, this, this);
        request.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }

    /** The code given to the listener for this reply; stores the reply's data first where there is any. */
    protected String code(JSONObject reply) throws Exception {
        return reply.getString("statuscode");
    }

    /** The message given with the code. */
    protected String message(JSONObject reply) throws Exception {
        return reply.getString("status");
    }

    @Override
    public void onResponse(String response) {
        String code, message;
        try {
            JSONObject reply = new JSONObject(response);
            code = code(reply);
            message = message(reply);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            code = "ERROR";
            message = "Something wrong happening!!!";
        }
        listener.onResponse(code, message);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int status = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
        listener.onResponse("ERROR", status == 404 ? AppConfig.notFoundMessage : status == 500 ? AppConfig.genericErrorMessage
                : status == 503 ? AppConfig.maintenanceMessage : status == 504 ? AppConfig.gatewayTimeoutMessage
                : AppConfig.internalErrorMessage);
    }
}
