/*
 * Builds the number setting row binding from its inflated tree. The id table sends the label to
 * slot 1 and the EditText to slot 2, and the private constructor casts those slots into the
 * parent's fields. A dirty flag tracks pending rebinds. The row has no variables, so a rebind only
 * resets the flag, and text is read or written through the public EditText field.
 */
package com.fensatec.noiselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fensatec.noiselibrary.R;

public class NoiseSettingNumberItemBindingImpl extends NoiseSettingNumberItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbering starts at 1 because mapBindings keeps slot 0 for the root layout.
    sViewsWithIds.put(R.id.noise_setting_name, 1);
    sViewsWithIds.put(R.id.noise_setting_number_pick, 2);
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public NoiseSettingNumberItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots cover the root and the two ids, and this count must track the table above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private NoiseSettingNumberItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Here slot order matches the parent's argument order: the label (slot 1) is first and the
    // EditText (slot 2) second.
    super(bindingComponent, root, 0, (TextView) bindings[1], (EditText) bindings[2]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag on the root layout after mapping, and setRootTag then ties the root view to
    // this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves the row dirty with a rebind requested, so its first pass runs without an explicit
    // call.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so there is no field whose change could require a rebind.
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
        // Any nonzero flag means pending. The exact value set in invalidateAll is not otherwise
        // read.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting the flag and then requesting a rebind is the whole invalidation, because the row
        // has no nested bindings to forward to.
        this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
