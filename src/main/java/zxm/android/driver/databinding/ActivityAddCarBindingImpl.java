/*
 * Concrete binding for the add-car layout: it locates each view once by walking the inflated tree
 * and tracks one nested binding for the included title bar. Two static tables map view ids and the
 * include tag to slot numbers in an 82-entry array. The public constructor fills that array
 * through mapBindings, and the private constructor casts each slot into the matching parent field.
 * Pending work is recorded as bits in mDirtyFlags, always read and written under this object's
 * monitor. invalidateAll sets a bit and requests a rebind, and executeBindings clears the bits and
 * forwards the pass to the title bar. setVariable stores nothing and returns true for any id.
 */
package zxm.android.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zxm.android.driver.BR;

/**
 * Constructed through the parent's inflate and bind factories rather than directly by callers.
 */
public class ActivityAddCarBindingImpl extends ActivityAddCarBinding  {

    /**
     * Describes the single include: slot 1, the LinearLayout, contains a layout tagged
     * block_titlebar. Its binding goes into slot 2, inflated from R.layout.block_titlebar.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to the slot that mapBindings fills for it. These views are found by id
     * because they carry no binding expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 82 is the total number of slots, indices 0 to 81. It must match the count passed to
        // mapBindings and the highest index used in sViewsWithIds plus one.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(82);
        // The three arrays line up by position: tag at index 0, target slot 2, and layout to
        // inflate. Adding an include means extending all three together.
        sIncludes.setIncludes(1, 
            new String[] {"block_titlebar"},
            new int[] {2},
            new int[] {zxm.android.driver.R.layout.block_titlebar});
        // Slots 0, 1 and 2 are absent here. Slots 0 and 1 are found through the tags mapBindings
        // looks for, and slot 2 is filled from the include table above.
        sViewsWithIds = new android.util.SparseIntArray();
        // Example of a slot lookup: titlebar_ll maps to 3, and the private constructor casts
        // bindings[3] to LinearLayout and passes it as titlebarLl. Changing a number here requires
        // changing the matching cast.
        sViewsWithIds.put(zxm.android.driver.R.id.titlebar_ll, 3);
        sViewsWithIds.put(zxm.android.driver.R.id.top_view, 4);
        sViewsWithIds.put(zxm.android.driver.R.id.title_bar, 5);
        sViewsWithIds.put(zxm.android.driver.R.id.block_brand_car, 6);
        sViewsWithIds.put(zxm.android.driver.R.id.title_brand_car, 7);
        sViewsWithIds.put(zxm.android.driver.R.id.brand_car, 8);
        sViewsWithIds.put(zxm.android.driver.R.id.block_car_type, 9);
        sViewsWithIds.put(zxm.android.driver.R.id.title_car_type, 10);
        sViewsWithIds.put(zxm.android.driver.R.id.car_type, 11);
        sViewsWithIds.put(zxm.android.driver.R.id.block_seating, 12);
        sViewsWithIds.put(zxm.android.driver.R.id.title_seating, 13);
        sViewsWithIds.put(zxm.android.driver.R.id.seating, 14);
        sViewsWithIds.put(zxm.android.driver.R.id.block_car_color, 15);
        sViewsWithIds.put(zxm.android.driver.R.id.title_car_color, 16);
        sViewsWithIds.put(zxm.android.driver.R.id.car_color, 17);
        sViewsWithIds.put(zxm.android.driver.R.id.purchase_price_tv, 18);
        sViewsWithIds.put(zxm.android.driver.R.id.purchase_price_image, 19);
        sViewsWithIds.put(zxm.android.driver.R.id.purchase_price_et, 20);
        sViewsWithIds.put(zxm.android.driver.R.id.block_car_level, 21);
        sViewsWithIds.put(zxm.android.driver.R.id.title_car_level, 22);
        sViewsWithIds.put(zxm.android.driver.R.id.car_level, 23);
        sViewsWithIds.put(zxm.android.driver.R.id.tisp_door, 24);
        // The Y and N buttons take the next two slots, 26 and 27, and the constructor passes 27
        // before 26 because the parent's parameters put lectricDoorN ahead of lectricDoorY.
        sViewsWithIds.put(zxm.android.driver.R.id.lectricDoor, 25);
        sViewsWithIds.put(zxm.android.driver.R.id.lectricDoor_y, 26);
        sViewsWithIds.put(zxm.android.driver.R.id.lectricDoor_n, 27);
        sViewsWithIds.put(zxm.android.driver.R.id.car_model_cl, 28);
        sViewsWithIds.put(zxm.android.driver.R.id.title_car_model, 29);
        sViewsWithIds.put(zxm.android.driver.R.id.car_model_et, 30);
        sViewsWithIds.put(zxm.android.driver.R.id.car_config_cl, 31);
        sViewsWithIds.put(zxm.android.driver.R.id.title_car_config, 32);
        sViewsWithIds.put(zxm.android.driver.R.id.car_config_et, 33);
        sViewsWithIds.put(zxm.android.driver.R.id.block_car_plate, 34);
        sViewsWithIds.put(zxm.android.driver.R.id.title_car_plate, 35);
        sViewsWithIds.put(zxm.android.driver.R.id.car_plate, 36);
        sViewsWithIds.put(zxm.android.driver.R.id.block_car_registered_date, 37);
        sViewsWithIds.put(zxm.android.driver.R.id.title_car_registered_date, 38);
        sViewsWithIds.put(zxm.android.driver.R.id.car_registered_date, 39);
        sViewsWithIds.put(zxm.android.driver.R.id.block_driver_name, 40);
        sViewsWithIds.put(zxm.android.driver.R.id.title_driver_name, 41);
        sViewsWithIds.put(zxm.android.driver.R.id.contacts, 42);
        sViewsWithIds.put(zxm.android.driver.R.id.driver_name, 43);
        sViewsWithIds.put(zxm.android.driver.R.id.block_contact_phone, 44);
        sViewsWithIds.put(zxm.android.driver.R.id.title_contact_phone, 45);
        sViewsWithIds.put(zxm.android.driver.R.id.contact_phone, 46);
        sViewsWithIds.put(zxm.android.driver.R.id.block_service_time, 47);
        sViewsWithIds.put(zxm.android.driver.R.id.title_service_time, 48);
        sViewsWithIds.put(zxm.android.driver.R.id.service_time, 49);
        sViewsWithIds.put(zxm.android.driver.R.id.block_insurance_time, 50);
        sViewsWithIds.put(zxm.android.driver.R.id.title_insurance_time, 51);
        sViewsWithIds.put(zxm.android.driver.R.id.insurance_time, 52);
        sViewsWithIds.put(zxm.android.driver.R.id.block_annual_verification_time, 53);
        sViewsWithIds.put(zxm.android.driver.R.id.title_annual_verification_time, 54);
        sViewsWithIds.put(zxm.android.driver.R.id.annual_verification_time, 55);
        sViewsWithIds.put(zxm.android.driver.R.id.block_mileage, 56);
        sViewsWithIds.put(zxm.android.driver.R.id.title_mileage, 57);
        sViewsWithIds.put(zxm.android.driver.R.id.mileage, 58);
        sViewsWithIds.put(zxm.android.driver.R.id.ic_more, 59);
        sViewsWithIds.put(zxm.android.driver.R.id.block_more, 60);
        sViewsWithIds.put(zxm.android.driver.R.id.block_lease_type, 61);
        sViewsWithIds.put(zxm.android.driver.R.id.title_lease_type, 62);
        sViewsWithIds.put(zxm.android.driver.R.id.lease_type, 63);
        sViewsWithIds.put(zxm.android.driver.R.id.block_lease_type_long, 64);
        sViewsWithIds.put(zxm.android.driver.R.id.title_lease_type_long, 65);
        sViewsWithIds.put(zxm.android.driver.R.id.lease_type_long_start, 66);
        sViewsWithIds.put(zxm.android.driver.R.id.line_in_long, 67);
        sViewsWithIds.put(zxm.android.driver.R.id.lease_type_long_end, 68);
        sViewsWithIds.put(zxm.android.driver.R.id.block_lease_type_bus, 69);
        sViewsWithIds.put(zxm.android.driver.R.id.title_lease_type_bus, 70);
        sViewsWithIds.put(zxm.android.driver.R.id.lease_type_bus_start, 71);
        sViewsWithIds.put(zxm.android.driver.R.id.line_in_bus, 72);
        sViewsWithIds.put(zxm.android.driver.R.id.lease_type_bus_end, 73);
        sViewsWithIds.put(zxm.android.driver.R.id.block_double_car_plate, 74);
        sViewsWithIds.put(zxm.android.driver.R.id.title_double_car_plate, 75);
        sViewsWithIds.put(zxm.android.driver.R.id.block_double_car_plate_container, 76);
        sViewsWithIds.put(zxm.android.driver.R.id.is_double_car_plate, 77);
        sViewsWithIds.put(zxm.android.driver.R.id.not_double_car_plate, 78);
        sViewsWithIds.put(zxm.android.driver.R.id.block_second_car_plate, 79);
        sViewsWithIds.put(zxm.android.driver.R.id.title_second_car_plate, 80);
        sViewsWithIds.put(zxm.android.driver.R.id.second_car_plate, 81);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 1 holds the include; it has no public field, so it is kept privately only to clear its
     * tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings walks the root once and fills an 82-slot array. Views are placed by id through
     * sViewsWithIds or by tag, and slot 2 receives the inflated title bar binding.
     */
    public ActivityAddCarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 82, sIncludes, sViewsWithIds));
    }
    /**
     * Private so the bindings array can be built once in the public constructor and then split
     * across the parent's parameter list.
     */
    private ActivityAddCarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: the title bar binding, which onFieldChange
        // handles as field 0. Each cast index must match sViewsWithIds. For example, bindings[55]
        // becomes annualVerificationTime because annual_verification_time maps to 55; a wrong
        // index binds the wrong view or throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[74]
            , (android.widget.RadioGroup) bindings[76]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[61]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[69]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[64]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[60]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[79]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (zxm.android.driver.databinding.BlockTitlebarBinding) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.EditText) bindings[33]
            , (android.widget.EditText) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.EditText) bindings[30]
            , (android.widget.EditText) bindings[36]
            , (android.widget.EditText) bindings[39]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[46]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.EditText) bindings[52]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[77]
            , (android.widget.EditText) bindings[63]
            , (android.widget.EditText) bindings[73]
            , (android.widget.EditText) bindings[71]
            , (android.widget.EditText) bindings[68]
            , (android.widget.EditText) bindings[66]
            , (android.widget.RadioGroup) bindings[25]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[27]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[26]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[67]
            , (android.widget.EditText) bindings[58]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[78]
            , (android.widget.EditText) bindings[20]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[81]
            , (android.widget.EditText) bindings[49]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[54]
            , (com.hjq.bar.TitleBar) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[48]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[4]
            );
        // Slot 0 is the root RelativeLayout; the parent has no field for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, leaving the view's tag free for
        // other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding, so a later lookup from that view finds this same
        // instance.
        setRootTag(root);
        // Runs after every field is assigned. It replaces the all-ones initial value of
        // mDirtyFlags with 0x2, so the first pass has work to do.
        invalidateAll();
    }

    /**
     * Forces a full rebind of this layout and the nested title bar.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, which the flag mapping ties to no field and so stands for a full
                // rebind; it does not set flag 0, the title bar bit.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated separately because its flags are kept apart from this
        // object's flags.
        blockTitlebar.invalidateAll();
        // Schedules executeBindings instead of running it inline, so several invalidations in a
        // row collapse into one pass.
        requestRebind();
    }

    /**
     * Reports true when this binding has any dirty bit or the title bar still has pending work.
     * For example, right after construction mDirtyFlags is 0x2, so this returns true until
     * executeBindings runs.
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

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base class keeps the owner for its own observers, then the owner is passed down so
        // the included layout uses the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * With no variables declared, the id and value are ignored and true is returned for every id,
     * including ids that belong to other layouts.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Only local field 0, the title bar binding, is observed. Any other id returns false, which
     * means no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.driver.databinding.BlockTitlebarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change, BR._all, sets flag 0 (0x1) and returns true to request a rebind.
     * Any other fieldId from the nested binding is ignored.
     */
    private boolean onChangeBlockTitlebar(zxm.android.driver.databinding.BlockTitlebarBinding BlockTitlebar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, then does the work outside it. A change that
     * arrives mid-pass sets fresh bits and leads to another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings as part of this pass, so both layouts update
        // together.
        executeBindingsOn(blockTitlebar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blockTitlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
