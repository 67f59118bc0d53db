package com.symelin.model;

/**
 * A bank of the money-transfer bank list: name, id and the code the bank look-up takes.
 */
public class BankBean {
    private String bankname;
    private String bankId;
    private String ifsc;

    public String getBankName() { return bankname; }
    public String getBankId() { return bankId; }
    public String getIfsc() { return ifsc; }
}
