/*
 * Holds final references to a number setting row's views, its name label and an EditText for the
 * value, passed in once by a subclass.
 */
package com.fensatec.noiselibrary.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class NoiseSettingNumberItemBinding extends ViewDataBinding {
  public final TextView noiseSettingName;

  public final EditText noiseSettingNumberPick;

  /**
   * The label comes before the EditText. The order is alphabetical by field name, and a subclass
   * must match it.
   */
  protected NoiseSettingNumberItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView noiseSettingName, EditText noiseSettingNumberPick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noiseSettingName = noiseSettingName;
    this.noiseSettingNumberPick = noiseSettingNumberPick;
  }
}
