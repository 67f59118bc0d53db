/*
 * Unlike the reply beans, it is built in code through its constructor, and both values stay fixed
 * because no setter exists.
 */
package com.symelin.model;

/**
 * One role that a new downline user can get: its code and its label.
 */
public class RoleTypeBean {

    private String role;
    private String rolename;

    public RoleTypeBean(String role, String rolename) {
        this.role = role;
        this.rolename = rolename;
    }

    public String getRole() { return role; }
    public String getRolename() { return rolename; }
}
