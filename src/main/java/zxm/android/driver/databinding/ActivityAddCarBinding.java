/*
 * Holds typed references to the views of the add-car screen layout and provides static factories
 * that inflate or bind that layout. The protected constructor receives each view and stores it in
 * a public final field, so callers can read the views and attach listeners to them without looking
 * them up by id. The constructor also registers the included title bar binding as a contained
 * binding, so it is tied to this one. Every inflate overload passes R.layout.activity_add_car to
 * DataBindingUtil and casts the result, and each bind overload passes the same layout id.
 * ActivityAddCarBindingImpl supplies the view lookup and the rebinding logic.
 */
package zxm.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import zxm.view.CustomDrawableSizeRadioButton;

/**
 * Abstract because it only declares the view fields and factories; the concrete instance returned
 * by inflate or bind is the subclass that fills these fields from the inflated tree.
 */
public abstract class ActivityAddCarBinding extends ViewDataBinding {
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

  /**
   * Unlike the other block fields, which are ConstraintLayout or LinearLayout containers, this one
   * is typed as a RadioGroup, so code can query or change its checked state directly.
   */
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

  /**
   * A LinearLayout rather than a ConstraintLayout, and named differently from the per-field rows,
   * so it does not follow the title, value and row pattern of the other block fields.
   */
  @NonNull
  public final LinearLayout blockMore;

  @NonNull
  public final ConstraintLayout blockSeating;

  @NonNull
  public final ConstraintLayout blockSecondCarPlate;

  @NonNull
  public final ConstraintLayout blockServiceTime;

  /**
   * This is a nested binding object for an included layout, not a View; its own fields give access
   * to the title bar's views.
   */
  @NonNull
  public final BlockTitlebarBinding blockTitlebar;

  @NonNull
  public final EditText brandCar;

  @NonNull
  public final EditText carColor;

  @NonNull
  public final ConstraintLayout carConfigCl;

  @NonNull
  public final EditText carConfigEt;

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

  /**
   * Typed as a TextView, not an EditText like most value fields, so it has no editing behaviour of
   * its own.
   */
  @NonNull
  public final TextView contacts;

  /**
   * Also a TextView, so the driver name shown here is set from code rather than typed into an edit
   * field.
   */
  @NonNull
  public final TextView driverName;

  @NonNull
  public final ImageView icMore;

  @NonNull
  public final EditText insuranceTime;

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

  /**
   * RadioGroup whose Y and N buttons are the two CustomDrawableSizeRadioButton fields that follow;
   * the name is used exactly as spelled in the layout id.
   */
  @NonNull
  public final RadioGroup lectricDoor;

  @NonNull
  public final CustomDrawableSizeRadioButton lectricDoorN;

  @NonNull
  public final CustomDrawableSizeRadioButton lectricDoorY;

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

  /**
   * Label text view for the lectricDoor group; it carries its own id rather than using the title
   * prefix of the other labels.
   */
  @NonNull
  public final TextView tispDoor;

  @NonNull
  public final TextView titleAnnualVerificationTime;

  /**
   * Third-party title bar widget, distinct from the blockTitlebar binding; the two are separate
   * objects and must not be confused when wiring back or title actions.
   */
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

  @NonNull
  public final LinearLayout titlebarLl;

  /**
   * Declared as a plain View, so only generic View operations apply to it without a cast.
   */
  @NonNull
  public final View topView;

