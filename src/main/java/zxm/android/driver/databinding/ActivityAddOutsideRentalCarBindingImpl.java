/*
 * Builds the outside-rental-car screen's binding from an already inflated view tree and keeps it
 * in step with one nested title-bar binding. The static tables tell mapBindings where each view
 * goes in a 29-slot array. Slot 0 is the root LinearLayout, slot 1 is the included title-bar
 * binding, and slots 2 to 28 hold the views found by id. The private constructor passes those
 * slots to the parent class and then forces a full rebind. The layout has no variables, so each
 * rebind only passes on to the title bar, with the dirty-flag word guarded by the object's lock.
 */
package zxm.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import zxm.android.driver.R;

public class ActivityAddOutsideRentalCarBindingImpl extends ActivityAddOutsideRentalCarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits inside the view at slot 0, and its binding is stored at slot 1. The 29
        // must match the array size passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(0, new String[]{"block_titlebar"}, new int[]{1}, new int[]{R.layout.block_titlebar});
        // Each id maps to a fixed slot. For example, R.id.car_plate maps to 6, so bindings[6]
        // becomes an EditText argument in the constructor. A new view needs a slot no other view
        // uses, plus a larger array size in both places.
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
        sViewsWithIds.put(R.id.block_agreement, 25);
        sViewsWithIds.put(R.id.title_agreement, 26);
        sViewsWithIds.put(R.id.agreements, 27);
        sViewsWithIds.put(R.id.click_to_upload, 28);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddOutsideRentalCarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings must run before the private constructor, because the array it returns is the
        // only source of the views handed to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityAddOutsideRentalCarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes its views in its own parameter order, not slot order, so each argument
        // names its slot. The first argument is bindings[27], the view mapped from
        // R.id.agreements. The 1 is the count of local fields, and the title-bar binding is field
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (zxm.android.driver.databinding.BlockTitlebarBinding) bindings[1]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[28]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[18]
            , (android.widget.TextView) bindings[26]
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
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is only needed during mapping. It is cleared before setRootTag
        // stores this binding on the root for later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting flags with the invalidate-all bit and schedules the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing drops any pending title-bar bit, because bit 1 already marks
        // everything as stale.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any own flag is set or the title bar has pending work of its own.
            // Only when both are clear does it report nothing to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (blockTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner down so the nested binding follows this screen's lifecycle.
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title bar, is handled. Any other id returns false and asks for
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.driver.databinding.BlockTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.driver.databinding.BlockTitlebarBinding BlockTitlebar, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    // Setting bit 0 and returning true tells the caller to request a rebind. Any
                    // other field id changes nothing.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock. A change that arrives during the pass then
        // sets a new bit and causes another pass, instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The nested binding is rebound in the same pass, after this binding's flags are cleared.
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
