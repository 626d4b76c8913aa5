/*
 * Declares typed, non-null references to every view of the outside-rental-car form, plus the
 * factory methods that build them. The inflate overloads parse
 * R.layout.activity_add_outside_rental_car through DataBindingUtil, and the bind overloads attach
 * to a view already inflated from that layout. Overloads without a DataBindingComponent argument
 * use DataBindingUtil.getDefaultComponent. The protected constructor stores each view once and
 * links the included title bar binding to this binding as its container.
 */
package zxm.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Abstract, so callers get instances only from inflate or bind, which return the implementation
 * DataBindingUtil creates for this layout.
 */
public abstract class ActivityAddOutsideRentalCarBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreements;

  @NonNull
  public final ConstraintLayout blockAgreement;

  @NonNull
  public final ConstraintLayout blockCarOwnerName;

  @NonNull
  public final ConstraintLayout blockCarPlate;

  @NonNull
  public final ConstraintLayout blockCarType;

  @NonNull
  public final ConstraintLayout blockContactPhone;

  @NonNull
  public final ConstraintLayout blockRentalCost;

  @NonNull
  public final ConstraintLayout blockRentalTime;

  @NonNull
  public final ConstraintLayout blockStartTime;

  /**
   * A nested binding for the included title bar layout rather than a view; the title bar's own
   * views are reached through its fields.
   */
  @NonNull
  public final BlockTitlebarBinding blockTitlebar;

  @NonNull
  public final EditText carOwnerName;

  @NonNull
  public final EditText carPlate;

  @NonNull
  public final EditText carType;

  @NonNull
  public final TextView clickToUpload;

  @NonNull
  public final EditText contactPhone;

  @NonNull
  public final EditText rentalCost;

  @NonNull
  public final EditText rentalTime;

  @NonNull
  public final EditText startTime;

  @NonNull
  public final TextView titleAgreement;

  /**
   * A TitleBar widget from an external library, separate from the included title bar held in
   * blockTitlebar.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView titleCarOwnerName;

  @NonNull
  public final TextView titleCarPlate;

  @NonNull
  public final TextView titleCarType;

  @NonNull
  public final TextView titleContactPhone;

  @NonNull
  public final TextView titleRentalCost;

  @NonNull
  public final TextView titleRentalTime;

  @NonNull
  public final TextView titleStartTime;

  @NonNull
  public final View topView;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; every
   * view argument is stored unchanged.
   */
  protected ActivityAddOutsideRentalCarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView agreements, ConstraintLayout blockAgreement, ConstraintLayout blockCarOwnerName,
      ConstraintLayout blockCarPlate, ConstraintLayout blockCarType, ConstraintLayout blockContactPhone,
      ConstraintLayout blockRentalCost, ConstraintLayout blockRentalTime, ConstraintLayout blockStartTime,
      BlockTitlebarBinding blockTitlebar, EditText carOwnerName, EditText carPlate, EditText carType,
      TextView clickToUpload, EditText contactPhone, EditText rentalCost, EditText rentalTime, EditText startTime,
      TextView titleAgreement, TitleBar titleBar, TextView titleCarOwnerName, TextView titleCarPlate,
      TextView titleCarType, TextView titleContactPhone, TextView titleRentalCost, TextView titleRentalTime,
      TextView titleStartTime, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreements = agreements;
    this.blockAgreement = blockAgreement;
    this.blockCarOwnerName = blockCarOwnerName;
    this.blockCarPlate = blockCarPlate;
    this.blockCarType = blockCarType;
    this.blockContactPhone = blockContactPhone;
    this.blockRentalCost = blockRentalCost;
    this.blockRentalTime = blockRentalTime;
    this.blockStartTime = blockStartTime;
    this.blockTitlebar = blockTitlebar;
    // Runs after the field is assigned, linking the title bar binding to this one as its
    // container.
    setContainedBinding(this.blockTitlebar);
    this.carOwnerName = carOwnerName;
    this.carPlate = carPlate;
    this.carType = carType;
    this.clickToUpload = clickToUpload;
    this.contactPhone = contactPhone;
    this.rentalCost = rentalCost;
    this.rentalTime = rentalTime;
    this.startTime = startTime;
    this.titleAgreement = titleAgreement;
    this.titleBar = titleBar;
    this.titleCarOwnerName = titleCarOwnerName;
    this.titleCarPlate = titleCarPlate;
    this.titleCarType = titleCarType;
    this.titleContactPhone = titleContactPhone;
    this.titleRentalCost = titleRentalCost;
    this.titleRentalTime = titleRentalTime;
    this.titleStartTime = titleStartTime;
    this.topView = topView;
  }

  @NonNull
  public static ActivityAddOutsideRentalCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set, and keeps the caller's parent
    // and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddOutsideRentalCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true and a non-null root the inflated view is added to root; with
    // attachToRoot false a non-null root only supplies layout parameters.
    return (ActivityAddOutsideRentalCarBinding)DataBindingUtil.<ActivityAddOutsideRentalCarBinding>inflate(inflater, R.layout.activity_add_outside_rental_car, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAddOutsideRentalCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddOutsideRentalCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attaching, so the root view gets no layout parameters from a container, and
    // the caller adds it to a hierarchy itself.
    return (ActivityAddOutsideRentalCarBinding)DataBindingUtil.<ActivityAddOutsideRentalCarBinding>inflate(inflater, R.layout.activity_add_outside_rental_car, null, false, bindingComponent);
  }

  /**
   * Binds a view that already exists, using the default component.
   */
  public static ActivityAddOutsideRentalCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAddOutsideRentalCarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells the library which binding to create for the view, so the view must be
    // the root inflated from activity_add_outside_rental_car.
    return (ActivityAddOutsideRentalCarBinding)bind(bindingComponent, view, R.layout.activity_add_outside_rental_car);
  }
}
