/*
 * Eight private strings with getters only and no constructor or setters, so nothing here writes
 * them.
 */
package com.symelin.model;

/**
 * One fund-received statement row; CREDIT, DEBIT and balance are numeric strings.
 */
public class FundReceivedBean {

    private String paymentby;
    private String paymentMode;
    /**
     * The upper-case names are kept, and the getters follow them as getCREDIT and getDEBIT.
     */
    private String CREDIT;
    private String DEBIT;
    private String balance;
    private String tranid;
    private String paymentinfo;
    private String timestamp;

    public String getPaymentby() { return paymentby; }
    public String getPaymentMode() { return paymentMode; }
    public String getCREDIT() { return CREDIT; }
    public String getDEBIT() { return DEBIT; }
    public String getBalance() { return balance; }
    public String getTranid() { return tranid; }
    public String getPaymentinfo() { return paymentinfo; }
    public String getTimestamp() { return timestamp; }
}
