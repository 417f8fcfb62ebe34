/*
 * Builds the checkbox setting row binding from its inflated tree. mapBindings fills three slots,
 * which the private constructor casts into the parent's fields, and a dirty flag tracks pending
 * rebinds. The row declares no variables and observes no fields, so binding it only clears the
 * flag, and callers set the views directly through the public fields.
 */
package com.fensatec.noiselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fensatec.noiselibrary.R;

public class NoiseSettingCheckBoxItemBindingImpl extends NoiseSettingCheckBoxItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root row. The name label takes slot 1 and the checkbox slot 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.noise_setting_name, 1);
    sViewsWithIds.put(R.id.noise_setting_check_box, 2);
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public NoiseSettingCheckBoxItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 3 slots: the root plus the two ids above. Adding an id means raising this count.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private NoiseSettingCheckBoxItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The checkbox comes first in the parent's signature, so slot 2 is passed before slot 1. A
    // swapped index would fail the cast.
    super(bindingComponent, root, 0, (CheckBox) bindings[2], (TextView) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root layout's binding tag after mapping, and setRootTag then registers this
    // binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Starts with a nonzero flag and a scheduled rebind, so a freshly built row reports pending
    // bindings.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed here, so no field change requests a rebind.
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
        // Pending means nonzero. After executeBindings the flag is zero until invalidateAll runs
        // again.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the flag to nonzero before asking for the rebind, so hasPendingBindings is already
        // true while the request is outstanding.
        this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
