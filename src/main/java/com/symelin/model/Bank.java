package com.symelin.model;

/**
 * A bank of the money-transfer bank list (getbanks): name and its IFSC.
 */
public class Bank {
    private String bankname;
    private String ifsc;

    public String getBankname() { return bankname; }
    public String getIfsc() { return ifsc; }
}
