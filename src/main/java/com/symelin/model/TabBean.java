/*
 * Holds one grid tab: a numeric id that click handlers switch on, a drawable resource id, a
 * display name, an enable string and a color code, each with a getter and a setter. Every field
 * carries Gson's @Expose, so a Gson instance built to require that annotation serializes all five.
 */
package com.symelin.model;

import com.google.gson.annotations.Expose;

public class TabBean extends BaseSerializable {
    @Expose
    private long id;
    @Expose
    private String name;
    @Expose
    private int icon;
    /**
     * The no-arg constructor keeps both defaults, and the four-argument constructor keeps
     * colorcode at "#FFFFFF".
     */
    @Expose
    private String enable = "1000", colorcode = "#FFFFFF";

    public TabBean() {
    }

    public TabBean(long id, int icon, String name, String enable) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.enable = enable;
    }

    /**
     * The color string is stored as given, with no format check.
     */
    public TabBean(long id, int icon, String name, String enable, String color) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.enable = enable;
        this.colorcode = color;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getColorcode() {
        return colorcode;
    }

    public void setColorcode(String colorcode) {
        this.colorcode = colorcode;
    }
}
