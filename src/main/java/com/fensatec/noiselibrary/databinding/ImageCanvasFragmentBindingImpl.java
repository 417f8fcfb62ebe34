/*
 * Builds the image canvas binding from an inflated view tree. The static id table tells
 * mapBindings which slot each view with an id goes in, and the private constructor casts those
 * slots into the parent's final fields. The dirty flag drives the rebind cycle. The layout has no
 * variables and no observed fields, so a rebind only clears the flag.
 */
package com.fensatec.noiselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fensatec.noiselibrary.ImageCanvasView;
import com.fensatec.noiselibrary.R;

public class ImageCanvasFragmentBindingImpl extends ImageCanvasFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is reserved for the root, so the ids take slots 1 to 3. The count of 4 passed to
    // mapBindings must stay one more than the highest slot.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_canvas_view, 1);
    sViewsWithIds.put(R.id.controls_wrapper, 2);
    sViewsWithIds.put(R.id.no_image_view_button, 3);
  }

  private final FrameLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ImageCanvasFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ImageCanvasFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order: slot 2 is the controls
    // wrapper, slot 1 the canvas and slot 3 the linear layout. A mismatched index fails its cast
    // during construction.
    super(bindingComponent, root, 0, (FrameLayout) bindings[2], (ImageCanvasView) bindings[1], (LinearLayout) bindings[3]);
    this.rootLayout = (FrameLayout) bindings[0];
    // Clears the binding tag left on the root layout after mapping, and setRootTag then records
    // this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, so the first executeBindings runs without
    // any caller asking for it.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields were registered (the count passed up is 0), so returning false never
    // triggers a rebind from a field change.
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
        // Any nonzero value counts as pending, so the value chosen in invalidateAll matters only
        // in being nonzero.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
