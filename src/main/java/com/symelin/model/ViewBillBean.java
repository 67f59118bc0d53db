/*
 * Unlike the other beans, its fields are public, so the request code can assign them directly
 * while the getters return the same values.
 */
package com.symelin.model;

/** A fetched bill (AppData.viewBills), as api.ApiRequest reads it from the view-bill reply. */
public class ViewBillBean {
    /**
     * All values stay strings, amounts, dates and acceptPartPay included; no getter converts or
     * checks them.
     */
    public String customername, billnumber, billAmount, billdate, billperiod, dueDate, maxBillAmount, acceptPartPay, response, statusMessage;

    public String getCustomername() { return customername; }
    public String getBillnumber() { return billnumber; }
    public String getBillAmount() { return billAmount; }
    public String getBilldate() { return billdate; }
    public String getBillperiod() { return billperiod; }
    public String getDueDate() { return dueDate; }
    public String getMaxBillAmount() { return maxBillAmount; }
    public String getAcceptPartPay() { return acceptPartPay; }
    public String getResponse() { return response; }
    public String getStatusMessage() { return statusMessage; }
}
