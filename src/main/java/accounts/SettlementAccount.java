/*
 * Holds one bank account as four strings fixed at construction. The fields are final and there are
 * no setters, so a changed account needs a new instance.
 */
package accounts;

/**
 * A settlement bank account of the user (AEPS and Eko settlement lists).
 */
public class SettlementAccount {

    private final String id;
    private final String bank;
    private final String accountNumber;
    private final String ifsc;

    /**
     * Stores the arguments as given, with no check for null or format.
     */
    public SettlementAccount(String id, String bank, String accountNumber, String ifsc) {
        this.id = id;
        this.bank = bank;
        this.accountNumber = accountNumber;
        this.ifsc = ifsc;
    }

    public String getId() {
        return id;
    }

    public String getBank() {
        return bank;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIfsc() {
        return ifsc;
    }
}
