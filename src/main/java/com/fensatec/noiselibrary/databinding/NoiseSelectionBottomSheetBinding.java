/*
 * Holds final references to the noise selection sheet's views: a toolbar, a plain View and a
 * recycler view, which a subclass passes in once.
 */
package com.fensatec.noiselibrary.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NoiseSelectionBottomSheetBinding extends ViewDataBinding {
  public final Toolbar addNoiseToolbar;

  public final View line;

  public final RecyclerView noiseRecyclerView;

  /**
   * The order here (toolbar, then line, then list) is alphabetical, not layout order, and a
   * subclass must pass the views in this order.
   */
  protected NoiseSelectionBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar addNoiseToolbar, View line, RecyclerView noiseRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNoiseToolbar = addNoiseToolbar;
    this.line = line;
    this.noiseRecyclerView = noiseRecyclerView;
  }
}
