/*
 * Ties the views of the long-rental car detail layout to typed fields. A static table maps each
 * view id to a slot in a 30-entry array. The constructor fills that array with mapBindings and
 * passes its entries to the superclass in a fixed order. The one included title bar binding
 * receives this binding's invalidation, pending-binding checks and lifecycle owner. A single
 * dirty-flag word, guarded by synchronized(this), records a change in that bar (bit 0x1) or a full
 * rebind request (bit 0x2). executeBindings clears the word and then runs only the bar's bindings.
 */
package zxm.android.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityLongRentalCarDetailBindingImpl extends ActivityLongRentalCarDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 30 is the number of slots: slot 0 is the root, slot 1 is the included bar, and
        // slots 2 to 29 are the views listed below. It must equal the count passed to mapBindings
        // in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // Slot 0, the root, includes the block_titlebar3 layout. Its binding object is stored in
        // slot 1, so its inner views are not listed here.
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar3"},
            new int[] {1},
            new int[] {zxm.android.driver.R.layout.block_titlebar3});
        // Each put maps a view id to its slot in the bindings array. The constructor casts every
        // slot to a fixed widget type, so changing a slot number here means changing the matching
        // cast there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(zxm.android.driver.R.id.top_view, 2);
        sViewsWithIds.put(2131297388, 3);
        sViewsWithIds.put(zxm.android.driver.R.id.block_car_plate, 4);
        sViewsWithIds.put(zxm.android.driver.R.id.title_car_plate, 5);
        sViewsWithIds.put(zxm.android.driver.R.id.car_plate, 6);
        sViewsWithIds.put(zxm.android.driver.R.id.block_car_type, 7);
        sViewsWithIds.put(zxm.android.driver.R.id.title_car_type, 8);
        sViewsWithIds.put(zxm.android.driver.R.id.car_type, 9);
        sViewsWithIds.put(zxm.android.driver.R.id.block_leasee, 10);
        sViewsWithIds.put(zxm.android.driver.R.id.title_leasee, 11);
        sViewsWithIds.put(zxm.android.driver.R.id.leasee, 12);
        sViewsWithIds.put(zxm.android.driver.R.id.block_start_time, 13);
        sViewsWithIds.put(zxm.android.driver.R.id.title_start_time, 14);
        sViewsWithIds.put(zxm.android.driver.R.id.start_time, 15);
        sViewsWithIds.put(zxm.android.driver.R.id.title_rental_time_end, 16);
        sViewsWithIds.put(zxm.android.driver.R.id.end_time, 17);
        sViewsWithIds.put(zxm.android.driver.R.id.block_rental_time, 18);
        sViewsWithIds.put(zxm.android.driver.R.id.title_rental_time, 19);
        sViewsWithIds.put(zxm.android.driver.R.id.rental_time, 20);
        sViewsWithIds.put(zxm.android.driver.R.id.block_charge_mode, 21);
        sViewsWithIds.put(zxm.android.driver.R.id.title_charge_mode, 22);
        sViewsWithIds.put(zxm.android.driver.R.id.chargeModeGroup, 23);
        sViewsWithIds.put(zxm.android.driver.R.id.rb1, 24);
        sViewsWithIds.put(zxm.android.driver.R.id.rb2, 25);
        sViewsWithIds.put(zxm.android.driver.R.id.rb3, 26);
        sViewsWithIds.put(zxm.android.driver.R.id.block_rental_cost, 27);
        sViewsWithIds.put(zxm.android.driver.R.id.title_rental_cost, 28);
        sViewsWithIds.put(zxm.android.driver.R.id.rental_cost, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLongRentalCarDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an Object[30]. Views are placed
        // by their ids in sViewsWithIds, and the included bar's binding is placed as sIncludes
        // directs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityLongRentalCarDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: the included bar, watched as local field id
        // 0 in onFieldChange. The arguments follow the superclass parameter order, not slot order.
        // For example, bindings[4] comes first because it is the first block layout parameter.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (zxm.android.driver.databinding.BlockTitlebar3Binding) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[9]
            , (android.widget.RadioGroup) bindings[23]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[12]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.EditText) bindings[29]
            , (android.widget.EditText) bindings[20]
            , (android.widget.EditText) bindings[15]
            , (com.hjq.bar.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[2]
            );
        // The root's tag is cleared once mapping is done, and setRootTag then ties this binding to
        // root so later lookups from that view find it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the layout dirty and schedules the first binding pass, which also binds the
        // included bar.
        invalidateAll();
    }

    /**
     * Assigns bit 0x2 instead of OR-ing it in, so a pending 0x1 is dropped; 0x2 alone still counts
     * as pending. The call then cascades into the title bar binding and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true when any dirty bit is set here or when the included bar still has pending work.
     * Only the flag read holds the lock; the child check runs after it is released.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (blockTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Gives the included bar the same owner, so both bindings observe under one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field id 0, the included bar, is the only observed field; any other id reports no
     * change and triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.driver.databinding.BlockTitlebar3Binding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 from the bar sets bit 0x1 and returns true, which asks for a rebind. Every
     * other field id returns false and leaves the flags unchanged.
     */
    private boolean onChangeBlockTitlebar(zxm.android.driver.databinding.BlockTitlebar3Binding BlockTitlebar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Takes and clears the dirty word under the lock, so a change that arrives during this pass
     * sets fresh bits for the next one. The pass then runs the included bar's pending bindings; no
     * view in this layout is assigned a value.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(blockTitlebar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blockTitlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
