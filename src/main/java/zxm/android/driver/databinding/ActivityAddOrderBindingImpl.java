/*
 * Connects the add-order screen's inflated view tree to typed fields: a static table assigns each
 * view a slot, mapBindings fills a 122-slot array from it once, and the private constructor hands
 * the slots to the superclass and marks everything dirty. The only observed child is the included
 * title bar binding, local field 0, whose changes set dirty bit 0. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass the call on to that title
 * bar binding. mDirtyFlags is read and written only under the instance lock, so a change that
 * arrives during a binding pass schedules another pass.
 */
package zxm.android.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds no expression state of its own: a binding pass here evaluates nothing beyond running the
 * title bar binding's pending work.
 */
public class ActivityAddOrderBindingImpl extends ActivityAddOrderBinding {

    /**
     * Describes the single include: which container slot holds it, the tag and layout it has, and
     * which slot receives its binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lookup from view id to binding slot, used by mapBindings for views that are found by id
     * rather than by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 122 here must equal the slot count passed to mapBindings in the public constructor,
        // since both describe the same bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(122);
        // Slot 1, the LinearLayout later stored as layoutLll, contains the block_titlebar include;
        // that subtree is bound as a BlockTitlebarBinding and placed in slot 2, which the
        // constructor casts to that type.
        sIncludes.setIncludes(1, 
            new String[] {"block_titlebar"},
            new int[] {2},
            new int[] {zxm.android.driver.R.layout.block_titlebar});
        // Maps view ids to slots 3 to 121. An id missing from this map leaves its slot null, and
        // the constructor would then pass null into a field declared non-null. Each slot's id is the
        // one of the field it fills, the id the add-order screen also finds the view by.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 3 because 0, 1 and 2 are taken by the root, the include container and the
        // include's binding.
        sViewsWithIds.put(zxm.android.driver.R.id.block_titlebar2, 3);
        sViewsWithIds.put(2131297517, 4);
        sViewsWithIds.put(zxm.android.driver.R.id.back, 5);
        // Ids may come from another module's R class, as here for slot 6; the view carrying that
        // id must still be the TextView that the constructor casts slot 6 to.
        sViewsWithIds.put(updatelibrary.R.id.title_tv, 6);
        sViewsWithIds.put(zxm.android.driver.R.id.addCarUse, 7);
        sViewsWithIds.put(zxm.android.driver.R.id.ic_add, 8);
        // Slot 9 is cast to NestedScrollView in the constructor, so the view with this id must be
        // of that class or a subclass.
        sViewsWithIds.put(updatelibrary.R.id.scrollView, 9);
        sViewsWithIds.put(zxm.android.driver.R.id.block_use_car_mode, 10);
        sViewsWithIds.put(zxm.android.driver.R.id.title_use_car_mode, 11);
        sViewsWithIds.put(zxm.android.driver.R.id.rg_rv, 12);
        sViewsWithIds.put(zxm.android.driver.R.id.block_car_level, 13);
        sViewsWithIds.put(zxm.android.driver.R.id.title_car_level, 14);
        sViewsWithIds.put(zxm.android.driver.R.id.car_level, 15);
        sViewsWithIds.put(zxm.android.driver.R.id.car_level_arr, 16);
        sViewsWithIds.put(zxm.android.driver.R.id.block_brand_car, 17);
        sViewsWithIds.put(zxm.android.driver.R.id.title_brand_car, 18);
        sViewsWithIds.put(zxm.android.driver.R.id.brand_car, 19);
        sViewsWithIds.put(zxm.android.driver.R.id.brand_car_arr, 20);
        sViewsWithIds.put(zxm.android.driver.R.id.user_long_car_time_layout, 21);
        sViewsWithIds.put(zxm.android.driver.R.id.use_car_tv, 22);
        sViewsWithIds.put(zxm.android.driver.R.id.use_car_et, 23);
        sViewsWithIds.put(zxm.android.driver.R.id.use_car_tv_arr, 24);
        sViewsWithIds.put(zxm.android.driver.R.id.rent_time_tv, 25);
        sViewsWithIds.put(zxm.android.driver.R.id.rent_time_et, 26);
        sViewsWithIds.put(zxm.android.driver.R.id.rent_time_et_arr, 27);
        sViewsWithIds.put(zxm.android.driver.R.id.ues_end_car_tv, 28);
        sViewsWithIds.put(zxm.android.driver.R.id.ues_end_time_tv, 29);
        sViewsWithIds.put(zxm.android.driver.R.id.ues_order_time_layout, 30);
        sViewsWithIds.put(zxm.android.driver.R.id.block_start_time, 31);
        sViewsWithIds.put(zxm.android.driver.R.id.title_start_time, 32);
        sViewsWithIds.put(zxm.android.driver.R.id.start_time, 33);
        sViewsWithIds.put(zxm.android.driver.R.id.start_time_arr, 34);
        sViewsWithIds.put(zxm.android.driver.R.id.block_end_time, 35);
        sViewsWithIds.put(zxm.android.driver.R.id.title_end_time, 36);
        sViewsWithIds.put(zxm.android.driver.R.id.end_time, 37);
        sViewsWithIds.put(zxm.android.driver.R.id.end_time_arr, 38);
        sViewsWithIds.put(zxm.android.driver.R.id.block_use_day_count, 39);
        sViewsWithIds.put(zxm.android.driver.R.id.title_use_day_count, 40);
        sViewsWithIds.put(zxm.android.driver.R.id.use_day_count, 41);
        sViewsWithIds.put(zxm.android.driver.R.id.block_start_address, 42);
        sViewsWithIds.put(zxm.android.driver.R.id.title_start_address, 43);
        sViewsWithIds.put(zxm.android.driver.R.id.start_address, 44);
        sViewsWithIds.put(zxm.android.driver.R.id.start_address_arr, 45);
        sViewsWithIds.put(zxm.android.driver.R.id.block_end_address, 46);
        sViewsWithIds.put(zxm.android.driver.R.id.title_end_address, 47);
        sViewsWithIds.put(zxm.android.driver.R.id.end_address, 48);
        sViewsWithIds.put(zxm.android.driver.R.id.end_address_arr, 49);
        sViewsWithIds.put(zxm.android.driver.R.id.block_use_car_count, 50);
        sViewsWithIds.put(zxm.android.driver.R.id.title_use_car_count, 51);
        sViewsWithIds.put(zxm.android.driver.R.id.use_car_count, 52);
        sViewsWithIds.put(zxm.android.driver.R.id.block_seating, 53);
        sViewsWithIds.put(zxm.android.driver.R.id.title_seating, 54);
        sViewsWithIds.put(zxm.android.driver.R.id.seating, 55);
        sViewsWithIds.put(zxm.android.driver.R.id.seating_arr, 56);
        sViewsWithIds.put(zxm.android.driver.R.id.block_journey_desc, 57);
        sViewsWithIds.put(zxm.android.driver.R.id.title_journey_desc, 58);
        sViewsWithIds.put(zxm.android.driver.R.id.journey_desc, 59);
        sViewsWithIds.put(zxm.android.driver.R.id.flightNum_desc, 60);
        sViewsWithIds.put(zxm.android.driver.R.id.title_flightNum_desc, 61);
        sViewsWithIds.put(zxm.android.driver.R.id.flightNum_desc_et, 62);
        sViewsWithIds.put(zxm.android.driver.R.id.driver_cl, 63);
        sViewsWithIds.put(zxm.android.driver.R.id.tisp_door, 64);
        sViewsWithIds.put(zxm.android.driver.R.id.lectricDoor, 65);
        sViewsWithIds.put(zxm.android.driver.R.id.lectricDoor_y, 66);
        sViewsWithIds.put(zxm.android.driver.R.id.lectricDoor_n, 67);
        sViewsWithIds.put(zxm.android.driver.R.id.selfdriving_layout, 68);
        sViewsWithIds.put(zxm.android.driver.R.id.show_pic_ll, 69);
        sViewsWithIds.put(zxm.android.driver.R.id.image_head_view, 70);
        sViewsWithIds.put(zxm.android.driver.R.id.ic_delete_imagea, 71);
        sViewsWithIds.put(zxm.android.driver.R.id.add_pic_ll, 72);
        sViewsWithIds.put(zxm.android.driver.R.id.idcard_positive_ll, 73);
        sViewsWithIds.put(zxm.android.driver.R.id.idcard_positive_image, 74);
        sViewsWithIds.put(zxm.android.driver.R.id.idcard_positive_delet, 75);
        sViewsWithIds.put(zxm.android.driver.R.id.add_idcard_positive_pic_ll, 76);
        sViewsWithIds.put(zxm.android.driver.R.id.idcard_reverse_pic_ll, 77);
        sViewsWithIds.put(zxm.android.driver.R.id.idcard_reverse_image, 78);
        sViewsWithIds.put(zxm.android.driver.R.id.idcard_reverse_delete, 79);
        sViewsWithIds.put(zxm.android.driver.R.id.add_idcard_reverse_pic_ll, 80);
        sViewsWithIds.put(zxm.android.driver.R.id.block_take_car, 81);
        sViewsWithIds.put(zxm.android.driver.R.id.title_own_car_mode, 82);
        sViewsWithIds.put(zxm.android.driver.R.id.own_car_rb_rv, 83);
        sViewsWithIds.put(zxm.android.driver.R.id.block_send_address, 84);
        sViewsWithIds.put(zxm.android.driver.R.id.title_send_address, 85);
        sViewsWithIds.put(zxm.android.driver.R.id.send_address, 86);
        sViewsWithIds.put(zxm.android.driver.R.id.block_receive_address, 87);
        sViewsWithIds.put(zxm.android.driver.R.id.title_receive_address, 88);
        sViewsWithIds.put(zxm.android.driver.R.id.receive_address, 89);
        sViewsWithIds.put(zxm.android.driver.R.id.tick_car_address_ll, 90);
        sViewsWithIds.put(zxm.android.driver.R.id.pull_car_address_tv, 91);
        sViewsWithIds.put(zxm.android.driver.R.id.pull_car_address_et, 92);
        sViewsWithIds.put(zxm.android.driver.R.id.push_car_address_tv, 93);
        sViewsWithIds.put(zxm.android.driver.R.id.push_car_address_et, 94);
        sViewsWithIds.put(zxm.android.driver.R.id.remark_desc, 95);
        sViewsWithIds.put(zxm.android.driver.R.id.title_remark_desc, 96);
        sViewsWithIds.put(zxm.android.driver.R.id.remark_desc_et, 97);
        sViewsWithIds.put(zxm.android.driver.R.id.block_leasee, 98);
        sViewsWithIds.put(zxm.android.driver.R.id.title_leasee, 99);
        sViewsWithIds.put(zxm.android.driver.R.id.leasee, 100);
        sViewsWithIds.put(zxm.android.driver.R.id.leasee_arr, 101);
        sViewsWithIds.put(zxm.android.driver.R.id.block_order_contact, 102);
        sViewsWithIds.put(zxm.android.driver.R.id.title_order_contact, 103);
        sViewsWithIds.put(zxm.android.driver.R.id.order_contact, 104);
        sViewsWithIds.put(zxm.android.driver.R.id.block_order_contact_phone, 105);
        sViewsWithIds.put(zxm.android.driver.R.id.title_order_contact_phone, 106);
        sViewsWithIds.put(zxm.android.driver.R.id.order_contact_phone, 107);
        sViewsWithIds.put(zxm.android.driver.R.id.passengers_layout, 108);
        sViewsWithIds.put(zxm.android.driver.R.id.block_passenger_contact, 109);
        sViewsWithIds.put(zxm.android.driver.R.id.title_passenger_contact, 110);
        sViewsWithIds.put(zxm.android.driver.R.id.passenger_contact, 111);
        sViewsWithIds.put(zxm.android.driver.R.id.block_passenger_contact_phone, 112);
        sViewsWithIds.put(zxm.android.driver.R.id.title_passenger_contact_phone, 113);
        sViewsWithIds.put(zxm.android.driver.R.id.passenger_contact_phone, 114);
        sViewsWithIds.put(zxm.android.driver.R.id.title_guest_tv, 115);
        sViewsWithIds.put(zxm.android.driver.R.id.add_guest_et, 116);
        sViewsWithIds.put(zxm.android.driver.R.id.guest_rv, 117);
        sViewsWithIds.put(zxm.android.driver.R.id.guest_cl, 118);
        sViewsWithIds.put(zxm.android.driver.R.id.onClick_confirm_btn, 119);
        sViewsWithIds.put(zxm.android.driver.R.id.t_view, 120);
        // This entry fills slot 121, the highest index of the 122-slot array; a new view would
        // need slot 122 and a larger count both here in IncludedLayouts and in the mapBindings
        // call.
        sViewsWithIds.put(zxm.android.driver.R.id.topView_h, 121);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks the root's view tree once, using the include and id tables above, and
     * returns a 122-element array indexed by slot, which the private constructor then unpacks.
     */
    public ActivityAddOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 122, sIncludes, sViewsWithIds));
    }
    private ActivityAddOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the title bar binding is field 0, the id
        // onFieldChange switches on. Each cast turns one slot into the type of the matching
        // superclass parameter, so a view whose class differs from its slot's cast throws
        // ClassCastException here; for example slot 116, filled from add_guest_et, must be a
        // ScEditText.
        super(bindingComponent, root, 1
            , (zxm.android.driver.view.ScEditText) bindings[116]
            , (android.widget.LinearLayout) bindings[76]
            , (android.widget.LinearLayout) bindings[80]
            , (android.widget.LinearLayout) bindings[72]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[98]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[102]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[105]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[109]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[112]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[87]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[84]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[81]
            , (zxm.android.driver.databinding.BlockTitlebarBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (zxm.android.driver.view.ScEditText) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (zxm.android.driver.view.ScEditText) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[63]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[48]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.EditText) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[60]
            , (android.widget.EditText) bindings[62]
            , (android.widget.RelativeLayout) bindings[118]
            , (androidx.recyclerview.widget.RecyclerView) bindings[117]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[71]
            , (android.widget.ImageView) bindings[75]
            , (android.widget.ImageView) bindings[74]
            , (android.widget.FrameLayout) bindings[73]
            , (android.widget.ImageView) bindings[79]
            , (android.widget.ImageView) bindings[78]
            , (android.widget.FrameLayout) bindings[77]
            , (android.widget.ImageView) bindings[70]
            , (android.widget.EditText) bindings[59]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[100]
            , (android.widget.ImageView) bindings[101]
            , (android.widget.RadioGroup) bindings[65]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[67]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[66]
            , (android.widget.Button) bindings[119]
            , (zxm.android.driver.view.ScEditText) bindings[104]
            , (zxm.android.driver.view.ScEditText) bindings[107]
            , (androidx.recyclerview.widget.RecyclerView) bindings[83]
            , (zxm.android.driver.view.ScEditText) bindings[111]
            , (zxm.android.driver.view.ScEditText) bindings[114]
            , (android.widget.LinearLayout) bindings[108]
            , (android.widget.EditText) bindings[92]
            , (android.widget.TextView) bindings[91]
            , (android.widget.EditText) bindings[94]
            , (android.widget.TextView) bindings[93]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (zxm.android.driver.view.ScEditText) bindings[89]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[95]
            , (android.widget.EditText) bindings[97]
            , (android.widget.EditText) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (android.widget.EditText) bindings[55]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.LinearLayout) bindings[68]
            , (android.widget.EditText) bindings[86]
            , (android.widget.FrameLayout) bindings[69]
            , (android.widget.EditText) bindings[44]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.EditText) bindings[33]
            , (android.widget.ImageView) bindings[34]
            , (android.view.View) bindings[120]
            , (android.widget.TextView) bindings[121]
            , (android.widget.LinearLayout) bindings[90]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[115]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[99]
            , (android.widget.TextView) bindings[103]
            , (android.widget.TextView) bindings[106]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[110]
            , (android.widget.TextView) bindings[113]
            , (android.widget.TextView) bindings[88]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[40]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[28]
            , (android.widget.EditText) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[52]
            , (android.widget.EditText) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.EditText) bindings[41]
            , (android.widget.LinearLayout) bindings[21]
            );
        // Slots 0 and 1 have no entries in the id table, so they are matched through their layout
        // tags, and those tags are cleared once mapping is done.
        this.layoutLll.setTag(null);
        // The root RelativeLayout is kept in a private field because slot 0 is not among the views
        // passed to the superclass.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Marks all state dirty so the first pass runs executeBindings; it has to come last
        // because invalidateAll uses blockTitlebar, which the super call sets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: only bit 1, the catch-all, is left set, which keeps
                // hasPendingBindings true until the next pass clears it.
                mDirtyFlags = 0x2L;
        }
        // The title bar binding keeps its own dirty flags, so it is invalidated separately;
        // executeBindings only runs the title bar's pending work.
        blockTitlebar.invalidateAll();
        // Schedules a binding pass instead of running one immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the catch-all bit 1 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's flags can be clear while the title bar still has work queued, so the
        // title bar binding is asked as well.
        if (blockTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and value without storing anything and reports true; nothing
        // executeBindings reads depends on it.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar binding gets the same owner, so whatever it observes follows this screen's
        // lifecycle.
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed, matching the count of 1 given to the superclass; any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.driver.databinding.BlockTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.driver.databinding.BlockTitlebarBinding BlockTitlebar, int fieldId) {
        switch (fieldId) {
            // Only the catch-all _all id marks bit 0 dirty; a change reported for a single
            // property of the title bar falls through to false and asks this parent for no rebind.
            case zxm.android.driver.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                // Returning true tells the framework that this binding needs a new pass.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a flag set while bindings run is kept for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings now, so the child is up to date when this pass
        // ends.
        executeBindingsOn(blockTitlebar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blockTitlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
