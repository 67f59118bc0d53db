/*
 * Read-only strings: fields stay null until filled from a reply, and timestamp stays unparsed
 * text.
 */
package com.symelin.model;

/**
 * One notification of the user.
 */
public class NotificationBean {

    private String id;
    private String message;
    private String timestamp;

    public String getId() { return id; }
    public String getMessage() { return message; }
    public String getTimestamp() { return timestamp; }
}
