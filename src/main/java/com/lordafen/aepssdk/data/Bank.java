/*
 * Read-only strings with getters and no setters, so they can be set only by reflection, such as a
 * JSON parser's.
 */
package com.lordafen.aepssdk.data;

/** An AEPS bank: its name and IIN, which the portal takes with the transaction. */
public class Bank {
    private String bank_name;
    private String iinno;

    public String getBank_name() {
        return bank_name;
    }

    public String getIinno() {
        return iinno;
    }
}
