/*
 * The bank holds five private strings, read only by getters; getBankname and getBankName return
 * the same field, so either spelling works.
 */
package com.symelin.model;

import com.google.gson.annotations.SerializedName;

/**
 * A bank in AppData.banks: a company account that fund requests are paid into (id, name, account,
 * IFSC; BankListApi), or a bank of the money-transfer bank list (name, bankId, IFSC; AddBeneficiaryFragment).
 */
public class BankBean {

    /**
     * Gson fills mId from the JSON key "id"; the other fields take their own names as keys.
     */
    @SerializedName("id")
    private String mId;
    private String bankname;
    private String bankId;
    private String accountno;
    private String ifsc;

    public String getmId() { return mId; }
    public String getBankname() { return bankname; }
    public String getBankName() { return bankname; }
    public String getBankId() { return bankId; }
    public String getAccountno() { return accountno; }
    public String getIfsc() { return ifsc; }
}
