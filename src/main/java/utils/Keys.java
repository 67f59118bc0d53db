/*
 * Exposes the AEPS screens' extra keys and request code through one static Companion object.
 * Callers write Keys.Companion.getXKey(), so the sender and the receiver of an intent use the same
 * literal.
 */
package utils;

/** Intent extra keys and the request code shared by the AEPS action and scan screens. */
public class Keys {
    /**
     * Created once when the class loads; every getter is an instance method on it and returns a
     * fixed literal.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public String getActionTypeKey() {
            return "action_type";
        }

        public String getDeviceKey() {
            return "device";
        }

        public String getBankKey() {
            return "bank";
        }

        public String getTransactionTypeKey() {
            return "transaction_type";
        }

        public String getTransactionModeKey() {
            return "transaction_mode";
        }

        public String getMobileKey() {
            return "mobile";
        }

        public String getAadharKey() {
            return "aadhar";
        }

        public String getAmountKey() {
            return "amount";
        }

        public String getFingerprintRequiredKey() {
            return "fingerprint_required";
        }

        public String getErrorKey() {
            return "error";
        }

        public int getRequestCode() {
            return 1001;
        }
    }
}
