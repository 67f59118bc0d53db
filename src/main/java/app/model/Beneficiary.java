/*
 * Plain holder that Gson fills by matching JSON keys to these private field names. There are no
 * setters, so values never change after parsing, and any key the reply leaves out keeps its field
 * null.
 */
package app.model;

/**
 * A recipient of a money-transfer customer, as the portal lists them: Eko rows (recipient id,
 * name, bank) and SP rows (bene code, nickname, bank name, account type), read with Gson.
 */
public class Beneficiary {
    private String recipientId;
    private String name;
    private String bank;
    private String accountNumber;
    private String ifsc;
    private String mobile;
    /**
     * isImpsScheduled is kept as the raw string from the reply, so callers must compare its text
     * rather than treat it as a boolean.
     */
    private String isImpsScheduled;
    private String beneCode;
    private String nickname;
    private String bankname;
    private String accountType;

    public String getRecipientId() { return recipientId; }
    public String getName() { return name; }
    public String getBank() { return bank; }
    public String getAccountNumber() { return accountNumber; }
    public String getIfsc() { return ifsc; }
    public String getMobile() { return mobile; }
    public String getIsImpsScheduled() { return isImpsScheduled; }
    public String getBeneCode() { return beneCode; }
    public String getNickname() { return nickname; }
    public String getBankname() { return bankname; }
    public String getAccountType() { return accountType; }
}
