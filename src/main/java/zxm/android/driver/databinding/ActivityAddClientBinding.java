/*
 * Holds a typed, final reference to each view of the activity_add_client layout and offers static
 * factories that inflate or bind that layout through DataBindingUtil. The form is built from nine
 * blocks, each a ConstraintLayout holding a title TextView and an EditText, plus a title bar, a
 * top view, a LinearLayout and an included title bar binding. The constructor takes the views in
 * alphabetical order of field name and registers the included binding as a contained binding, so
 * the base class can pass lifecycle and rebind work on to it. Callers either inflate a new
 * hierarchy or bind a view that already holds this layout.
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

/**
 * Fields are final and set once in the constructor; each block field pairs with an EditText and a
 * title TextView of the same stem, e.g. blockTaxpayerId, taxpayerId and titleTaxpayerId.
 */
public abstract class ActivityAddClientBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout blockClientIdentity;

  @NonNull
  public final ConstraintLayout blockCompanyAddress;

  @NonNull
  public final ConstraintLayout blockCompanyName;

  @NonNull
  public final ConstraintLayout blockContact;

  @NonNull
  public final ConstraintLayout blockContactPhone;

  @NonNull
  public final ConstraintLayout blockDepartment;

  @NonNull
  public final ConstraintLayout blockDepartmentName;

  @NonNull
  public final ConstraintLayout blockInvoiceTitle;

  @NonNull
  public final ConstraintLayout blockTaxpayerId;

  /**
   * A nested binding object for an included layout, not a view; its own views are reached through
   * it.
   */
  @NonNull
  public final BlockTitlebarBinding blockTitlebar;

  @NonNull
  public final EditText clientIdentity;

  @NonNull
  public final EditText companyAddress;

  @NonNull
  public final EditText companyName;

  @NonNull
  public final EditText contact;

  @NonNull
  public final EditText contactPhone;

  @NonNull
  public final EditText department;

  @NonNull
  public final EditText departmentName;

  @NonNull
  public final EditText invoiceTitle;

  /**
   * Unlike the blocks, this is a LinearLayout rather than a ConstraintLayout, so code that treats
   * every block the same way must allow for its type.
   */
  @NonNull
  public final LinearLayout suiLl;

  @NonNull
  public final EditText taxpayerId;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView titleClientIdentity;

  @NonNull
  public final TextView titleCompanyAddress;

  @NonNull
  public final TextView titleCompanyName;

  @NonNull
  public final TextView titleContact;

  @NonNull
  public final TextView titleContactPhone;

  @NonNull
  public final TextView titleDepartment;

  @NonNull
  public final TextView titleDepartmentName;

  @NonNull
  public final TextView titleInvoiceTitle;

  @NonNull
  public final TextView titleTaxpayerId;

  @NonNull
  public final View topView;

  /**
   * Parameter order follows the field names, not the on-screen order, so a subclass must pass each
   * view in exactly this position or a cast will put the wrong view in a field.
   */
  protected ActivityAddClientBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout blockClientIdentity, ConstraintLayout blockCompanyAddress,
      ConstraintLayout blockCompanyName, ConstraintLayout blockContact,
      ConstraintLayout blockContactPhone, ConstraintLayout blockDepartment,
      ConstraintLayout blockDepartmentName, ConstraintLayout blockInvoiceTitle,
      ConstraintLayout blockTaxpayerId, BlockTitlebarBinding blockTitlebar, EditText clientIdentity,
      EditText companyAddress, EditText companyName, EditText contact, EditText contactPhone,
      EditText department, EditText departmentName, EditText invoiceTitle, LinearLayout suiLl,
      EditText taxpayerId, TitleBar titleBar, TextView titleClientIdentity,
      TextView titleCompanyAddress, TextView titleCompanyName, TextView titleContact,
      TextView titleContactPhone, TextView titleDepartment, TextView titleDepartmentName,
      TextView titleInvoiceTitle, TextView titleTaxpayerId, View topView) {
    // _localFieldCount tells the base class how many observable local fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.blockClientIdentity = blockClientIdentity;
    this.blockCompanyAddress = blockCompanyAddress;
    this.blockCompanyName = blockCompanyName;
    this.blockContact = blockContact;
    this.blockContactPhone = blockContactPhone;
    this.blockDepartment = blockDepartment;
    this.blockDepartmentName = blockDepartmentName;
    this.blockInvoiceTitle = blockInvoiceTitle;
    this.blockTaxpayerId = blockTaxpayerId;
    this.blockTitlebar = blockTitlebar;
    // Must follow the assignment above because it reads this.blockTitlebar; without it the
    // included binding would not be linked to this one.
    setContainedBinding(this.blockTitlebar);
    this.clientIdentity = clientIdentity;
    this.companyAddress = companyAddress;
    this.companyName = companyName;
    this.contact = contact;
    this.contactPhone = contactPhone;
    this.department = department;
    this.departmentName = departmentName;
    this.invoiceTitle = invoiceTitle;
    this.suiLl = suiLl;
    this.taxpayerId = taxpayerId;
    this.titleBar = titleBar;
    this.titleClientIdentity = titleClientIdentity;
    this.titleCompanyAddress = titleCompanyAddress;
    this.titleCompanyName = titleCompanyName;
    this.titleContact = titleContact;
    this.titleContactPhone = titleContactPhone;
    this.titleDepartment = titleDepartment;
    this.titleDepartmentName = titleDepartmentName;
    this.titleInvoiceTitle = titleInvoiceTitle;
    this.titleTaxpayerId = titleTaxpayerId;
    this.topView = topView;
  }

  @NonNull
  public static ActivityAddClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent _bindingComponent) {
    // With attachToRoot true and a non-null root, the new hierarchy is added to root; with false,
    // root only supplies layout parameters.
    return ((ActivityAddClientBinding)DataBindingUtil.inflate(inflater, R.layout.activity_add_client, root, attachToRoot, _bindingComponent));
  }

  @NonNull
  public static ActivityAddClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent _bindingComponent) {
    // With no parent and no attach, the caller must add the returned root view to a hierarchy.
    return ((ActivityAddClientBinding)DataBindingUtil.inflate(inflater, R.layout.activity_add_client, null, false, _bindingComponent));
  }

  public static ActivityAddClientBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAddClientBinding bind(@NonNull View view,
      @Nullable DataBindingComponent _bindingComponent) {
    // The layout id tells the base lookup which binding to build for a view already inflated from
    // this layout.
    return (ActivityAddClientBinding)bind(_bindingComponent, view, R.layout.activity_add_client);
  }
}
