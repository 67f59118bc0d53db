/*
 * Gson holder whose private fields take the reply keys of the same names; there are no setters,
 * and a missing key leaves its field null.
 */
package app.rblmodel;

/**
 * An RBL beneficiary of the remitter (QueryBeneficiaryList row, read with Gson).
 */
public class Beneficiary {
    private String beneficiaryCode;
    private String nickname;
    private String bank;
    private String ifsc;
    private String accountNumber;
    /**
     * status, transactionRefNo and orgAckNo arrive as text and are exposed unchanged, so callers
     * compare strings.
     */
    private String status;
    private String transactionRefNo;
    private String orgAckNo;

    public String getBeneficiaryCode() { return beneficiaryCode; }
    public String getNickname() { return nickname; }
    public String getBank() { return bank; }
    public String getIfsc() { return ifsc; }
    public String getAccountNumber() { return accountNumber; }
    public String getStatus() { return status; }
    public String getTransactionRefNo() { return transactionRefNo; }
    public String getOrgAckNo() { return orgAckNo; }
}
