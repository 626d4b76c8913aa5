/*
 * Holds typed references to the views of the long-rental-car form layout, and offers static
 * factories that inflate or bind that layout through DataBindingUtil. A subclass resolves each
 * view and passes it to the protected constructor, which stores it in a final field. Callers then
 * read these fields instead of looking views up by id. Every factory works on the same layout
 * resource, and the overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package zxm.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;

import zxm.android.driver.R;

public abstract class ActivityAddLongRentalCarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout blockCarPlate;

  @NonNull
  public final ConstraintLayout blockCarType;

  @NonNull
  public final ConstraintLayout blockChargeMode;

  @NonNull
  public final ConstraintLayout blockLeasee;

  @NonNull
  public final ConstraintLayout blockRentalCost;

  @NonNull
  public final ConstraintLayout blockRentalTime;

  @NonNull
  public final ConstraintLayout blockStartTime;

  /**
   * The included title-bar block is exposed as its own binding object rather than as a plain view,
   * so its views and pending bindings are reached through that object.
   */
  @NonNull
  public final BlockTitlebarBinding blockTitlebar;

  @NonNull
  public final EditText carPlate;

  @NonNull
  public final EditText carType;

  @NonNull
  public final RadioGroup chargeModeGroup;

  @NonNull
  public final EditText leasee;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final EditText rentalCost;

  @NonNull
  public final EditText rentalTime;

  @NonNull
  public final EditText startTime;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView titleCarPlate;

  @NonNull
  public final TextView titleCarType;

  @NonNull
  public final TextView titleChargeMode;

  @NonNull
  public final TextView titleLeasee;

  @NonNull
  public final TextView titleRentalCost;

  @NonNull
  public final TextView titleRentalTime;

  @NonNull
  public final TextView titleStartTime;

  @NonNull
  public final View topView;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the subclass passes
   * 1, for the included title-bar binding. The view arguments are assigned in declaration order,
   * so callers must pass them in exactly this sequence.
   */
  protected ActivityAddLongRentalCarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout blockCarPlate, ConstraintLayout blockCarType, ConstraintLayout blockChargeMode,
      ConstraintLayout blockLeasee, ConstraintLayout blockRentalCost, ConstraintLayout blockRentalTime,
      ConstraintLayout blockStartTime, BlockTitlebarBinding blockTitlebar, EditText carPlate, EditText carType,
      RadioGroup chargeModeGroup, EditText leasee, RadioButton rb1, RadioButton rb2, RadioButton rb3,
      EditText rentalCost, EditText rentalTime, EditText startTime, TitleBar titleBar, TextView titleCarPlate,
      TextView titleCarType, TextView titleChargeMode, TextView titleLeasee, TextView titleRentalCost,
      TextView titleRentalTime, TextView titleStartTime, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockCarPlate = blockCarPlate;
    this.blockCarType = blockCarType;
    this.blockChargeMode = blockChargeMode;
    this.blockLeasee = blockLeasee;
    this.blockRentalCost = blockRentalCost;
    this.blockRentalTime = blockRentalTime;
    this.blockStartTime = blockStartTime;
    this.blockTitlebar = blockTitlebar;
    // Marks the title-bar binding as contained in this one, so its rebind requests are routed
    // through this binding instead of being scheduled on their own.
    setContainedBinding(this.blockTitlebar);
    this.carPlate = carPlate;
    this.carType = carType;
    this.chargeModeGroup = chargeModeGroup;
    this.leasee = leasee;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rentalCost = rentalCost;
    this.rentalTime = rentalTime;
    this.startTime = startTime;
    this.titleBar = titleBar;
    this.titleCarPlate = titleCarPlate;
    this.titleCarType = titleCarType;
    this.titleChargeMode = titleChargeMode;
    this.titleLeasee = titleLeasee;
    this.titleRentalCost = titleRentalCost;
    this.titleRentalTime = titleRentalTime;
    this.titleStartTime = titleStartTime;
    this.topView = topView;
  }

  @NonNull
  public static ActivityAddLongRentalCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument overload, using the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddLongRentalCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters and the
    // inflated view stays detached from it.
    return (ActivityAddLongRentalCarBinding)DataBindingUtil.inflate(inflater, R.layout.activity_add_long_rental_car, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddLongRentalCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument overload below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddLongRentalCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // Inflates with no parent at all, so the root view gets no layout parameters from a container
    // and is not attached anywhere.
    return (ActivityAddLongRentalCarBinding)DataBindingUtil.inflate(inflater, R.layout.activity_add_long_rental_car, null, false, component);
  }

  /**
   * Same as the two-argument bind, using the default component.
   */
  public static ActivityAddLongRentalCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAddLongRentalCarBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view that was already inflated from this same layout, looked up by its layout id,
    // instead of inflating a new one.
    return (ActivityAddLongRentalCarBinding)bind(component, view, R.layout.activity_add_long_rental_car);
  }
}
