/*
 * Read-only Gson holder for one transfer row; each field matches its JSON key and stays null when
 * that key is absent.
 */
package app.rblmodel;

/**
 * A transfer of the remitter (gethistory row, read with Gson), listed with its refund.
 */
public class Transfer {
    private String tranId;
    private String orgAckNo;
    private String beneficiaryCode;
    private String nickname;
    /**
     * amount is the text as sent, not a number, so any sum or comparison must parse it first.
     */
    private String amount;
    private String type;
    private String bank;
    private String accountNumber;
    private String ifsc;
    /**
     * status, like type, is a raw string holding whatever the reply sent.
     */
    private String status;
    private String time;

    public String getTranId() { return tranId; }
    public String getOrgAckNo() { return orgAckNo; }
    public String getBeneficiaryCode() { return beneficiaryCode; }
    public String getNickname() { return nickname; }
    public String getAmount() { return amount; }
    public String getType() { return type; }
    public String getBank() { return bank; }
    public String getAccountNumber() { return accountNumber; }
    public String getIfsc() { return ifsc; }
    public String getStatus() { return status; }
    public String getTime() { return time; }
}
