/*
 * Builds the concrete binding for the long-rental-car form: on construction it walks the inflated
 * view tree once, collects the views listed in the static tables into an array, and hands the
 * array slots to the parent constructor. The layout declares no variables, so the only bound state
 * is the included title-bar binding. Dirty flags record whether this binding or that child needs a
 * rebind, and invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also
 * act on the child. A whole-object change reported by the child sets a flag, and the next
 * executeBindings clears all flags and runs the child's bindings.
 */
package zxm.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import zxm.android.driver.BR;
import zxm.android.driver.R;

public class ActivityAddLongRentalCarBindingImpl extends ActivityAddLongRentalCarBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 28 slots: index 0 is the root, index 1 the included title-bar binding, and indices 2 to 27
    // the views with ids. The include entry says the root (slot 0) contains block_titlebar, whose
    // binding lands in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(28);
    sIncludes.setIncludes(0, 
            new String[] {"block_titlebar"},
            new int[] {1},
            new int[] {R.layout.block_titlebar});
    // Maps each view id to its slot in the bindings array; these indices must match the casts in
    // the private constructor. For example, R.id.car_plate goes to 6, and the constructor casts
    // bindings[6] to the EditText stored as carPlate.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_view, 2);
    sViewsWithIds.put(R.id.title_bar, 3);
    sViewsWithIds.put(R.id.block_car_plate, 4);
    sViewsWithIds.put(R.id.title_car_plate, 5);
    sViewsWithIds.put(R.id.car_plate, 6);
    sViewsWithIds.put(R.id.block_car_type, 7);
    sViewsWithIds.put(R.id.title_car_type, 8);
    sViewsWithIds.put(R.id.car_type, 9);
    sViewsWithIds.put(R.id.block_leasee, 10);
    sViewsWithIds.put(R.id.title_leasee, 11);
    sViewsWithIds.put(R.id.leasee, 12);
    sViewsWithIds.put(R.id.block_start_time, 13);
    sViewsWithIds.put(R.id.title_start_time, 14);
    sViewsWithIds.put(R.id.start_time, 15);
    sViewsWithIds.put(R.id.block_rental_time, 16);
    sViewsWithIds.put(R.id.title_rental_time, 17);
    sViewsWithIds.put(R.id.rental_time, 18);
    sViewsWithIds.put(R.id.block_charge_mode, 19);
    sViewsWithIds.put(R.id.title_charge_mode, 20);
    sViewsWithIds.put(R.id.chargeModeGroup, 21);
    sViewsWithIds.put(R.id.rb1, 22);
    sViewsWithIds.put(R.id.rb2, 23);
    sViewsWithIds.put(R.id.rb3, 24);
    sViewsWithIds.put(R.id.block_rental_cost, 25);
    sViewsWithIds.put(R.id.title_rental_cost, 26);
    sViewsWithIds.put(R.id.rental_cost, 27);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityAddLongRentalCarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root once and fills a 28-element array using the include and id tables
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }
  private ActivityAddLongRentalCarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is tracked: the title-bar binding, observed as local field 0.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (zxm.android.driver.databinding.BlockTitlebarBinding) bindings[1]
        , (android.widget.EditText) bindings[6]
        , (android.widget.EditText) bindings[9]
        , (android.widget.RadioGroup) bindings[21]
        , (android.widget.EditText) bindings[12]
        , (android.widget.RadioButton) bindings[22]
        , (android.widget.RadioButton) bindings[23]
        , (android.widget.RadioButton) bindings[24]
        , (android.widget.EditText) bindings[27]
        , (android.widget.EditText) bindings[18]
        , (android.widget.EditText) bindings[15]
        , (com.hjq.bar.TitleBar) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[14]
        , (android.view.View) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's own tag, then setRootTag tags the root with this binding so a later bind
    // on the same view can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any earlier flags with flag 1 (0x2) only; the child is invalidated separately
        // on the next line.
        mDirtyFlags = 0x2L;
    }
    blockTitlebar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero flag means a pass is still owed.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The child can still have pending work even when this binding's own flags are all clear.
    if (blockTitlebar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared here, so any id, known or not, reports true without storing
    // anything.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner on to the included binding, so both observe with the same lifecycle.
    blockTitlebar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the title-bar binding, is observed; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeBlockTitlebar((zxm.android.driver.databinding.BlockTitlebarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBlockTitlebar(zxm.android.driver.databinding.BlockTitlebarBinding BlockTitlebar, int fieldId) {
    // Only a whole-object change (BR._all) sets flag 0 and asks for a rebind; a change to a single
    // field of the child returns false and schedules nothing here.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and clears the flags under the lock, so changes that arrive during this pass set
      // fresh flags for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs the child's pending bindings as part of this binding's pass.
    executeBindingsOn(blockTitlebar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): blockTitlebar
      flag 1 (0x2L): null
    flag mapping end*/
}
