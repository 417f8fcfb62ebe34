/*
 * Builds the noise selection sheet binding from its inflated tree. mapBindings fills four slots
 * from the id table, the private constructor casts them into the parent's fields, and a single
 * dirty flag tracks whether a rebind is due. With no variables or observed fields, a rebind only
 * resets that flag. Inside the main screen this binding is created as an included layout rather
 * than on its own.
 */
package com.fensatec.noiselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.noiselibrary.R;

public class NoiseSelectionBottomSheetBindingImpl extends NoiseSelectionBottomSheetBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, so ids use slots 1 to 3. For example, R.id.line is slot 1 and becomes
    // the View argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.line, 1);
    sViewsWithIds.put(R.id.add_noise_toolbar, 2);
    sViewsWithIds.put(R.id.noise_recycler_view, 3);
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public NoiseSelectionBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count of 4 must be one more than the highest slot in the id table, 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private NoiseSelectionBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The toolbar comes from slot 2 and the list from slot 3 even though the toolbar is the first
    // argument. The parent's field order and the slot order differ.
    super(bindingComponent, root, 0, (Toolbar) bindings[2], (View) bindings[1], (RecyclerView) bindings[3]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Removes the binding tag from the root layout once mapping is done, and setRootTag then
    // points the root view back at this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Starts dirty and asks for a rebind, so hasPendingBindings reports true until the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, nothing is observed, and false means no field change ever
    // schedules a rebind.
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
        // Only a zero flag counts as idle. executeBindings is the only method here that sets it to
        // zero.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The containing main binding also calls this from its own invalidateAll, so a
        // whole-screen invalidation reaches here.
        this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
