/*
 * Maps names picked in the forms back to portal ids by scanning lists that the request classes
 * stored in AppData, and checks whether location is switched on. Lookups depend on the
 * payment-mode and bank lists having been loaded first; before that, they find nothing.
 */
package app.config;

import android.content.Context;
import android.location.LocationManager;

import com.symelin.model.BankBean;
import com.symelin.model.PaymentModeBean;

import data.AppData;

/**
 * Looks up ids of what the user picked by name, from the lists the portal sent.
 */
public class LocalStore {

    public Context context;

    public LocalStore(Context context) {
        this.context = context;
    }

    /**
     * Id of the payment mode with the given name in AppData.paymentModes, or "" if none matches.
     */
    public String getPaymentModeId(Context ctx, String modeName) {
        // A list that has not been loaded yet is null and gives "", the same as a name with no
        // match.
        if (AppData.paymentModes != null) {
            for (PaymentModeBean mode : AppData.paymentModes) {
                // The comparison is exact and case-sensitive, and the first matching mode wins if
                // names repeat.
                if (mode.getPaymentmode().equals(modeName)) {
                    return mode.getPaymentmodeid();
                }
            }
        }
        return "";
    }

    /**
     * Id of the company bank with the given name in AppData.banks, or "" if none matches.
     */
    public String getBankId(Context ctx, String bankName) {
        if (AppData.banks != null) {
            for (BankBean bank : AppData.banks) {
                // Like the payment modes, the first bank with an exactly equal name wins.
                if (bank.getBankname().equals(bankName)) {
                    return bank.getmId();
                }
            }
        }
        return "";
    }

    public static boolean isLocationEnabled(Context ctx) {
        LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough: GPS off with network location on still returns true.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
