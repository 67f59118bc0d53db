/*
 * Reuses UpiOrderRequest's reply handling and overrides only the success mapping, so a successful
 * reply becomes "QR" plus the image link.
 */
package qrcode;

import android.content.Context;

import org.json.JSONObject;

import upiorder.UpiOrderRequest;

/**
 * Fetches the user's fixed QR for a wallet: a SUCCESS reply goes to the listener as ("QR", image
 * URL); other replies as UpiOrderRequest maps them.
 */
public class QrCodeRequest extends UpiOrderRequest {

    public static QrCodeRequest instance;

    public QrCodeRequest(Context c) {
        super(c);
    }

    public static QrCodeRequest getInstance(Context c) {
        // Built once with the first caller's context; later calls return that same object whatever
        // context they pass.
        if (instance == null) {
            instance = new QrCodeRequest(c);
        }
        return instance;
    }

    @Override
    protected String[] success(JSONObject reply) {
        // optString returns an empty string, not null, when qrcodelink is absent.
        return new String[]{"QR", reply.optString("qrcodelink")};
    }
}
