/*
 * Describes a named setting shown as a seek bar, with an integer range and a default. Neither
 * range nor default is checked.
 */
package com.fensatec.noiselibrary.noise;

class SeekBarSetting extends SettingItem{

    private int minValue;
    private int maxValue;
    private int defaultValue;

    /**
     * minValue may exceed maxValue, and defaultValue may lie outside them.
     */
    public SeekBarSetting(String name, int minValue, int maxValue, int defaultValue) {
        super(name);
        this.setMinValue(minValue);
        this.setMaxValue(maxValue);
        this.defaultValue = defaultValue;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    @Override
    public ControlType controlType() {
        return ControlType.SEEK_BAR;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }
}
