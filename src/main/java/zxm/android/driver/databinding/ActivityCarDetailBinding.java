/*
 * Gives typed fields for the views of the activity_car_detail layout: form text boxes, their title
 * labels, the ConstraintLayout rows that hold them, two radio buttons, the title bar and the
 * included title-bar binding. Callers get an instance only through the static inflate and bind
 * methods. Each one hands the layout id to the data binding library, which builds the concrete
 * subclass, and that subclass passes every view to the protected constructor below. Overloads that
 * take no component pass DataBindingUtil.getDefaultComponent(). The included title bar is kept as
 * a nested binding and registered as contained, so its pending work runs with this binding's.
 */
package zxm.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import zxm.android.driver.R;
import zxm.view.CustomDrawableSizeRadioButton;

/**
 * Abstract because the view lookup and rebinding logic sit in the subclass. The fields are final
 * and set once in the constructor, so they point at the views of one inflated tree for the whole
 * life of the binding.
 */
public abstract class ActivityCarDetailBinding extends ViewDataBinding {
  @NonNull
  public final EditText annualVerificationTime;

  @NonNull
  public final ConstraintLayout blockAnnualVerificationTime;

  @NonNull
  public final ConstraintLayout blockBrandCar;

  @NonNull
  public final ConstraintLayout blockCarColor;

  @NonNull
  public final ConstraintLayout blockCarLevel;

  @NonNull
  public final ConstraintLayout blockCarPlate;

  @NonNull
  public final ConstraintLayout blockCarRegisteredDate;

  @NonNull
  public final ConstraintLayout blockCarType;

  @NonNull
  public final ConstraintLayout blockContactPhone;

  @NonNull
  public final ConstraintLayout blockDoubleCarPlate;

  @NonNull
  public final RadioGroup blockDoubleCarPlateContainer;

  @NonNull
  public final ConstraintLayout blockDriverName;

  @NonNull
  public final ConstraintLayout blockInsuranceTime;

  @NonNull
  public final ConstraintLayout blockLeaseType;

  @NonNull
  public final ConstraintLayout blockLeaseTypeBus;

  @NonNull
  public final ConstraintLayout blockLeaseTypeLong;

  @NonNull
  public final ConstraintLayout blockMileage;

  @NonNull
  public final LinearLayout blockMore;

  @NonNull
  public final ConstraintLayout blockSeating;

  @NonNull
  public final ConstraintLayout blockSecondCarPlate;

  @NonNull
  public final ConstraintLayout blockServiceTime;

  /**
   * A nested binding rather than a View. It is the one field the constructor passes to
   * setContainedBinding, and the subclass observes it as local field 0.
   */
  @NonNull
  public final BlockTitlebar3Binding blockTitlebar;

  @NonNull
  public final EditText brandCar;

  @NonNull
  public final EditText carColor;

  @NonNull
  public final RelativeLayout carConfigCl;

  @NonNull
  public final QMUIFloatLayout carConfigFl;

  @NonNull
  public final EditText carLevel;

  @NonNull
  public final ConstraintLayout carModelCl;

  @NonNull
  public final EditText carModelEt;

  @NonNull
  public final EditText carPlate;

  @NonNull
  public final EditText carRegisteredDate;

  @NonNull
  public final EditText carType;

  @NonNull
  public final EditText contactPhone;

  @NonNull
  public final EditText driverName;

  @NonNull
  public final ImageView icMore;

  @NonNull
  public final EditText insuranceTime;

  /**
   * With notDoubleCarPlate, one of the two CustomDrawableSizeRadioButton fields.
   * blockDoubleCarPlateContainer is the only RadioGroup held here.
   */
  @NonNull
  public final CustomDrawableSizeRadioButton isDoubleCarPlate;

  @NonNull
  public final EditText leaseType;

  @NonNull
  public final EditText leaseTypeBusEnd;

  @NonNull
  public final EditText leaseTypeBusStart;

  @NonNull
  public final EditText leaseTypeLongEnd;

  @NonNull
  public final EditText leaseTypeLongStart;

  @NonNull
  public final EditText lectricDoorEt;

  @NonNull
  public final TextView lineInBus;

  @NonNull
  public final TextView lineInLong;

  @NonNull
  public final EditText mileage;

  @NonNull
  public final CustomDrawableSizeRadioButton notDoubleCarPlate;

  @NonNull
  public final EditText purchasePriceEt;

  @NonNull
  public final ImageView purchasePriceImage;

  @NonNull
  public final TextView purchasePriceTv;

  @NonNull
  public final EditText seating;

  @NonNull
  public final EditText secondCarPlate;

  @NonNull
  public final EditText serviceTime;

