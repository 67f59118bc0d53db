package network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.symelin.model.RechargeBean;

import org.json.JSONObject;

import java.util.Map;

import app.callback.RechargeRequestListener;
import app.callback.ResponseListener;
import app.config.AppConfig;

/**
 * Posts a form to the portal and hands the reply's envelope (statuscode, status) to the caller:
 * statuscode SUCCESS becomes the request's own code once read() has kept the data, any other
 * statuscode goes on with its message (or as failCode when set), and HTTP or parse failures come
 * as "ERROR". Each request carries its own listener; a request object keeps nothing between calls,
 * so getInstance makes one for the caller's context.
 */
public class EnvelopeRequest {
    public static final String TAG = EnvelopeRequest.class.getSimpleName();
    public final Context context;
    public final String code;
    public String failCode;

    public interface Reply {
        void deliver(String code, String msg, JSONObject reply);
    }

    public EnvelopeRequest(Context context, String code) {
        this.context = context;
        this.code = code;
    }

    /** Keeps what a SUCCESS reply carries; returns the message passed on. */
    protected String read(JSONObject reply) throws Exception {
        return reply.optString("status");
    }

    public void post(ResponseListener listener, String url, Map<String, String> params) {
        send(url, params, (code, msg, reply) -> listener.onResponse(code, msg));
    }

    /** The reply's "data" object becomes the RechargeBean (status, remark, field1...). */
    public void post(RechargeRequestListener listener, String url, Map<String, String> params) {
        send(url, params, (code, msg, reply) -> listener.onRechargeRequest(code, msg, reply == null || !reply.has("data") ? null
                : new Gson().fromJson(reply.optJSONObject("data").toString(), RechargeBean.class)));
    }

    public void send(String url, Map<String, String> params, Reply reply) {
        Request<String> request = new FormStringRequest(url, params, response -> {
            String c;
            String msg;
            JSONObject o;
            try {
                o = new JSONObject(response);
                msg = o.optString("status");
                if (o.optString("statuscode").equals("SUCCESS")) {
                    msg = read(o);
                    c = code;
                } else {
                    c = failCode != null ? failCode : o.optString("statuscode");
                    o = null;
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(new Exception(url + " " + response));
                c = "ERROR";
                msg = "Something wrong happening!!";
                o = null;
            }
            reply.deliver(c, msg, o);
        }, error -> {
            int status = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
            reply.deliver("ERROR", status == 404 ? AppConfig.notFoundMessage : status == 500 ? AppConfig.genericErrorMessage
                    : status == 503 ? AppConfig.maintenanceMessage : status == 504 ? AppConfig.gatewayTimeoutMessage
                    : AppConfig.internalErrorMessage, null);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }
}
