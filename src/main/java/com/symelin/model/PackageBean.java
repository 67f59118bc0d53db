/*
 * Read-only id and name strings, null until filled from a reply.
 */
package com.symelin.model;

/**
 * One commission package that a new downline user can get.
 */
public class PackageBean {

    private String id;
    private String name;

    public String getId() { return id; }
    public String getName() { return name; }
}
