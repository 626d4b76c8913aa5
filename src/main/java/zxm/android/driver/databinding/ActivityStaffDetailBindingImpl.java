/*
 * Binds the activity_staff_detail layout into 24 slots, which the private constructor casts and
 * passes to the parent's fields. Slot 0 is the root LinearLayout, slot 1 the included
 * block_titlebar3 binding, and slots 2 to 23 the staff detail's rows, labels and edit fields found
 * by id. No variables are declared, so the only state is mDirtyFlags: invalidateAll sets it,
 * onChangeBlockTitlebar raises it when the included title bar reports a change, hasPendingBindings
 * reads it, and executeBindings clears it before rebinding the include. Each of these steps also
 * reaches the included binding, so the title bar is invalidated, checked and rebound together with
 * this layout.
 */
package zxm.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import zxm.android.driver.R;

public class ActivityStaffDetailBindingImpl extends ActivityStaffDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 24 matches the slot count passed to mapBindings; the include found under the
        // root in slot 0 is bound as its own layout into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, new String[]{"block_titlebar3"}, new int[]{1}, new int[]{R.layout.block_titlebar3});
        // Maps ids to slots: R.id.staff_name goes to slot 9 and reaches the parent as an EditText,
        // while R.id.titleBar in slot 3 is a TitleBar view, separate from the included block in
        // slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topView, 2);
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.block_staff_role, 4);
        sViewsWithIds.put(R.id.title_staff_role, 5);
        sViewsWithIds.put(R.id.staff_role, 6);
        sViewsWithIds.put(R.id.block_staff_identity, 7);
        sViewsWithIds.put(R.id.title_staff_name, 8);
        sViewsWithIds.put(R.id.staff_name, 9);
        sViewsWithIds.put(R.id.block_contact_phone, 10);
        sViewsWithIds.put(R.id.title_contact_phone, 11);
        sViewsWithIds.put(R.id.contact_phone, 12);
        sViewsWithIds.put(R.id.block_id_card, 13);
        sViewsWithIds.put(R.id.title_id_card, 14);
        sViewsWithIds.put(R.id.id_card, 15);
        sViewsWithIds.put(R.id.block_hiredate, 16);
        sViewsWithIds.put(R.id.title_hiredate, 17);
        sViewsWithIds.put(R.id.hiredate, 18);
        sViewsWithIds.put(R.id.addres_et, 19);
        sViewsWithIds.put(R.id.driver_ll, 20);
        sViewsWithIds.put(R.id.drivercarid_et, 21);
        sViewsWithIds.put(R.id.emergencyPerson_et, 22);
        sViewsWithIds.put(R.id.emergencyPhone_et, 23);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The single tree walk happens here; the array it returns is what the private constructor
     * reads.
     */
    public ActivityStaffDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityStaffDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observed-field count, the include being the only observed field. Arguments
        // follow the parent constructor's order, not slot order, which is why slot 19 comes first.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (zxm.android.driver.databinding.BlockTitlebar3Binding) bindings[1]
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (com.hjq.bar.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag and then calling setRootTag leaves the root tagged with
        // this binding instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the views are bound even if nothing changes afterwards.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag; the include is invalidated on the next line because
                // its flags are kept apart from these.
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding is pending if its own flags or the include's are set; with flags at 0
            // and a clean include, the method returns false.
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
        // Forwarded so that both bindings share one lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered field; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.driver.databinding.BlockTitlebar3Binding) object, fieldId);
        }
        return false;
    }
    /**
     * A change to a single property of the title bar (fieldId other than 0) is ignored, because
     * this layout binds nothing from it.
     */
    private boolean onChangeBlockTitlebar(zxm.android.driver.databinding.BlockTitlebar3Binding BlockTitlebar, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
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
        // The flags are taken and zeroed in one locked step; a flag set while the bindings run
        // survives to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The include's bindings run inside this pass, so both layouts are updated together.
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
