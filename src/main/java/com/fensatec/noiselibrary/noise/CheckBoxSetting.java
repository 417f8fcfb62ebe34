/*
 * A setting row shown as a check box, holding a name passed to SettingItem and a fixed initial
 * state.
 */
package com.fensatec.noiselibrary.noise;

class CheckBoxSetting extends SettingItem {
    private boolean checked;

    public CheckBoxSetting(String name, boolean isChecked) {
        super(name);
        this.checked = isChecked;
    }

    @Override
    public ControlType controlType() {
        return ControlType.CHECK_BOX;
    }

    public boolean isChecked() {
        return checked;
    }
}