  /**
   * Parameters follow the alphabetical order of the fields, and the subclass passes views in
   * exactly this order. Swapping two arguments of the same type still compiles but silently binds
   * the wrong view. _localFieldCount tells the base class how many observable slots to track.
   */
  protected ActivityAddCarBinding(DataBindingComponent _bindingComponent, View _root,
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
      ConstraintLayout blockServiceTime, BlockTitlebarBinding blockTitlebar, EditText brandCar,
      EditText carColor, ConstraintLayout carConfigCl, EditText carConfigEt, EditText carLevel,
      ConstraintLayout carModelCl, EditText carModelEt, EditText carPlate,
      EditText carRegisteredDate, EditText carType, EditText contactPhone, TextView contacts,
      TextView driverName, ImageView icMore, EditText insuranceTime,
      CustomDrawableSizeRadioButton isDoubleCarPlate, EditText leaseType,
      EditText leaseTypeBusEnd, EditText leaseTypeBusStart, EditText leaseTypeLongEnd,
      EditText leaseTypeLongStart, RadioGroup lectricDoor,
      CustomDrawableSizeRadioButton lectricDoorN, CustomDrawableSizeRadioButton lectricDoorY,
      TextView lineInBus, TextView lineInLong, EditText mileage,
      CustomDrawableSizeRadioButton notDoubleCarPlate, EditText purchasePriceEt,
      ImageView purchasePriceImage, TextView purchasePriceTv, EditText seating,
      EditText secondCarPlate, EditText serviceTime, TextView tispDoor,
      TextView titleAnnualVerificationTime, TitleBar titleBar, TextView titleBrandCar,
      TextView titleCarColor, TextView titleCarConfig, TextView titleCarLevel,
      TextView titleCarModel, TextView titleCarPlate, TextView titleCarRegisteredDate,
      TextView titleCarType, TextView titleContactPhone, TextView titleDoubleCarPlate,
      TextView titleDriverName, TextView titleInsuranceTime, TextView titleLeaseType,
      TextView titleLeaseTypeBus, TextView titleLeaseTypeLong, TextView titleMileage,
      TextView titleSeating, TextView titleSecondCarPlate, TextView titleServiceTime,
      LinearLayout titlebarLl, View topView) {
    // The base constructor must run first; it records the root view and sizes the observer array
    // from _localFieldCount before any field is assigned.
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
    // Called only after the field is assigned, because it needs the nested binding object. It
    // makes this binding the container of the title bar binding, so rebinding requests on the
    // nested binding go through this one.
    setContainedBinding(this.blockTitlebar);
    this.brandCar = brandCar;
    this.carColor = carColor;
    this.carConfigCl = carConfigCl;
    this.carConfigEt = carConfigEt;
    this.carLevel = carLevel;
    this.carModelCl = carModelCl;
    this.carModelEt = carModelEt;
    this.carPlate = carPlate;
    this.carRegisteredDate = carRegisteredDate;
    this.carType = carType;
    this.contactPhone = contactPhone;
    this.contacts = contacts;
    this.driverName = driverName;
    this.icMore = icMore;
    this.insuranceTime = insuranceTime;
    this.isDoubleCarPlate = isDoubleCarPlate;
    this.leaseType = leaseType;
    this.leaseTypeBusEnd = leaseTypeBusEnd;
    this.leaseTypeBusStart = leaseTypeBusStart;
    this.leaseTypeLongEnd = leaseTypeLongEnd;
    this.leaseTypeLongStart = leaseTypeLongStart;
    this.lectricDoor = lectricDoor;
    this.lectricDoorN = lectricDoorN;
    this.lectricDoorY = lectricDoorY;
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
    this.tispDoor = tispDoor;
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
    this.titlebarLl = titlebarLl;
    this.topView = topView;
  }

  /**
   * Uses the component set as the process-wide default in DataBindingUtil, which is null unless
   * the app has set one.
   */
  @NonNull
  public static ActivityAddCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form so that inflating and casting happen in one place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * DataBindingUtil chooses the binding class registered for activity_add_car. The cast holds only
   * as long as that layout still maps to this type; otherwise it throws ClassCastException.
   */
  @NonNull
  public static ActivityAddCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false but root is non-null, root is used only to resolve the layout
    // params of the inflated root view.
    return ((ActivityAddCarBinding)DataBindingUtil.inflate(inflater, R.layout.activity_add_car, root, attachToRoot, bindingComponent));
  }

  /**
   * Inflates with no parent, so layout params on the XML root are not resolved against any
   * container until the caller adds the view somewhere.
   */
  @NonNull
  public static ActivityAddCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload, again using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root view is detached and the caller is
    // responsible for calling setContentView or adding it to a parent.
    return ((ActivityAddCarBinding)DataBindingUtil.inflate(inflater, R.layout.activity_add_car, null, false, bindingComponent));
  }

  /**
   * For a view tree that was already inflated from activity_add_car, for example by
   * setContentView, instead of inflating a new one.
   */
  public static ActivityAddCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAddCarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id lets the base class choose the matching binding class for this view. A view
    // inflated from a different layout does not yield this type, and the cast fails.
    return (ActivityAddCarBinding)bind(bindingComponent, view, R.layout.activity_add_car);
  }
}
