/*
 * Immutable value holding one beneficiary; the constructor sets every field once, and the getters
 * only read them.
 */
package model;

/**
 * A beneficiary of a Clare remitter: a bank account (accountNo, ifsc) or a UPI id.
 */
public class Beneficiary {

    private final String id;
    private final String bankname;
    private final String accountName;
    private final String accountNo;
    private final String ifsc;
    private final String upi;
    private final String mobile;

    /**
     * Arguments are stored as given, without checks, so null or empty values reach the getters
     * unchanged; callers must pass them in this exact order.
     */
    public Beneficiary(String id, String bankname, String accountName, String accountNo, String ifsc, String upi, String mobile) {
        this.id = id;
        this.bankname = bankname;
        this.accountName = accountName;
        this.accountNo = accountNo;
        this.ifsc = ifsc;
        this.upi = upi;
        this.mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public String getBankname() {
        return bankname;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getUpi() {
        return upi;
    }

    public String getMobile() {
        return mobile;
    }
}
