/*
 * Declares the typed binding for the add-staff layout. It holds final references to its section
 * containers, labels, EditText fields, TitleBar, top View and included title-bar binding, all set
 * once by the constructor. Subclasses locate each view and pass it in. Callers get an instance
 * from the static inflate overloads, which build a new view tree, or from bind, which wraps a tree
 * already inflated from activity_add_staff. The fields are never reassigned, so a reference read
 * once stays valid for the binding's life.
 */
package zxm.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;

public abstract class ActivityAddStaffBinding extends ViewDataBinding {
    @NonNull
    public final EditText addresEt;
    @NonNull
    public final ConstraintLayout blockContactPhone;
    @NonNull
    public final ConstraintLayout blockHiredate;
    @NonNull
    public final ConstraintLayout blockIdCard;
    @NonNull
    public final ConstraintLayout blockStaffName;
    @NonNull
    public final ConstraintLayout blockStaffRole;
    /**
     * This is a nested binding, not a view; its views are reached through its own fields.
     */
    @NonNull
    public final BlockTitlebarBinding blockTitlebar;
    @NonNull
    public final EditText contactPhone;
    /**
     * Unlike the section blocks, this is a LinearLayout. It and the four EditTexts addresEt,
     * drivercaridEt, emergencyPersonEt and emergencyPhoneEt have no matching title field here.
     */
    @NonNull
    public final LinearLayout driverLl;
    @NonNull
    public final EditText drivercaridEt;
    @NonNull
    public final EditText emergencyPersonEt;
    @NonNull
    public final EditText emergencyPhoneEt;
    @NonNull
    public final EditText hiredate;
    @NonNull
    public final EditText idCard;
    @NonNull
    public final EditText staffName;
    @NonNull
    public final EditText staffRole;
    /**
     * This is a TitleBar widget, separate from the included blockTitlebar binding.
     */
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView titleContactPhone;
    @NonNull
    public final TextView titleHiredate;
    @NonNull
    public final TextView titleIdCard;
    @NonNull
    public final TextView titleStaffName;
    @NonNull
    public final TextView titleStaffRole;
    @NonNull
    public final View topView;

    /**
     * Parameters follow the ASCII order of the field names, not layout order; for example,
     * driverLl comes before drivercaridEt. A subclass must pass each view in its matching
     * position. Two EditTexts passed in swapped places would still compile and run, but with the
     * wrong fields.
     */
    protected ActivityAddStaffBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , EditText addresEt
        , ConstraintLayout blockContactPhone
        , ConstraintLayout blockHiredate
        , ConstraintLayout blockIdCard
        , ConstraintLayout blockStaffName
        , ConstraintLayout blockStaffRole
        , BlockTitlebarBinding blockTitlebar
        , EditText contactPhone
        , LinearLayout driverLl
        , EditText drivercaridEt
        , EditText emergencyPersonEt
        , EditText emergencyPhoneEt
        , EditText hiredate
        , EditText idCard
        , EditText staffName
        , EditText staffRole
        , TitleBar titleBar
        , TextView titleContactPhone
        , TextView titleHiredate
        , TextView titleIdCard
        , TextView titleStaffName
        , TextView titleStaffRole
        , View topView
    ) {
        // The base class must be set up first, because setContainedBinding below works on its
        // state.
        super(_bindingComponent, _root, _localFieldCount);
        this.addresEt = addresEt;
        this.blockContactPhone = blockContactPhone;
        this.blockHiredate = blockHiredate;
        this.blockIdCard = blockIdCard;
        this.blockStaffName = blockStaffName;
        this.blockStaffRole = blockStaffRole;
        this.blockTitlebar = blockTitlebar;
        // Links the nested binding so its rebind requests go through this binding. It comes right
        // after the assignment so it receives the non-null reference.
        setContainedBinding(this.blockTitlebar);
        this.contactPhone = contactPhone;
        this.driverLl = driverLl;
        this.drivercaridEt = drivercaridEt;
        this.emergencyPersonEt = emergencyPersonEt;
        this.emergencyPhoneEt = emergencyPhoneEt;
        this.hiredate = hiredate;
        this.idCard = idCard;
        this.staffName = staffName;
        this.staffRole = staffRole;
        this.titleBar = titleBar;
        this.titleContactPhone = titleContactPhone;
        this.titleHiredate = titleHiredate;
        this.titleIdCard = titleIdCard;
        this.titleStaffName = titleStaffName;
        this.titleStaffRole = titleStaffRole;
        this.topView = topView;
    }
    @NonNull
    public static ActivityAddStaffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component set through DataBindingUtil may be null, and null is accepted.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddStaffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAddStaffBinding>inflate(inflater, zxm.android.driver.R.layout.activity_add_staff, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAddStaffBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddStaffBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root is returned unattached and no container's layout
        // params are applied.
        return DataBindingUtil.<ActivityAddStaffBinding>inflate(inflater, zxm.android.driver.R.layout.activity_add_staff, null, false, bindingComponent);
    }
    public static ActivityAddStaffBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddStaffBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Looks up the binding registered for activity_add_staff. The cast holds only when the
        // view came from that layout.
        return (ActivityAddStaffBinding)bind(bindingComponent, view, zxm.android.driver.R.layout.activity_add_staff);
    }

}
