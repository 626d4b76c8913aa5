/*
 * Gives the staff detail screen typed references to every view of the activity_staff_detail
 * layout. These include EditText fields for name, role, contact phone, hire date, ID card,
 * address, emergency contact and drivercaridEt, the ConstraintLayout blocks and TextView labels
 * around several of them, a LinearLayout named driverLl, and a title bar. The static factories
 * pass the layout resource to DataBindingUtil, which builds the concrete subclass and supplies
 * each view to the protected constructor in its parameter order. The included title bar comes in
 * as its own binding object and is linked as a contained binding.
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

public abstract class ActivityStaffDetailBinding extends ViewDataBinding {
  @NonNull
  public final EditText addresEt;

  @NonNull
  public final ConstraintLayout blockContactPhone;

  @NonNull
  public final ConstraintLayout blockHiredate;

  @NonNull
  public final ConstraintLayout blockIdCard;

  @NonNull
  public final ConstraintLayout blockStaffIdentity;

  @NonNull
  public final ConstraintLayout blockStaffRole;

  @NonNull
  public final BlockTitlebar3Binding blockTitlebar;

  @NonNull
  public final EditText contactPhone;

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
   * Parameters arrive in alphabetical field order. A concrete subclass must pass its views in
   * exactly this order, because the many EditText and TextView parameters of the same type would
   * accept a swapped view without a compile error.
   */
  protected ActivityStaffDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText addresEt, ConstraintLayout blockContactPhone,
      ConstraintLayout blockHiredate, ConstraintLayout blockIdCard,
      ConstraintLayout blockStaffIdentity, ConstraintLayout blockStaffRole,
      BlockTitlebar3Binding blockTitlebar, EditText contactPhone, LinearLayout driverLl,
      EditText drivercaridEt, EditText emergencyPersonEt, EditText emergencyPhoneEt,
      EditText hiredate, EditText idCard, EditText staffName, EditText staffRole, TitleBar titleBar,
      TextView titleContactPhone, TextView titleHiredate, TextView titleIdCard,
      TextView titleStaffName, TextView titleStaffRole, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addresEt = addresEt;
    this.blockContactPhone = blockContactPhone;
    this.blockHiredate = blockHiredate;
    this.blockIdCard = blockIdCard;
    this.blockStaffIdentity = blockStaffIdentity;
    this.blockStaffRole = blockStaffRole;
    this.blockTitlebar = blockTitlebar;
    // Registering the title bar as contained routes its rebind requests through this binding, so
    // both update in one pass.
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
  public static ActivityStaffDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component to DataBindingUtil's current default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStaffDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The attachToRoot flag decides whether the new view tree is added to root or only takes its
    // layout parameters.
    return DataBindingUtil.<ActivityStaffDetailBinding>inflate(inflater, zxm.android.driver.R.layout.activity_staff_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStaffDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStaffDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Creates the tree with no parent, so the caller must attach the root view itself.
    return DataBindingUtil.<ActivityStaffDetailBinding>inflate(inflater, zxm.android.driver.R.layout.activity_staff_detail, null, false, component);
  }

  public static ActivityStaffDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityStaffDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an already-inflated activity_staff_detail view tree; the cast narrows the base
    // ViewDataBinding result to this type.
    return (ActivityStaffDetailBinding)bind(component, view, zxm.android.driver.R.layout.activity_staff_detail);
  }
}
