/*
 * Builds the noise setup sheet binding from its inflated tree. mapBindings fills eight slots from
 * the id table, and the private constructor casts them into the parent's seven view fields and
 * keeps the root. A dirty flag tracks pending rebinds. The sheet has no variables or observed
 * fields, so a rebind only clears the flag, and the main screen binding invalidates and rebinds it
 * as one of its two nested sheets.
 */
package com.fensatec.noiselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fensatec.noiselibrary.R;

public class NoiseSetupBottomSheetBindingImpl extends NoiseSetupBottomSheetBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 7 hold the ids in the order listed, and slot 0 is left for the root.
    sViewsWithIds.put(R.id.line, 1);
    sViewsWithIds.put(R.id.noise_setup_view_pager, 2);
    sViewsWithIds.put(R.id.line2, 3);
    sViewsWithIds.put(R.id.opacity_button, 4);
    sViewsWithIds.put(R.id.blur_button, 5);
    sViewsWithIds.put(R.id.noise_button, 6);
    sViewsWithIds.put(R.id.color_button, 7);
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public NoiseSetupBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 8 slots: the root plus seven ids. Adding an id means raising this count.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private NoiseSetupBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[7], (View) bindings[1], (View) bindings[3], (AppCompatTextView) bindings[6], (ViewPager2) bindings[2], (AppCompatTextView) bindings[4]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root layout's mapping tag, and setRootTag then records this binding on the root
    // view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Starts dirty with a rebind requested, like the selection sheet, so both sheets report
    // pending until their first executeBindings.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observed field exists to signal a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        this.mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // This flag is also consulted by the main screen binding, which reports pending whenever
        // this returns true.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The main screen binding calls this from its own invalidateAll, so invalidating the
        // screen also marks this sheet dirty.
        this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
