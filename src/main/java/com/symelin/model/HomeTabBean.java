/*
 * Adds no state or behaviour: the constructor passes all four values to TabBean unchanged.
 */
package com.symelin.model;

/** A tile of the home's service grid: a TabBean under the name that the home and its grid adapter use. */
public class HomeTabBean extends TabBean {

    public HomeTabBean(long id, int icon, String name, String enable) {
        super(id, icon, name, enable);
    }
}
