/*
 * Each getInstance builds a new object, so parallel remittances keep their own listeners. A
 * SUCCESS reply becomes "TRANS" with the reply's status as message; other statuscodes pass
 * unchanged.
 */
package network;

import android.content.Context;

import java.util.Map;

import app.callback.ResponseListener;
import network.CodeRequest;

/**
 * Sends money to an SP beneficiary (remit): "TRANS", or "PENDING" while the bank has not answered.
 */
public class NetworkRequestManager extends CodeRequest {

    public NetworkRequestManager(Context context) {
        super(context, "TRANS");
    }

    public static NetworkRequestManager getInstance(Context context) {
        return new NetworkRequestManager(context);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
