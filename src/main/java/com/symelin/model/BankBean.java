package com.symelin.model;

import com.google.gson.annotations.SerializedName;

/**
 * One bank account of the company that fund requests are paid into.
 */
public class BankBean {

    @SerializedName("id")
    private String mId;
    private String bankname;
    private String accountno;
    private String ifsc;

    public String getmId() { return mId; }
    public String getBankname() { return bankname; }
    public String getAccountno() { return accountno; }
    public String getIfsc() { return ifsc; }
}
