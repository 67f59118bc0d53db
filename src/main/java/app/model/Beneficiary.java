package app.model;

/**
 * An SP beneficiary of the customer (getBeneficiaries row, read with Gson).
 */
public class Beneficiary {
    private String beneCode;
    private String nickname;
    private String bankname;
    private String accountNumber;
    private String ifsc;
    private String accountType;

    public String getBeneCode() { return beneCode; }
    public String getNickname() { return nickname; }
    public String getBankname() { return bankname; }
    public String getAccountNumber() { return accountNumber; }
    public String getIfsc() { return ifsc; }
    public String getAccountType() { return accountType; }
}
