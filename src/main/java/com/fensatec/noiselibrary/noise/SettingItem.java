/*
 * Base for named settings; each subclass reports the control that displays it.
 */
package com.fensatec.noiselibrary.noise;

public abstract class SettingItem {
    private String name;

    public String getName() {
        return name;
    }

    public abstract ControlType controlType();

    public SettingItem(String name) {
        this.name = name;
    }
}
