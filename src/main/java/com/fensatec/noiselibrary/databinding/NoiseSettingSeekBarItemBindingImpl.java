/*
 * Builds the seek bar setting row binding from its inflated tree. mapBindings fills four slots
 * from the id table, the private constructor casts them into the parent's fields, and a dirty flag
 * records pending rebinds. No variables or observed fields exist, so a rebind only clears the
 * flag, and the label, seek bar and value label are driven through the public fields.
 */
package com.fensatec.noiselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fensatec.noiselibrary.R;
import com.warkiz.tickseekbar.TickSeekBar;

public class NoiseSettingSeekBarItemBindingImpl extends NoiseSettingSeekBarItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The name label is slot 1, the value label slot 2 and the seek bar slot 3, after the root in
    // slot 0.
    sViewsWithIds.put(R.id.noise_setting_name, 1);
    sViewsWithIds.put(R.id.noise_setting_value, 2);
    sViewsWithIds.put(R.id.noise_setting_seek_bar, 3);
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public NoiseSettingSeekBarItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 4 is the number of slots, one more than the highest index, 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private NoiseSettingSeekBarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The seek bar (slot 3) sits between the two labels in the parent's signature, so slots are
    // passed as 1, 3, 2. Swapping slots 1 and 2 would not fail any cast, because both are
    // TextViews, and the labels would just be mixed up.
    super(bindingComponent, root, 0, (TextView) bindings[1], (TickSeekBar) bindings[3], (TextView) bindings[2]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Removes the mapping tag from the root layout, and setRootTag then stores this binding on the
    // root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // A new row begins dirty with a rebind already scheduled.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed (local field count 0), so false is returned for every change.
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
        // Reports pending exactly when the flag is nonzero, that is, after invalidateAll and
        // before the next executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks the row dirty before requesting the rebind, so the flag is set by the time the
        // rebind runs.
        this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
