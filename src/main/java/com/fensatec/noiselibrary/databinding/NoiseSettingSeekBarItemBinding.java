/*
 * Holds final references to a seek bar setting row's views: a name label, a TickSeekBar and a
 * label for the current value. A subclass passes them in once.
 */
package com.fensatec.noiselibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.warkiz.tickseekbar.TickSeekBar;

public abstract class NoiseSettingSeekBarItemBinding extends ViewDataBinding {
  public final TextView noiseSettingName;

  public final TickSeekBar noiseSettingSeekBar;

  public final TextView noiseSettingValue;

  /**
   * Parameters follow alphabetical field order (name, seek bar, value), which differs from the
   * layout's id order. The two TextView parameters are easy to swap by mistake because the types
   * allow either.
   */
  protected NoiseSettingSeekBarItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView noiseSettingName, TickSeekBar noiseSettingSeekBar,
      TextView noiseSettingValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noiseSettingName = noiseSettingName;
    this.noiseSettingSeekBar = noiseSettingSeekBar;
    this.noiseSettingValue = noiseSettingValue;
  }
}
