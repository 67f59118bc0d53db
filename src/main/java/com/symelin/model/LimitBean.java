/*
 * Holds one provider's limits read-only. With no setter or constructor, the fields stay null until
 * filled from a reply, and callers parse minamt and maxamt themselves.
 */
package com.symelin.model;

/**
 * Transfer limits of a money-transfer provider: amounts as whole-number strings and the messages
 * shown below and above them.
 */
public class LimitBean {
    private String minamt;
    private String maxamt;
    private String displaymessage;
    private String validationmessage;

    public String getMinamt() { return minamt; }
    public String getMaxamt() { return maxamt; }
    public String getDisplaymessage() { return displaymessage; }
    public String getValidationmessage() { return validationmessage; }
}
