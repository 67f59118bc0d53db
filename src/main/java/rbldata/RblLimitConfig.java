/*
 * Static, process-wide holders that the RBL request classes overwrite and the RBL fragments read.
 */
package rbldata;

import com.symelin.model.LimitBean;

import java.util.ArrayList;
import java.util.List;

import app.rblmodel.Beneficiary;
import app.rblmodel.Transfer;

/**
 * What the RBL requests keep for the remitter's screens: beneficiaries, transfers, limits and the
 * references of the last beneficiary registration.
 */
public class RblLimitConfig {
    /**
     * Request classes replace these lists with new objects rather than filling them, so code
     * holding an older reference keeps the old contents.
     */
    public static List<Beneficiary> beneficiaryList = new ArrayList<>();
    public static List<Transfer> transactionList = new ArrayList<>();
    /**
     * Starts null.
     */
    public static LimitBean limitBean;

    /**
     * Starts with empty strings until AddBeneficiaryRequest stores the references from a
     * registration reply.
     */
    public static class TransferRefs {
        public static String transactionRefNo = "";
        public static String beneficiaryCode = "";

        public static String getTransactionRefNo() {
            return transactionRefNo;
        }

        public static String getBeneficiaryCode() {
            return beneficiaryCode;
        }
    }
}
