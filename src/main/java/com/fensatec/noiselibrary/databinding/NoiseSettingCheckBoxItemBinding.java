/*
 * Holds final references to a checkbox setting row's two views, the checkbox and its name label,
 * passed in once by a subclass.
 */
package com.fensatec.noiselibrary.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class NoiseSettingCheckBoxItemBinding extends ViewDataBinding {
  public final CheckBox noiseSettingCheckBox;

  public final TextView noiseSettingName;

  /**
   * The checkbox is taken before the name label. The order is alphabetical, not layout order, so
   * the subclass must pass them in this order.
   */
  protected NoiseSettingCheckBoxItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox noiseSettingCheckBox, TextView noiseSettingName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noiseSettingCheckBox = noiseSettingCheckBox;
    this.noiseSettingName = noiseSettingName;
  }
}
