/*
 * Holds final references to the noise setup sheet's views: four text buttons, two plain Views and
 * a ViewPager2, all passed in once by a subclass.
 */
package com.fensatec.noiselibrary.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class NoiseSetupBottomSheetBinding extends ViewDataBinding {
  public final AppCompatTextView blurButton;

  public final AppCompatTextView colorButton;

  public final View line;

  public final View line2;

  public final AppCompatTextView noiseButton;

  public final ViewPager2 noiseSetupViewPager;

  public final AppCompatTextView opacityButton;

  /**
   * Seven views are taken in alphabetical field order, not layout order. Four are
   * AppCompatTextViews and two are plain Views, so a subclass that swaps two of the same type gets
   * no error, just the wrong view in a field.
   */
  protected NoiseSetupBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView blurButton, AppCompatTextView colorButton, View line, View line2,
      AppCompatTextView noiseButton, ViewPager2 noiseSetupViewPager,
      AppCompatTextView opacityButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurButton = blurButton;
    this.colorButton = colorButton;
    this.line = line;
    this.line2 = line2;
    this.noiseButton = noiseButton;
    this.noiseSetupViewPager = noiseSetupViewPager;
    this.opacityButton = opacityButton;
  }
}
