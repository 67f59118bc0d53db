/*
 * Pairs an operator's name with its icon address; the fields are public, so they can change after
 * construction.
 */
package com.symelin.model;

/** An operator tile of the operator grid: its name and icon address. */
public class ClickOperatorBean {
    public String providername, providericon;

    public ClickOperatorBean(String providername, String providericon) {
        this.providername = providername;
        this.providericon = providericon;
    }

    public String getProvidername() { return providername; }
    public String getProvidericon() { return providericon; }
}
