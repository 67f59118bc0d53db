/*
 * Unlike most beans here it has setters, so a notice can be built in code as well as filled from a
 * reply; type is stored as a string, not a number.
 */
package com.symelin.model;

/**
 * One notice line; type "0" to "3" picks its colour.
 */
public class NoticeBean {

    private String message;
    private String type;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
