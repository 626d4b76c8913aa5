/*
 * Creates the yardman authority binding from a 2-slot view array: slot 0 is the LinearLayout root
 * and slot 1 the included block_titlebar2. No other view is mapped, so the id table stays empty.
 * Invalidation, pending checks and execution all pass on to the title bar.
 */
package zxm.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zxm.android.driver.R;

/**
 * Slot 0 is the root (tag "layout/activity_yardman_authority_0"), slot 1 the included block_titlebar2, and the views with ids below follow.
 */
public class ActivityYardmanAuthorityBindingImpl extends ActivityYardmanAuthorityBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Size 2 matches the count given to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, new String[] {"block_titlebar2"}, new int[] {1}, new int[] {R.layout.block_titlebar2});
    sViewsWithIds = new SparseIntArray();
  }

  private long mDirtyFlags = -1L;

  public ActivityYardmanAuthorityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ActivityYardmanAuthorityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 covers the title bar at local id 0, the only field that
    // onFieldChange reacts to.
    super(bindingComponent, root, 1
        , (BlockTitlebar2Binding) bindings[1]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2L marks a full rebind. 0x1L is set only when the title bar reports a whole-object
      // change (field id 0).
      mDirtyFlags = 0x2L;
    }
    blockTitlebar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the title bar keeps this binding pending even when its own flags are zero.
    return blockTitlebar.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0 && fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared before the title bar's pass, so a change made during that pass keeps
      // the binding pending.
      mDirtyFlags = 0;
    }
    executeBindingsOn(blockTitlebar);
  }
}
