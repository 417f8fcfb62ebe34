/*
 * Holds final references to three views of the image canvas layout: a frame layout, an
 * ImageCanvasView and a linear layout. A subclass looks each view up and passes it in once, and
 * the base class receives the binding component, the root view and the local field count.
 */
package com.fensatec.noiselibrary.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.fensatec.noiselibrary.ImageCanvasView;

public abstract class ImageCanvasFragmentBinding extends ViewDataBinding {
  public final FrameLayout controlsWrapper;

  public final ImageCanvasView imageCanvasView;

  public final LinearLayout noImageViewButton;

  /**
   * The fields are final, so a subclass must resolve all three views before calling this. None of
   * them is checked for null here.
   */
  protected ImageCanvasFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout controlsWrapper, ImageCanvasView imageCanvasView, LinearLayout noImageViewButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlsWrapper = controlsWrapper;
    this.imageCanvasView = imageCanvasView;
    this.noImageViewButton = noImageViewButton;
  }
}
