package app.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.callback.ResponseListener;
import app.config.AppConfig;
import network.FormStringRequest;
import network.VolleySingleton;

/**
 * Volley plumbing of the report and history request classes: posts the form through the shared
 * queue and reads the reply envelope (statuscode, status). A SUCCESS reply goes to fill, which
 * stores the data in AppData and names the code the caller tests; any other reply is "ERROR" with
 * the portal's message, and HTTP failures are "ERROR" with the AppConfig messages, as in
 * SessionManager. Each request keeps its own listener.
 */
abstract class EnvelopeRequest {

    public Context context;

    EnvelopeRequest(Context context) {
        this.context = context;
    }

    /** Stores the data of a SUCCESS reply in AppData; returns code, or "ELSE" when there is no data. */
    abstract String fill(JSONObject reply, String code) throws JSONException;

    final void enqueue(final ResponseListener listener, String url, Map<String, String> params, final String code) {
        Request<String> request = new FormStringRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                deliver(listener, response, code);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                FirebaseCrashlytics.getInstance().recordException(new Exception(error.toString()));
                int status = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
                listener.onResponse("ERROR", status == 404 ? AppConfig.notFoundMessage : status == 500 ? AppConfig.genericErrorMessage
                        : status == 503 ? AppConfig.maintenanceMessage : status == 504 ? AppConfig.gatewayTimeoutMessage : AppConfig.internalErrorMessage);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }

    final void deliver(ResponseListener listener, String response, String code) {
        String result, message;
        try {
            JSONObject reply = new JSONObject(response);
            message = reply.getString("status");
            result = reply.getString("statuscode").equals("SUCCESS") ? fill(reply, code) : "ERROR";
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            result = "ERROR";
            message = "Something wrong happening!!!";
        }
        listener.onResponse(result, message);
    }

    /** The reply's "data" array as beans. */
    static <T> List<T> list(JSONObject reply, Class<T[]> type) throws JSONException {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(reply.getJSONArray("data").toString(), type)));
    }

    /** The reply's "data" object as a bean. */
    static <T> T bean(JSONObject reply, Class<T> type) throws JSONException {
        return new Gson().fromJson(reply.getJSONObject("data").toString(), type);
    }
}
