/*
 * Holds typed references to the views of the outside rental car detail screen, so screen code can
 * read and fill them without looking views up by id. The views form seven field groups: plate,
 * type, owner name, contact phone, start time, rental time and cost. Each group has a
 * ConstraintLayout block, a TextView caption and an EditText value. A generated subclass finds the
 * views and hands them to the constructor, which stores each one once in a final field.
 */
package zxm.android.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Typed view handles for R.layout.activity_outside_rental_car_detail.
 */
public abstract class ActivityOutsideRentalCarDetailBinding extends ViewDataBinding {
  /**
   * Each block field is the ConstraintLayout of one field group. Its caption and value fields
   * share the same suffix, for example blockCarPlate, titleCarPlate and carPlate.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout blockCarOwnerName;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout blockCarPlate;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout blockCarType;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout blockContactPhone;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout blockRentalCost;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout blockRentalTime;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout blockStartTime;

  /**
   * This is the included title bar's own binding, not a View, so its back and title views are
   * reached through it.
   */
  @NonNull
  public final BlockTitlebar3Binding blockTitlebar;

  /**
   * The seven EditText fields hold the editable values of the groups.
   */
  @NonNull
  public final android.widget.EditText carOwnerName;

  @NonNull
  public final android.widget.EditText carPlate;

  @NonNull
  public final android.widget.EditText carType;

  @NonNull
  public final android.widget.EditText contactPhone;

  @NonNull
  public final android.widget.EditText rentalCost;

  @NonNull
  public final android.widget.EditText rentalTime;

  @NonNull
  public final android.widget.EditText startTime;

  /**
   * A TitleBar view that is separate from the included blockTitlebar.
   */
  @NonNull
  public final com.hjq.bar.TitleBar titleBar;

  @NonNull
  public final android.widget.TextView titleCarOwnerName;

  @NonNull
  public final android.widget.TextView titleCarPlate;

  @NonNull
  public final android.widget.TextView titleCarType;

  @NonNull
  public final android.widget.TextView titleContactPhone;

  @NonNull
  public final android.widget.TextView titleRentalCost;

  @NonNull
  public final android.widget.TextView titleRentalTime;

  @NonNull
  public final android.widget.TextView titleStartTime;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View topView;

  /**
   * The subclass must pass its casts in exactly this parameter order. Most parameters share a
   * type, so a swap would still compile but would store the wrong view.
   */
  protected ActivityOutsideRentalCarDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout blockCarOwnerName, androidx.constraintlayout.widget.ConstraintLayout blockCarPlate, androidx.constraintlayout.widget.ConstraintLayout blockCarType, androidx.constraintlayout.widget.ConstraintLayout blockContactPhone, androidx.constraintlayout.widget.ConstraintLayout blockRentalCost, androidx.constraintlayout.widget.ConstraintLayout blockRentalTime, androidx.constraintlayout.widget.ConstraintLayout blockStartTime, BlockTitlebar3Binding blockTitlebar, android.widget.EditText carOwnerName, android.widget.EditText carPlate, android.widget.EditText carType, android.widget.EditText contactPhone, android.widget.EditText rentalCost, android.widget.EditText rentalTime, android.widget.EditText startTime, com.hjq.bar.TitleBar titleBar, android.widget.TextView titleCarOwnerName, android.widget.TextView titleCarPlate, android.widget.TextView titleCarType, android.widget.TextView titleContactPhone, android.widget.TextView titleRentalCost, android.widget.TextView titleRentalTime, android.widget.TextView titleStartTime, android.view.View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockCarOwnerName = blockCarOwnerName;
    this.blockCarPlate = blockCarPlate;
    this.blockCarType = blockCarType;
    this.blockContactPhone = blockContactPhone;
    this.blockRentalCost = blockRentalCost;
    this.blockRentalTime = blockRentalTime;
    this.blockStartTime = blockStartTime;
    this.blockTitlebar = blockTitlebar;
    // Marks the included binding as contained in this one, so its rebind requests are routed
    // through this binding.
    setContainedBinding(this.blockTitlebar);
    this.carOwnerName = carOwnerName;
    this.carPlate = carPlate;
    this.carType = carType;
    this.contactPhone = contactPhone;
    this.rentalCost = rentalCost;
    this.rentalTime = rentalTime;
    this.startTime = startTime;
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
}
