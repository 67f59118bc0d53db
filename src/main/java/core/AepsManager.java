/*
 * Keeps one shared instance holding the module's configuration and the last settings and
 * transaction reply. context and the configuration must be set before either call, since send
 * reads the retailer detail and provider from the configuration and queues on the context's Volley
 * queue. send adds the common fields and posts the form. It runs the reply handler before the
 * listener, so the kept reply is readable when the listener runs.
 */
package core;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.lordafen.aepssdk.data.ProcessAepsResponse;
import com.lordafen.aepssdk.data.SettingResponse;
import com.lordafen.aepssdk.util.config.AepsConfiguration;

import app.callback.ResponseListener;
import app.config.AppConfig;
import network.FormStringRequest;
import network.VolleySingleton;

import java.util.Map;

import org.json.JSONObject;

/**
 * The AEPS module's state while it runs (configuration, the portal's settings, the last
 * transaction reply) and its two portal calls: the settings and a transaction. Each call sends the
 * retailer's id and key and the provider with the caller's parameters, and answers the listener
 * with the reply's (statuscode, status), or ("ERROR", message) when the portal can't be reached.
 */
public class AepsManager {
    /**
     * A static field in the style of a Kotlin companion object; getInstance creates the instance
     * on first use and returns that same one afterwards.
     */
    public static final Companion Companion = new Companion();
    public static final String settingsUrl = AppConfig.siteUrl + "/ws/aeps/getsettings";
    public static final String transactionUrl = AppConfig.siteUrl + "/ws/aeps/transaction";
    private static AepsManager instance;

    /**
     * Must be set before the first call, because send passes it to VolleySingleton.
     */
    public Context context;
    private AepsConfiguration configuration;
    private SettingResponse settings;
    private ProcessAepsResponse processAepsResponse;

    public static final class Companion {
        public AepsManager getInstance() {
            if (instance == null) {
                instance = new AepsManager();
            }
            return instance;
        }
    }

    public AepsConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(AepsConfiguration configuration) {
        this.configuration = configuration;
    }

    public SettingResponse getSettings() {
        return settings;
    }

    public ProcessAepsResponse getProcessAepsResponse() {
        return processAepsResponse;
    }

    public void setProcessAepsResponse(ProcessAepsResponse processAepsResponse) {
        this.processAepsResponse = processAepsResponse;
    }

    /** Loads the settings; on SUCCESS they are kept for getSettings. */
    public void loadSettings(Map<String, String> params, ResponseListener listener) {
        send(settingsUrl, params, listener, reply -> {
            // Settings are replaced only on "SUCCESS"; any other code leaves the earlier settings
            // in place, or null if none were loaded.
            if (reply.getString("statuscode").equals("SUCCESS")) {
                settings = new Gson().fromJson(reply.toString(), SettingResponse.class);
            }
        });
    }

    /** Sends a transaction; the reply is kept for getProcessAepsResponse. */
    public void process(Map<String, String> params, ResponseListener listener) {
        // Kept whatever the statuscode, so a failed transaction's reply is readable too.
        send(transactionUrl, params, listener, reply -> processAepsResponse = new Gson().fromJson(reply.toString(), ProcessAepsResponse.class));
    }

    interface ReplyHandler {
        void handle(JSONObject reply) throws Exception;
    }

    private void send(String url, Map<String, String> params, ResponseListener listener, ReplyHandler handler) {
        // The retailer id is sent under the API token key. These puts write into the caller's map,
        // so the map gains four entries, and a reused map has them overwritten.
        params.put(AppConfig.keyApiToken, configuration.retailerDetail.getId());
        params.put("key", String.valueOf(configuration.retailerDetail.getKey()));
        params.put("provider", String.valueOf(configuration.provider));
        params.put(AppConfig.keyFormat, AppConfig.keyJson);
        FormStringRequest request = new FormStringRequest(url, params, (Response.Listener<String>) response -> {
            try {
                JSONObject reply = new JSONObject(response);
                // If handle or either getString throws, for example on a reply without "status",
                // the listener gets the generic error. A transaction reply may then already be
                // kept even though the listener hears "ERROR".
                handler.handle(reply);
                listener.onResponse(reply.getString("statuscode"), reply.getString("status"));
            } catch (Exception e) {
                listener.onResponse("ERROR", "Something wrong happening!!!");
            }
        }, error -> listener.onResponse("ERROR", AppConfig.internalErrorMessage));
        // A 300000 ms timeout with 0 retries: a slow request is not resent, so a transaction goes
        // out at most once from here.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }
}
