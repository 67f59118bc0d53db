package app.model;

/**
 * A recipient of a money-transfer customer, as the portal lists them.
 */
public class Beneficiary {
    private String recipientId;
    private String name;
    private String bank;
    private String accountNumber;
    private String ifsc;
    private String mobile;
    private String isImpsScheduled;

    public String getRecipientId() { return recipientId; }
    public String getName() { return name; }
    public String getBank() { return bank; }
    public String getAccountNumber() { return accountNumber; }
    public String getIfsc() { return ifsc; }
    public String getMobile() { return mobile; }
    public String getIsImpsScheduled() { return isImpsScheduled; }
}
