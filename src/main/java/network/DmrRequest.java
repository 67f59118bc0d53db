package network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callback.ResponseListener;
import app.config.AppConfig;

import org.json.JSONObject;

import java.util.Map;

/**
 * Posts a form to the portal and gives the listener the reply's statuscode and status, or "ERROR"
 * with a message when the call fails. The money-transfer request classes extend it and read the
 * reply's data in parse. A request object serves one call, so each reply reaches its own listener.
 */
public class DmrRequest {
    public Context context;

    public DmrRequest(Context context) {
        this.context = context;
    }

    public static DmrRequest getInstance(Context context) {
        return new DmrRequest(context);
    }

    public void sendRequest(final ResponseListener listener, String url, Map<String, String> params) {
        Request<String> request = new FormStringRequest(url, params, response -> {
            String[] reply;
            try {
                JSONObject jsonObject = new JSONObject(response);
                reply = parse(jsonObject.getString("statuscode"), jsonObject.getString("status"), jsonObject);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(new Exception(url + " " + response));
                reply = new String[]{"ERROR", "Something wrong happening!!!"};
            }
            listener.onResponse(reply[0], reply[1]);
        }, error -> listener.onResponse("ERROR", errorMessage(error)));
        request.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }

    /**
     * The code and message that the caller gets for a reply; subclasses store the reply's data
     * first and turn the portal's code into the one their caller tests.
     */
    protected String[] parse(String code, String message, JSONObject reply) throws Exception {
        return new String[]{code, message};
    }

    static String errorMessage(VolleyError error) {
        int status = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
        switch (status) {
            case 404:
                return AppConfig.notFoundMessage;
            case 500:
                return AppConfig.genericErrorMessage;
            case 503:
                return AppConfig.maintenanceMessage;
            case 504:
                return AppConfig.gatewayTimeoutMessage;
            default:
                return AppConfig.internalErrorMessage;
        }
    }
}
