/*
 * Static lists and limit objects shared by every screen. They are created empty when the class
 * loads, so readers find an empty list rather than null until a reply fills them.
 */
package cache;

import app.settlement.model.BankDetails;
import app.settlement.model.Beneficiary;
import app.settlement.model.TransferMode;
import app.settlement.model.TransferTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The IPay (and DMR6) remitter's data as the portal last sent it: the banks found for an account,
 * the remitter's beneficiaries and transfers, and the transfer limits of each provider.
 */
public class TransactionCache {
    public static List<BankDetails> banks = new ArrayList<>();
    public static List<Beneficiary> entries = new ArrayList<>();
    public static List<TransferTransaction> history = new ArrayList<>();
    /**
     * TransferLimits and TransferDetails are two separate TransferMode objects, so filling one
     * leaves the other as it was created.
     */
    public static TransferMode TransferLimits = new TransferMode();
    public static TransferMode TransferDetails = new TransferMode();
}
