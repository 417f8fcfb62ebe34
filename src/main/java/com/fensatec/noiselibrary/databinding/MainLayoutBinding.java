/*
 * Exposes final references to the main screen's views: image buttons, the add-noise and generate
 * controls, the canvas wrapper, a fullscreen toggle, a links container and two nested bindings for
 * the bottom sheets. A subclass resolves every view and nested binding and passes them all to the
 * constructor in one call. The nested bindings are then registered as contained by this one, and
 * the sheets' own views are reached through them.
 */
package com.fensatec.noiselibrary.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.fensatec.noiselibrary.ImageCanvasViewWrapper;

public abstract class MainLayoutBinding extends ViewDataBinding {
  public final FrameLayout addNoiseButton;

  public final AppCompatImageView addNoiseImage;

  public final TextView addNoiseText;

  public final ImageView backButton;

  public final AppCompatImageView fullscreenButton;

  public final FrameLayout fullscreenButtonWrapper;

  public final LinearLayout gameLinksContainer;

  public final FrameLayout generateNewNoiseButton;

  public final ImageCanvasViewWrapper imageCanvasViewWrapper;

  public final ImageView noiseConfiguringDoneButton;

  /**
   * This is a binding, not a view. Its views are reached through it, for example
   * noiseSelectionBottomSheet.noiseRecyclerView.
   */
  public final NoiseSelectionBottomSheetBinding noiseSelectionBottomSheet;

  public final NoiseSetupBottomSheetBinding noiseSetupBottomSheet;

  public final FrameLayout otherAppsButton;

  public final ImageView rateImageButton;

  public final ImageView saveButton;

  public final ImageView shareImageButton;

  public final Toolbar toolbar;

  /**
   * Parameters are stored as given, with no null checks. Their order is alphabetical by field
   * name, not layout order, so a subclass must match it position by position.
   */
  protected MainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout addNoiseButton, AppCompatImageView addNoiseImage, TextView addNoiseText,
      ImageView backButton, AppCompatImageView fullscreenButton,
      FrameLayout fullscreenButtonWrapper, LinearLayout gameLinksContainer,
      FrameLayout generateNewNoiseButton, ImageCanvasViewWrapper imageCanvasViewWrapper,
      ImageView noiseConfiguringDoneButton, NoiseSelectionBottomSheetBinding noiseSelectionBottomSheet,
      NoiseSetupBottomSheetBinding noiseSetupBottomSheet, FrameLayout otherAppsButton,
      ImageView rateImageButton, ImageView saveButton, ImageView shareImageButton, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNoiseButton = addNoiseButton;
    this.addNoiseImage = addNoiseImage;
    this.addNoiseText = addNoiseText;
    this.backButton = backButton;
    this.fullscreenButton = fullscreenButton;
    this.fullscreenButtonWrapper = fullscreenButtonWrapper;
    this.gameLinksContainer = gameLinksContainer;
    this.generateNewNoiseButton = generateNewNoiseButton;
    this.imageCanvasViewWrapper = imageCanvasViewWrapper;
    this.noiseConfiguringDoneButton = noiseConfiguringDoneButton;
    this.noiseSelectionBottomSheet = noiseSelectionBottomSheet;
    // The call receives the field rather than the parameter, so it has to come after the
    // assignment above. This line and the one above must stay in this order.
    setContainedBinding(this.noiseSelectionBottomSheet);
    this.noiseSetupBottomSheet = noiseSetupBottomSheet;
    setContainedBinding(this.noiseSetupBottomSheet);
    this.otherAppsButton = otherAppsButton;
    this.rateImageButton = rateImageButton;
    this.saveButton = saveButton;
    this.shareImageButton = shareImageButton;
    this.toolbar = toolbar;
  }
}
