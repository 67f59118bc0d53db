/*
 * A name and value pair; the fields are public, so the getters are optional.
 */
package com.symelin.model;

/** One extra line of a fetched bill (AppData.billInfoItems). */
public class BillInfoBean {
    public String name, value;

    public String getName() { return name; }
    public String getValue() { return value; }
}
