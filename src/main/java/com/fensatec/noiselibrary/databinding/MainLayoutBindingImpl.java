/*
 * Builds the main screen binding, including two nested sheet bindings, from the inflated tree.
 * mapBindings fills 19 slots: slots 0 and 1 are the constraint and coordinator roots, 2 and 3
 * become child bindings for the included sheet layouts, and 4 to 18 come from the id table. The
 * rebind, dirty-check and invalidate methods forward to both children, so acting on this binding
 * covers the sheets too.
 */
package com.fensatec.noiselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fensatec.noiselibrary.ImageCanvasViewWrapper;
import com.fensatec.noiselibrary.R;

public class MainLayoutBindingImpl extends MainLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(19);
    // The included layouts sit inside the view in slot 1. Their tags are matched to the two layout
    // resources and the resulting bindings land in slots 2 and 3, which is why the id table starts
    // at 4.
    sIncludes.setIncludes(1, new String[] {"noise_selection_bottom_sheet", "noise_setup_bottom_sheet"}, new int[] {2, 3}, new int[] {R.layout.noise_selection_bottom_sheet, R.layout.noise_setup_bottom_sheet});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.back_button, 5);
    sViewsWithIds.put(R.id.generate_new_noise_button, 6);
    sViewsWithIds.put(R.id.save_button, 7);
    sViewsWithIds.put(R.id.share_image_button, 8);
    sViewsWithIds.put(R.id.rate_image_button, 9);
    sViewsWithIds.put(R.id.noise_configuring_done_button, 10);
    sViewsWithIds.put(R.id.image_canvas_view_wrapper, 11);
    sViewsWithIds.put(R.id.add_noise_button, 12);
    sViewsWithIds.put(R.id.add_noise_image, 13);
    sViewsWithIds.put(R.id.add_noise_text, 14);
    sViewsWithIds.put(R.id.fullscreen_button_wrapper, 15);
    sViewsWithIds.put(R.id.fullscreen_button, 16);
    sViewsWithIds.put(R.id.game_links_container, 17);
    sViewsWithIds.put(R.id.other_apps_button, 18);
  }

  private final ConstraintLayout constraintRoot;

  private final CoordinatorLayout coordinatorRoot;

  private long mDirtyFlags = -1L;

  public MainLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 19 is the highest slot, 18, plus one. Adding a view means raising this count and the
    // IncludedLayouts size together.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private MainLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each index comes from the tables above. For example, R.id.add_noise_button maps to 12, which
    // is the first view argument. The 2 is the local field count handed to the base class.
    super(bindingComponent, root, 2, (FrameLayout) bindings[12], (AppCompatImageView) bindings[13], (TextView) bindings[14], (ImageView) bindings[5], (AppCompatImageView) bindings[16], (FrameLayout) bindings[15], (LinearLayout) bindings[17], (FrameLayout) bindings[6], (ImageCanvasViewWrapper) bindings[11], (ImageView) bindings[10], (NoiseSelectionBottomSheetBinding) bindings[2], (NoiseSetupBottomSheetBinding) bindings[3], (FrameLayout) bindings[18], (ImageView) bindings[9], (ImageView) bindings[7], (ImageView) bindings[8], (Toolbar) bindings[4]);
    this.constraintRoot = (ConstraintLayout) bindings[0];
    // Both root-level containers have their binding tags cleared after mapping, and setRootTag
    // then records this binding on the root view.
    this.constraintRoot.setTag(null);
    this.coordinatorRoot = (CoordinatorLayout) bindings[1];
    this.coordinatorRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        this.mDirtyFlags = 0;
    }
    // Own flags are cleared first, then each sheet runs its pending bindings. This layout binds
    // nothing itself, so its rebind is only this forwarding.
    ViewDataBinding.executeBindingsOn(this.noiseSelectionBottomSheet);
    ViewDataBinding.executeBindingsOn(this.noiseSetupBottomSheet);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either sheet makes the whole screen report pending, even when this binding's
    // own flag is zero.
    if (noiseSelectionBottomSheet.hasPendingBindings()) {
        return true;
    }
    if (noiseSetupBottomSheet.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This value differs from the sheets' 1L, but hasPendingBindings only tests for nonzero,
        // so the difference has no effect in this class.
        this.mDirtyFlags = 4L;
    }
    // Both sheets are invalidated before the rebind request, so they are already dirty when
    // executeBindings forwards to them.
    noiseSelectionBottomSheet.invalidateAll();
    noiseSetupBottomSheet.invalidateAll();
    requestRebind();
  }
}
