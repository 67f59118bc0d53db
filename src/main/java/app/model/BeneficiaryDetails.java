/*
 * Read-only holder that ServiceRequest fills with Gson from a reply's beneficiaryDetails object;
 * each field follows its JSON key name and stays null when that key is absent.
 */
package app.model;

/**
 * The account behind an SP beneficiary as the bank reports it (validateBeneficiary, read with Gson).
 */
public class BeneficiaryDetails {
    private String accountName;
    private String accountNo;
    private String ifsc;
    private String bank;
    private String branch;
    private String address;
    private String state;
    private String city;
    /**
     * message is parsed alongside the account fields, so it is null unless the same object carries
     * a message key.
     */
    private String message;

    public String getAccountName() { return accountName; }
    public String getAccountNo() { return accountNo; }
    public String getIfsc() { return ifsc; }
    public String getBank() { return bank; }
    public String getBranch() { return branch; }
    public String getAddress() { return address; }
    public String getState() { return state; }
    public String getCity() { return city; }
    public String getMessage() { return message; }
}
