/*
 * Implements the car detail binding by mapping the inflated tree into a 77-slot array, passing
 * those slots to the parent's fields and clearing the tags on the two container views. Rebinding
 * is tracked in one long bitmask that is only touched inside synchronized(this). Bit 0 marks a
 * change reported by the included title bar, and bit 1 is set by invalidateAll. The binding holds
 * no variables, so setVariable stores nothing, and a binding pass only forwards to the nested
 * title-bar binding. invalidateAll, hasPendingBindings and setLifecycleOwner all pass on to that
 * nested binding as well.
 */
package zxm.android.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import zxm.android.driver.BR;

public class ActivityCarDetailBindingImpl extends ActivityCarDetailBinding {

    /**
     * Sized to the same 77 slots as the mapping array. The single entry says the view in slot 1
     * holds an include of layout block_titlebar3, whose binding goes into slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each id-carrying view to its slot index, 3 to 76. mapBindings uses this map when it
     * fills the array that the constructor reads.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(77);
        sIncludes.setIncludes(1, 
            new String[] {"block_titlebar3"},
            new int[] {2},
            new int[] {zxm.android.driver.R.layout.block_titlebar3});
        sViewsWithIds = new android.util.SparseIntArray();
        // These two keys are literal integers, not R.id references. Following the constructor,
        // slot 3 becomes topView and slot 4 becomes titleBar.
        sViewsWithIds.put(2131297517, 3);
        sViewsWithIds.put(2131297388, 4);
        // Each slot number must match the index the constructor reads. For example,
        // block_brand_car goes to slot 5, and bindings[5] is passed as the blockBrandCar argument.
        // Changing an index here alone would hand the wrong view to a field or fail its cast.
        sViewsWithIds.put(zxm.android.driver.R.id.block_brand_car, 5);
        sViewsWithIds.put(zxm.android.driver.R.id.title_brand_car, 6);
        sViewsWithIds.put(zxm.android.driver.R.id.brand_car, 7);
        sViewsWithIds.put(zxm.android.driver.R.id.block_car_type, 8);
        sViewsWithIds.put(zxm.android.driver.R.id.title_car_type, 9);
        sViewsWithIds.put(zxm.android.driver.R.id.car_type, 10);
        sViewsWithIds.put(zxm.android.driver.R.id.block_seating, 11);
        sViewsWithIds.put(zxm.android.driver.R.id.title_seating, 12);
        sViewsWithIds.put(zxm.android.driver.R.id.seating, 13);
        sViewsWithIds.put(zxm.android.driver.R.id.block_car_color, 14);
        sViewsWithIds.put(zxm.android.driver.R.id.title_car_color, 15);
        sViewsWithIds.put(zxm.android.driver.R.id.car_color, 16);
        sViewsWithIds.put(zxm.android.driver.R.id.purchase_price_tv, 17);
        sViewsWithIds.put(zxm.android.driver.R.id.purchase_price_image, 18);
        sViewsWithIds.put(zxm.android.driver.R.id.purchase_price_et, 19);
        sViewsWithIds.put(zxm.android.driver.R.id.block_car_level, 20);
        sViewsWithIds.put(zxm.android.driver.R.id.title_car_level, 21);
        sViewsWithIds.put(zxm.android.driver.R.id.car_level, 22);
        sViewsWithIds.put(zxm.android.driver.R.id.lectricDoor_et, 23);
        sViewsWithIds.put(zxm.android.driver.R.id.car_model_cl, 24);
        sViewsWithIds.put(zxm.android.driver.R.id.title_car_model, 25);
        sViewsWithIds.put(zxm.android.driver.R.id.car_model_et, 26);
        sViewsWithIds.put(zxm.android.driver.R.id.car_config_cl, 27);
        sViewsWithIds.put(zxm.android.driver.R.id.title_car_config, 28);
        sViewsWithIds.put(zxm.android.driver.R.id.car_config_fl, 29);
        sViewsWithIds.put(zxm.android.driver.R.id.block_car_plate, 30);
        sViewsWithIds.put(zxm.android.driver.R.id.title_car_plate, 31);
        sViewsWithIds.put(zxm.android.driver.R.id.car_plate, 32);
        sViewsWithIds.put(zxm.android.driver.R.id.block_car_registered_date, 33);
        sViewsWithIds.put(zxm.android.driver.R.id.title_car_registered_date, 34);
        sViewsWithIds.put(zxm.android.driver.R.id.car_registered_date, 35);
        sViewsWithIds.put(zxm.android.driver.R.id.block_driver_name, 36);
        sViewsWithIds.put(zxm.android.driver.R.id.title_driver_name, 37);
        sViewsWithIds.put(zxm.android.driver.R.id.driver_name, 38);
        sViewsWithIds.put(zxm.android.driver.R.id.block_contact_phone, 39);
        sViewsWithIds.put(zxm.android.driver.R.id.title_contact_phone, 40);
        sViewsWithIds.put(zxm.android.driver.R.id.contact_phone, 41);
        sViewsWithIds.put(zxm.android.driver.R.id.block_service_time, 42);
        sViewsWithIds.put(zxm.android.driver.R.id.title_service_time, 43);
        sViewsWithIds.put(zxm.android.driver.R.id.service_time, 44);
        sViewsWithIds.put(zxm.android.driver.R.id.block_insurance_time, 45);
        sViewsWithIds.put(zxm.android.driver.R.id.title_insurance_time, 46);
        sViewsWithIds.put(zxm.android.driver.R.id.insurance_time, 47);
        sViewsWithIds.put(zxm.android.driver.R.id.block_annual_verification_time, 48);
        sViewsWithIds.put(zxm.android.driver.R.id.title_annual_verification_time, 49);
        sViewsWithIds.put(zxm.android.driver.R.id.annual_verification_time, 50);
        sViewsWithIds.put(zxm.android.driver.R.id.block_mileage, 51);
        sViewsWithIds.put(zxm.android.driver.R.id.title_mileage, 52);
        sViewsWithIds.put(zxm.android.driver.R.id.mileage, 53);
        sViewsWithIds.put(zxm.android.driver.R.id.ic_more, 54);
        sViewsWithIds.put(zxm.android.driver.R.id.block_more, 55);
        sViewsWithIds.put(zxm.android.driver.R.id.block_lease_type, 56);
        sViewsWithIds.put(zxm.android.driver.R.id.title_lease_type, 57);
        sViewsWithIds.put(zxm.android.driver.R.id.lease_type, 58);
        sViewsWithIds.put(zxm.android.driver.R.id.block_lease_type_long, 59);
        sViewsWithIds.put(zxm.android.driver.R.id.title_lease_type_long, 60);
        sViewsWithIds.put(zxm.android.driver.R.id.lease_type_long_start, 61);
        sViewsWithIds.put(zxm.android.driver.R.id.line_in_long, 62);
        sViewsWithIds.put(zxm.android.driver.R.id.lease_type_long_end, 63);
        sViewsWithIds.put(zxm.android.driver.R.id.block_lease_type_bus, 64);
        sViewsWithIds.put(zxm.android.driver.R.id.title_lease_type_bus, 65);
        sViewsWithIds.put(zxm.android.driver.R.id.lease_type_bus_start, 66);
        sViewsWithIds.put(zxm.android.driver.R.id.line_in_bus, 67);
        sViewsWithIds.put(zxm.android.driver.R.id.lease_type_bus_end, 68);
        sViewsWithIds.put(zxm.android.driver.R.id.block_double_car_plate, 69);
        sViewsWithIds.put(zxm.android.driver.R.id.title_double_car_plate, 70);
        sViewsWithIds.put(zxm.android.driver.R.id.block_double_car_plate_container, 71);
        sViewsWithIds.put(zxm.android.driver.R.id.is_double_car_plate, 72);
        sViewsWithIds.put(zxm.android.driver.R.id.not_double_car_plate, 73);
        sViewsWithIds.put(zxm.android.driver.R.id.block_second_car_plate, 74);
        sViewsWithIds.put(zxm.android.driver.R.id.title_second_car_plate, 75);
        sViewsWithIds.put(zxm.android.driver.R.id.second_car_plate, 76);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 1, the LinearLayout that sIncludes names as the host of the title-bar include.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings walks the root's tree once and returns an Object[77], filled through
     * sViewsWithIds and sIncludes, before the private constructor runs.
     */
    public ActivityCarDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 77, sIncludes, sViewsWithIds));
    }
    private ActivityCarDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves one observer slot, local field id 0, which onFieldChange uses for
        // blockTitlebar. Every following argument casts one slot to the parent's parameter type.
        // For example, bindings[50] is the annual_verification_time EditText and fills
        // annualVerificationTime.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[69]
            , (android.widget.RadioGroup) bindings[71]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[56]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[64]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[59]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[74]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (zxm.android.driver.databinding.BlockTitlebar3Binding) bindings[2]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[16]
            , (android.widget.RelativeLayout) bindings[27]
            , (com.qmuiteam.qmui.widget.QMUIFloatLayout) bindings[29]
            , (android.widget.EditText) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.EditText) bindings[26]
            , (android.widget.EditText) bindings[32]
            , (android.widget.EditText) bindings[35]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[41]
            , (android.widget.EditText) bindings[38]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.EditText) bindings[47]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[72]
            , (android.widget.EditText) bindings[58]
            , (android.widget.EditText) bindings[68]
            , (android.widget.EditText) bindings[66]
            , (android.widget.EditText) bindings[63]
            , (android.widget.EditText) bindings[61]
            , (android.widget.EditText) bindings[23]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[62]
            , (android.widget.EditText) bindings[53]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[73]
            , (android.widget.EditText) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[76]
            , (android.widget.EditText) bindings[44]
            , (android.widget.TextView) bindings[49]
            , (com.hjq.bar.TitleBar) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[43]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the view tag once mapping has read it, for both container views that are kept
        // only here.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Records this binding on the root view so the library can later find the binding from the
        // view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, which in turn runs the title bar's
        // bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flags may be changed by notifications on other threads, so every access locks this. The
        // assignment sets 0x2 outright and clears bit 0; the title bar is invalidated on its own
        // on the next line.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock. The child is checked after the lock is released, so a
        // pending title-bar pass also counts as pending here.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId without storing anything, so calls through the generic
        // setVariable never report an unknown variable.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base class gets the owner first, then the nested binding gets the same owner, so
        // both use one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0 exists, matching the count of 1 passed to the parent constructor. Any other id
        // returns false, which asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.driver.databinding.BlockTitlebar3Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.driver.databinding.BlockTitlebar3Binding BlockTitlebar, int fieldId) {
        // Only a whole-object change, BR._all, sets bit 0 and returns true to request a rebind. A
        // change to a single field id returns false, because no view here reads the title bar's
        // fields.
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
        // The flags are copied and cleared in one locked step. A change that arrives during the
        // pass sets them again and schedules another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in this layout takes a bound value, so the only work in a pass is running the
        // nested title bar's pending bindings.
        executeBindingsOn(blockTitlebar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blockTitlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
