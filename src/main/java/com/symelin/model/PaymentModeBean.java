/*
 * A plain pair of strings with setters, so a mode can be built in code or filled from a reply;
 * nothing ties paymentmodeid to paymentmode.
 */
package com.symelin.model;

/**
 * One payment mode: its id and name.
 */
public class PaymentModeBean {

    private String paymentmodeid;
    private String paymentmode;

    public String getPaymentmodeid() { return paymentmodeid; }
    public void setPaymentmodeid(String paymentmodeid) { this.paymentmodeid = paymentmodeid; }
    public String getPaymentmode() { return paymentmode; }
    public void setPaymentmode(String paymentmode) { this.paymentmode = paymentmode; }
}
