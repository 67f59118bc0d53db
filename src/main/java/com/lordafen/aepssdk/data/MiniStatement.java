/*
 * Four read-only strings set only by reflection; amount and date stay text, so sorting or summing
 * needs parsing first.
 */
package com.lordafen.aepssdk.data;

/** One entry of a mini statement. */
public class MiniStatement {
    private String date;
    private String txnType;
    private String amount;
    private String narration;

    public String getDate() {
        return date;
    }

    public String getTxnType() {
        return txnType;
    }

    public String getAmount() {
        return amount;
    }

    public String getNarration() {
        return narration;
    }
}
