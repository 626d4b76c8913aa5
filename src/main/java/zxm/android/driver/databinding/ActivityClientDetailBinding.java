/*
 * Declares the typed view holder for the client detail layout. It exposes nine container views,
 * nine label TextViews and nine value views, plus a LinearLayout, a top view, a title bar and the
 * included title bar binding, all as public final fields. Eight of the value views are EditText,
 * while departmentName is a TextView, so code reading or writing them must respect those types. A
 * generated subclass locates the views and passes them to the protected constructor. The static
 * inflate and bind factories are how callers obtain an instance, each ending in a DataBindingUtil
 * call with the activity_client_detail layout id.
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

import zxm.android.driver.R;

public abstract class ActivityClientDetailBinding extends ViewDataBinding {

    @NonNull
    public final TextView departmentName;
    @NonNull
    public final LinearLayout suiLl;
    @NonNull
    public final ConstraintLayout blockDepartmentName;
    @NonNull
    public final ConstraintLayout blockTaxpayerId;
    @NonNull
    public final ConstraintLayout blockInvoiceTitle;
    @NonNull
    public final ConstraintLayout blockCompanyName;
    @NonNull
    public final ConstraintLayout blockClientIdentity;
    @NonNull
    public final ConstraintLayout blockContact;
    @NonNull
    public final ConstraintLayout blockContactPhone;
    @NonNull
    public final ConstraintLayout blockDepartment;
    @NonNull
    public final ConstraintLayout blockCompanyAddress;
    @NonNull
    public final android.view.View topView;
    @NonNull
    public final com.hjq.bar.TitleBar titleBar;
    @NonNull
    public final BlockTitlebar3Binding blockTitlebar;
    @NonNull
    public final EditText companyAddress;
    @NonNull
    public final TextView titleCompanyAddress;
    @NonNull
    public final EditText companyName;
    @NonNull
    public final TextView titleCompanyName;
    @NonNull
    public final EditText taxpayerId;
    @NonNull
    public final TextView titleTaxpayerId;
    @NonNull
    public final EditText invoiceTitle;
    @NonNull
    public final TextView titleInvoiceTitle;
    @NonNull
    public final EditText department;
    @NonNull
    public final TextView titleDepartment;
    @NonNull
    public final TextView titleDepartmentName;
    @NonNull
    public final EditText contactPhone;
    @NonNull
    public final TextView titleContactPhone;
    @NonNull
    public final EditText contact;
    @NonNull
    public final TextView titleContact;
    @NonNull
    public final EditText clientIdentity;
    @NonNull
    public final TextView titleClientIdentity;
    /**
     * The field values arrive in alphabetical parameter order, which differs from the field order,
     * so a subclass must match this sequence exactly. A swapped pair of same-typed arguments, such
     * as two EditTexts, would still compile and wire the wrong fields.
     */
    protected ActivityClientDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout blockClientIdentity, ConstraintLayout blockCompanyAddress,
            ConstraintLayout blockCompanyName, ConstraintLayout blockContact, ConstraintLayout blockContactPhone,
            ConstraintLayout blockDepartment, ConstraintLayout blockDepartmentName, ConstraintLayout blockInvoiceTitle,
            ConstraintLayout blockTaxpayerId, BlockTitlebar3Binding blockTitlebar, EditText clientIdentity,
            EditText companyAddress, EditText companyName, EditText contact, EditText contactPhone, EditText department,
            TextView departmentName, EditText invoiceTitle, LinearLayout suiLl, EditText taxpayerId, TitleBar titleBar,
            TextView titleClientIdentity, TextView titleCompanyAddress, TextView titleCompanyName,
            TextView titleContact, TextView titleContactPhone, TextView titleDepartment, TextView titleDepartmentName,
            TextView titleInvoiceTitle, TextView titleTaxpayerId, View topView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.departmentName = departmentName;
        this.suiLl = suiLl;
        this.blockDepartmentName = blockDepartmentName;
        this.blockTaxpayerId = blockTaxpayerId;
        this.blockInvoiceTitle = blockInvoiceTitle;
        this.blockCompanyName = blockCompanyName;
        this.blockClientIdentity = blockClientIdentity;
        this.blockContact = blockContact;
        this.blockContactPhone = blockContactPhone;
        this.blockDepartment = blockDepartment;
        this.blockCompanyAddress = blockCompanyAddress;
        this.topView = topView;
        this.titleBar = titleBar;
        this.blockTitlebar = blockTitlebar;
        // Runs after the assignment so the stored title bar binding is what the base class
        // registers as this binding's child.
        setContainedBinding(this.blockTitlebar);
        this.companyAddress = companyAddress;
        this.titleCompanyAddress = titleCompanyAddress;
        this.companyName = companyName;
        this.titleCompanyName = titleCompanyName;
        this.taxpayerId = taxpayerId;
        this.titleTaxpayerId = titleTaxpayerId;
        this.invoiceTitle = invoiceTitle;
        this.titleInvoiceTitle = titleInvoiceTitle;
        this.department = department;
        this.titleDepartment = titleDepartment;
        this.titleDepartmentName = titleDepartmentName;
        this.contactPhone = contactPhone;
        this.titleContactPhone = titleContactPhone;
        this.contact = contact;
        this.titleContact = titleContact;
        this.clientIdentity = clientIdentity;
        this.titleClientIdentity = titleClientIdentity;
    }

    @NonNull
    public static ActivityClientDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component; when attachToRoot is false, root only lends layout
        // parameters to the inflated tree.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityClientDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true, the inflated tree is also added to root.
        return (ActivityClientDetailBinding)DataBindingUtil.<ActivityClientDetailBinding>inflate(inflater, R.layout.activity_client_detail, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityClientDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityClientDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent, so the caller attaches the returned root view itself.
        return (ActivityClientDetailBinding)DataBindingUtil.<ActivityClientDetailBinding>inflate(inflater, R.layout.activity_client_detail, null, false, component);
    }
    public static ActivityClientDetailBinding bind(@NonNull View view) {
        // Delegates with the default component, the same fallback the inflate overloads use.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityClientDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be the root of an inflated activity_client_detail layout; the library
        // finds the binding for that layout id and the result is cast to this type.
        return (ActivityClientDetailBinding)bind(component, view, R.layout.activity_client_detail);
    }
}