  @NonNull
  public final TextView titleAnnualVerificationTime;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView titleBrandCar;

  @NonNull
  public final TextView titleCarColor;

  @NonNull
  public final TextView titleCarConfig;

  @NonNull
  public final TextView titleCarLevel;

  @NonNull
  public final TextView titleCarModel;

  @NonNull
  public final TextView titleCarPlate;

  @NonNull
  public final TextView titleCarRegisteredDate;

  @NonNull
  public final TextView titleCarType;

  @NonNull
  public final TextView titleContactPhone;

  @NonNull
  public final TextView titleDoubleCarPlate;

  @NonNull
  public final TextView titleDriverName;

  @NonNull
  public final TextView titleInsuranceTime;

  @NonNull
  public final TextView titleLeaseType;

  @NonNull
  public final TextView titleLeaseTypeBus;

  @NonNull
  public final TextView titleLeaseTypeLong;

  @NonNull
  public final TextView titleMileage;

  @NonNull
  public final TextView titleSeating;

  @NonNull
  public final TextView titleSecondCarPlate;

  @NonNull
  public final TextView titleServiceTime;

  /**
   * Typed as plain View, so only View methods such as visibility or layout changes can be used on
   * it without a cast.
   */
  @NonNull
  public final View topView;

  /**
   * Parameters come in the same alphabetical order as the fields, and the subclass fills them
   * positionally from its slot array. A field added or reordered here must be matched in that
   * argument list, or a view lands in the wrong field or fails its cast. _localFieldCount sizes
   * the observer slots in the base class; the subclass passes 1 for the title bar.
   */
  protected ActivityCarDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText annualVerificationTime,
      ConstraintLayout blockAnnualVerificationTime, ConstraintLayout blockBrandCar,
      ConstraintLayout blockCarColor, ConstraintLayout blockCarLevel,
      ConstraintLayout blockCarPlate, ConstraintLayout blockCarRegisteredDate,
      ConstraintLayout blockCarType, ConstraintLayout blockContactPhone,
      ConstraintLayout blockDoubleCarPlate, RadioGroup blockDoubleCarPlateContainer,
      ConstraintLayout blockDriverName, ConstraintLayout blockInsuranceTime,
      ConstraintLayout blockLeaseType, ConstraintLayout blockLeaseTypeBus,
      ConstraintLayout blockLeaseTypeLong, ConstraintLayout blockMileage, LinearLayout blockMore,
      ConstraintLayout blockSeating, ConstraintLayout blockSecondCarPlate,
      ConstraintLayout blockServiceTime, BlockTitlebar3Binding blockTitlebar, EditText brandCar,
      EditText carColor, RelativeLayout carConfigCl, QMUIFloatLayout carConfigFl,
      EditText carLevel, ConstraintLayout carModelCl, EditText carModelEt, EditText carPlate,
      EditText carRegisteredDate, EditText carType, EditText contactPhone, EditText driverName,
      ImageView icMore, EditText insuranceTime,
      CustomDrawableSizeRadioButton isDoubleCarPlate, EditText leaseType, EditText leaseTypeBusEnd,
      EditText leaseTypeBusStart, EditText leaseTypeLongEnd, EditText leaseTypeLongStart,
      EditText lectricDoorEt, TextView lineInBus, TextView lineInLong, EditText mileage,
      CustomDrawableSizeRadioButton notDoubleCarPlate, EditText purchasePriceEt,
      ImageView purchasePriceImage, TextView purchasePriceTv, EditText seating,
      EditText secondCarPlate, EditText serviceTime, TextView titleAnnualVerificationTime,
      TitleBar titleBar, TextView titleBrandCar, TextView titleCarColor, TextView titleCarConfig,
      TextView titleCarLevel, TextView titleCarModel, TextView titleCarPlate,
      TextView titleCarRegisteredDate, TextView titleCarType, TextView titleContactPhone,
      TextView titleDoubleCarPlate, TextView titleDriverName, TextView titleInsuranceTime,
      TextView titleLeaseType, TextView titleLeaseTypeBus, TextView titleLeaseTypeLong,
      TextView titleMileage, TextView titleSeating, TextView titleSecondCarPlate,
      TextView titleServiceTime, View topView) {
    // Must run first, as Java requires. It stores the component and root and reserves the observer
    // slots before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.annualVerificationTime = annualVerificationTime;
    this.blockAnnualVerificationTime = blockAnnualVerificationTime;
    this.blockBrandCar = blockBrandCar;
    this.blockCarColor = blockCarColor;
    this.blockCarLevel = blockCarLevel;
    this.blockCarPlate = blockCarPlate;
    this.blockCarRegisteredDate = blockCarRegisteredDate;
    this.blockCarType = blockCarType;
    this.blockContactPhone = blockContactPhone;
    this.blockDoubleCarPlate = blockDoubleCarPlate;
    this.blockDoubleCarPlateContainer = blockDoubleCarPlateContainer;
    this.blockDriverName = blockDriverName;
    this.blockInsuranceTime = blockInsuranceTime;
    this.blockLeaseType = blockLeaseType;
    this.blockLeaseTypeBus = blockLeaseTypeBus;
    this.blockLeaseTypeLong = blockLeaseTypeLong;
    this.blockMileage = blockMileage;
    this.blockMore = blockMore;
    this.blockSeating = blockSeating;
    this.blockSecondCarPlate = blockSecondCarPlate;
    this.blockServiceTime = blockServiceTime;
    this.blockTitlebar = blockTitlebar;
    // Must follow the assignment above because it reads this.blockTitlebar. It ties the nested
    // title-bar binding to this one, so a rebind requested on the child goes through this binding
    // and runs in its pass.
    setContainedBinding(this.blockTitlebar);
    this.brandCar = brandCar;
    this.carColor = carColor;
    this.carConfigCl = carConfigCl;
    this.carConfigFl = carConfigFl;
    this.carLevel = carLevel;
    this.carModelCl = carModelCl;
    this.carModelEt = carModelEt;
    this.carPlate = carPlate;
    this.carRegisteredDate = carRegisteredDate;
    this.carType = carType;
    this.contactPhone = contactPhone;
    this.driverName = driverName;
    this.icMore = icMore;
    this.insuranceTime = insuranceTime;
    this.isDoubleCarPlate = isDoubleCarPlate;
    this.leaseType = leaseType;
    this.leaseTypeBusEnd = leaseTypeBusEnd;
    this.leaseTypeBusStart = leaseTypeBusStart;
    this.leaseTypeLongEnd = leaseTypeLongEnd;
    this.leaseTypeLongStart = leaseTypeLongStart;
    this.lectricDoorEt = lectricDoorEt;
    this.lineInBus = lineInBus;
    this.lineInLong = lineInLong;
    this.mileage = mileage;
    this.notDoubleCarPlate = notDoubleCarPlate;
    this.purchasePriceEt = purchasePriceEt;
    this.purchasePriceImage = purchasePriceImage;
    this.purchasePriceTv = purchasePriceTv;
    this.seating = seating;
    this.secondCarPlate = secondCarPlate;
    this.serviceTime = serviceTime;
    this.titleAnnualVerificationTime = titleAnnualVerificationTime;
    this.titleBar = titleBar;
    this.titleBrandCar = titleBrandCar;
    this.titleCarColor = titleCarColor;
    this.titleCarConfig = titleCarConfig;
    this.titleCarLevel = titleCarLevel;
    this.titleCarModel = titleCarModel;
    this.titleCarPlate = titleCarPlate;
    this.titleCarRegisteredDate = titleCarRegisteredDate;
    this.titleCarType = titleCarType;
    this.titleContactPhone = titleContactPhone;
    this.titleDoubleCarPlate = titleDoubleCarPlate;
    this.titleDriverName = titleDriverName;
    this.titleInsuranceTime = titleInsuranceTime;
    this.titleLeaseType = titleLeaseType;
    this.titleLeaseTypeBus = titleLeaseTypeBus;
    this.titleLeaseTypeLong = titleLeaseTypeLong;
    this.titleMileage = titleMileage;
    this.titleSeating = titleSeating;
    this.titleSecondCarPlate = titleSecondCarPlate;
    this.titleServiceTime = titleServiceTime;
    this.topView = topView;
  }

  @NonNull
  public static ActivityCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The library picks the binding class from the layout id and returns it as ViewDataBinding.
    // The cast succeeds as long as R.layout.activity_car_detail keeps mapping to this class;
    // otherwise a ClassCastException is thrown here. With attachToRoot false and a non-null root,
    // the root only supplies layout parameters.
    return ((ActivityCarDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_car_detail, root, attachToRoot, component));
  }

  @NonNull
  public static ActivityCarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form for callers with no parent, such as an activity that passes getRoot()
    // to setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and attachToRoot false, so the new tree is attached nowhere. The caller
    // must add getRoot() to the screen itself.
    return ((ActivityCarDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_car_detail, null, false, component));
  }

  public static ActivityCarDetailBinding bind(@NonNull View view) {
    // For a view that is already inflated; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCarDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an existing tree through the inherited static bind, using the same layout id to select
    // this class. The view must be the root of an activity_car_detail tree, or the cast fails.
    return (ActivityCarDetailBinding)bind(component, view, R.layout.activity_car_detail);
  }
}
