/*
 * Adapts the session store for the AEPS and add-money page. Flags and identifiers are read
 * straight from SessionStore on each call, and the Labels inner class reads its strings through
 * the manager's context. Nothing is cached here, so every value reflects the store at the time of
 * the call.
 */
package session;

import android.content.Context;

import com.symelin.R;
import com.symelin.model.login.LoginResponse;

import app.session.SessionStore;

/**
 * The AEPS / add-money page's view of the session: the login flags, the tile labels and the
 * retailer detail that starts the AEPS module (the same values the home screen passes).
 */
public class SessionManager {
    /**
     * Held for the Labels inner class, which reads string resources through it.
     */
    private final Context context;
    private final SessionStore store;

    public SessionManager(Context context) {
        this.context = context;
        store = new SessionStore(context);
    }

    public LoginResponse getSettings() {
        return store.getLoginResponse();
    }

    public Labels getLabels() {
        return new Labels();
    }

    public String getUpiEnabled() {
        return store.getNative();
    }

    public String getQrEnabled() {
        return store.getShowQrCode();
    }

    public String getPaymentRequestEnabled() {
        return store.isPayEnabled();
    }

    public String getEkoAepsEnabled() {
        // Turns the login response's AEPS enable flag into text; the login response is fetched
        // anew from the store on each call.
        return String.valueOf(getSettings().getEnableekoaeps());
    }

    /** Whether the UPI provider is one of the session's UPINATIVEAPI entries ("icici", "iciciqr", "mrobo"). */
    public boolean isServiceEnabled(String service) {
        return store.containsUpiNativeApi(service);
    }

    public String getRetailerId() {
        return store.getApiToken();
    }

    public String getRetailerKey() {
        return store.getAadhaarNumberText();
    }

    /** Tile labels: the AEPS providers' names and the UPI providers' names with their descriptions. */
    public class Labels {
        /**
         * Each getter builds a new Provider. These names are the AEPS tile texts "D-AEPS" and
         * "E-AEPS" that AepsPageTest expects.
         */
        public Provider getIpaydmr() {
            return new Provider("D-AEPS");
        }

        public Provider getEkodmr() {
            return new Provider("E-AEPS");
        }

        public String getIcici() {
            return context.getString(R.string.using_upi);
        }

        public String getDesc_icici() {
            return context.getString(R.string.upi_desc);
        }

        public String getMrobo() {
            return context.getString(R.string.mob_robo);
        }

        /**
         * Both UPI providers share the same description string.
         */
        public String getDesc_mrobo() {
            return context.getString(R.string.upi_desc);
        }
    }

    /**
     * Declared static, so a Provider holds only its name and no reference to the manager.
     */
    public static class Provider {
        private final String aepsname;

        Provider(String aepsname) {
            this.aepsname = aepsname;
        }

        public String getAepsname() {
            return aepsname;
        }
    }
}
