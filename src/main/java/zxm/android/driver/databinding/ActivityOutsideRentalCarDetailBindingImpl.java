/*
 * Builds the outside rental car detail binding from an inflated view tree and tracks when it has
 * to rebind. The static tables tell mapBindings which of 25 slots each view fills, and the private
 * constructor casts those slots in superclass parameter order. The layout binds no data of its
 * own, so a binding pass only clears the dirty flags and runs the included title bar's pass.
 * invalidateAll, hasPendingBindings and executeBindings each act on the title bar as well as on
 * this binding.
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
 * Slot 0 is the root (tag "layout/activity_outside_rental_car_detail_0"), slot 1 the included block_titlebar3, and the views with ids below follow.
 */
public class ActivityOutsideRentalCarDetailBindingImpl extends ActivityOutsideRentalCarDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The size must equal the 25 passed to mapBindings: slot 0 is the root, slot 1 the include,
    // and slots 2 to 24 hold the 23 views with ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(25);
    // Places the block_titlebar3 include found under the root (index 0) into slot 1, where the
    // constructor casts it to BlockTitlebar3Binding.
    sIncludes.setIncludes(0, new String[] {"block_titlebar3"}, new int[] {1}, new int[] {R.layout.block_titlebar3});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topView, 2);
    sViewsWithIds.put(R.id.titleBar, 3);
    sViewsWithIds.put(R.id.block_car_plate, 4);
    sViewsWithIds.put(R.id.title_car_plate, 5);
    sViewsWithIds.put(R.id.car_plate, 6);
    sViewsWithIds.put(R.id.block_car_type, 7);
    sViewsWithIds.put(R.id.title_car_type, 8);
    sViewsWithIds.put(R.id.car_type, 9);
    sViewsWithIds.put(R.id.block_car_owner_name, 10);
    sViewsWithIds.put(R.id.title_car_owner_name, 11);
    sViewsWithIds.put(R.id.car_owner_name, 12);
    sViewsWithIds.put(R.id.block_contact_phone, 13);
    sViewsWithIds.put(R.id.title_contact_phone, 14);
    sViewsWithIds.put(R.id.contact_phone, 15);
    sViewsWithIds.put(R.id.block_start_time, 16);
    sViewsWithIds.put(R.id.title_start_time, 17);
    sViewsWithIds.put(R.id.start_time, 18);
    sViewsWithIds.put(R.id.block_rental_time, 19);
    sViewsWithIds.put(R.id.title_rental_time, 20);
    sViewsWithIds.put(R.id.rental_time, 21);
    sViewsWithIds.put(R.id.block_rental_cost, 22);
    sViewsWithIds.put(R.id.title_rental_cost, 23);
    sViewsWithIds.put(R.id.rental_cost, 24);
  }

  /**
   * Bit 0 (0x1L) marks a whole-object change reported by the title bar, and bit 1 (0x2L) is set by
   * invalidateAll. The all-ones start is replaced by 0x2L when the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ActivityOutsideRentalCarDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }

  private ActivityOutsideRentalCarDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count: the title bar is the one observed field, at local id 0.
    // Slots follow the superclass parameter order, so blockCarOwnerName comes from slot 10 and
    // topView last from slot 2.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (BlockTitlebar3Binding) bindings[1]
        , (android.widget.EditText) bindings[12]
        , (android.widget.EditText) bindings[6]
        , (android.widget.EditText) bindings[9]
        , (android.widget.EditText) bindings[15]
        , (android.widget.EditText) bindings[24]
        , (android.widget.EditText) bindings[21]
        , (android.widget.EditText) bindings[18]
        , (com.hjq.bar.TitleBar) bindings[3]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[17]
        , (android.view.View) bindings[2]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // The root's tag is cleared just before this, and setRootTag then ties the root view to this
    // binding.
    setRootTag(root);
    // Leaves the binding pending so that a first pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, so a pending bit 0 is replaced by the full-rebind bit.
      mDirtyFlags = 0x2L;
    }
    blockTitlebar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit means pending. The title bar is asked only when every bit here is clear.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return blockTitlebar.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No id is stored, and true is returned for any id.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 with field id 0 sets bit 0 and returns true. For example, local 0 with
    // field 3 returns false and requests nothing.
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
      // The flags are cleared under the lock before the title bar runs, so a change made during
      // its pass sets a bit again and keeps the binding pending.
      mDirtyFlags = 0;
    }
    // Runs the title bar's pending bindings as part of this pass.
    executeBindingsOn(blockTitlebar);
  }
}
