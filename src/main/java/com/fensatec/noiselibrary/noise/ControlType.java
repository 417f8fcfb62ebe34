/*
 * Lists the kinds of input control a setting item can be shown with.
 */
package com.fensatec.noiselibrary.noise;

public enum ControlType{
    SEEK_BAR, NUMBER_PICK, CHECK_BOX
}
