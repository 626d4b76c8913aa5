/*
 * Gives typed, direct access to the views of the activity_add_order layout through Android data
 * binding. A binding comes from the static inflate or bind methods. They pass the layout resource
 * id to the data-binding library and cast the result to this abstract type, so the object is
 * really a subclass that must run the protected constructor with the root view and one view per
 * field. The constructor stores each view in a public final field and links the nested title bar
 * binding to this one, so callers read widgets straight from the fields. The class holds no other
 * state and does no view setup; adapters, listeners and text are left to its callers.
 */
package zxm.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import zxm.android.driver.R;
import zxm.android.driver.view.ScEditText;
import zxm.view.CustomDrawableSizeRadioButton;

/**
 * Abstract, so every instance is a subclass object; the static inflate and bind methods below are
 * the entry points that return one already typed as this class.
 */
public abstract class ActivityAddOrderBinding extends ViewDataBinding {
  /**
   * Each field below is final and annotated non-null. It is assigned once in the constructor, and
   * callers read it directly instead of calling findViewById.
   */
  @NonNull
  public final ScEditText addGuestEt;

  @NonNull
  public final LinearLayout addIdcardPositivePicLl;

  @NonNull
  public final LinearLayout addIdcardReversePicLl;

  @NonNull
  public final LinearLayout addPicLl;

  @NonNull
  public final ImageView back;

  /**
   * Fields keep the concrete widget class, such as ConstraintLayout here, so callers can use that
   * class's methods without a cast. A field's type and its matching constructor parameter must
   * always be changed together.
   */
  @NonNull
  public final ConstraintLayout blockBrandCar;

  @NonNull
  public final ConstraintLayout blockCarLevel;

  @NonNull
  public final ConstraintLayout blockEndAddress;

  @NonNull
  public final ConstraintLayout blockEndTime;

  @NonNull
  public final ConstraintLayout blockJourneyDesc;

  @NonNull
  public final ConstraintLayout blockLeasee;

  @NonNull
  public final ConstraintLayout blockOrderContact;

  @NonNull
  public final ConstraintLayout blockOrderContactPhone;

  @NonNull
  public final ConstraintLayout blockPassengerContact;

  @NonNull
  public final ConstraintLayout blockPassengerContactPhone;

  @NonNull
  public final ConstraintLayout blockReceiveAddress;

  @NonNull
  public final ConstraintLayout blockSeating;

  @NonNull
  public final ConstraintLayout blockSendAddress;

  @NonNull
  public final ConstraintLayout blockStartAddress;

  @NonNull
  public final ConstraintLayout blockStartTime;

  @NonNull
  public final LinearLayout blockTakeCar;

  /**
   * Unlike the other fields this holds a nested binding object, not a View. The views inside the
   * title bar are reached through that binding's own members, not through this class.
   */
  @NonNull
  public final BlockTitlebarBinding blockTitlebar;

  @NonNull
  public final LinearLayout blockTitlebar2;

  @NonNull
  public final ConstraintLayout blockUseCarCount;

  @NonNull
  public final RelativeLayout blockUseCarMode;

  @NonNull
  public final ConstraintLayout blockUseDayCount;

  @NonNull
  public final ScEditText brandCar;

  @NonNull
  public final ImageView brandCarArr;

  @NonNull
  public final ScEditText carLevel;

  @NonNull
  public final ImageView carLevelArr;

  @NonNull
  public final ConstraintLayout driverCl;

  @NonNull
  public final TextView editorTv;

  @NonNull
  public final EditText endAddress;

  @NonNull
  public final ImageView endAddressArr;

  @NonNull
  public final EditText endTime;

  @NonNull
  public final ImageView endTimeArr;

  @NonNull
  public final ConstraintLayout flightNumDesc;

  @NonNull
  public final EditText flightNumDescEt;

  @NonNull
  public final RelativeLayout guestCl;

  /**
   * Only the reference is stored. Nothing in this class sets an adapter or layout manager, and a
   * RecyclerView lays out no items until a caller supplies both.
   */
  @NonNull
  public final RecyclerView guestRv;

  @NonNull
  public final ImageView icAdd;

  @NonNull
  public final ImageView icDeleteImagea;

  @NonNull
  public final ImageView idcardPositiveDelet;

  @NonNull
  public final ImageView idcardPositiveImage;

  @NonNull
  public final FrameLayout idcardPositiveLl;

  @NonNull
  public final ImageView idcardReverseDelete;

  @NonNull
  public final ImageView idcardReverseImage;

  @NonNull
  public final FrameLayout idcardReversePicLl;

  @NonNull
  public final ImageView imageHeadView;

  @NonNull
  public final EditText journeyDesc;

  @NonNull
  public final LinearLayout layoutLll;

  @NonNull
  public final EditText leasee;

  @NonNull
  public final ImageView leaseeArr;

  /**
   * The radio group and the two radio buttons after it are kept as three separate references. A
   * caller can read the checked state from the group or work with either button directly.
   */
  @NonNull
  public final RadioGroup lectricDoor;

  @NonNull
  public final CustomDrawableSizeRadioButton lectricDoorN;

  @NonNull
  public final CustomDrawableSizeRadioButton lectricDoorY;

  /**
   * No click handling is attached in this class; the button does nothing on tap until a caller
   * registers a listener on it.
   */
  @NonNull
  public final Button onClickConfirmBtn;

  @NonNull
  public final ScEditText orderContact;

  @NonNull
  public final ScEditText orderContactPhone;

  @NonNull
  public final RecyclerView ownCarRbRv;

  @NonNull
  public final ScEditText passengerContact;

  @NonNull
  public final ScEditText passengerContactPhone;

  @NonNull
  public final LinearLayout passengersLayout;

  @NonNull
  public final EditText pullCarAddressEt;

  @NonNull
  public final TextView pullCarAddressTv;

  @NonNull
  public final EditText pushCarAddressEt;

  @NonNull
  public final TextView pushCarAddressTv;

  @NonNull
  public final RecyclerView rbRv;

  @NonNull
  public final ScEditText receiveAddress;

  @NonNull
  public final ConstraintLayout remarkDesc;

  @NonNull
  public final EditText remarkDescEt;

  @NonNull
  public final EditText rentTimeEt;

  @NonNull
  public final ImageView rentTimeEtArr;

  @NonNull
  public final TextView rentTimeTv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final EditText seating;

  @NonNull
  public final ImageView seatingArr;

  @NonNull
  public final LinearLayout selfdrivingLayout;

  @NonNull
  public final EditText sendAddress;

  @NonNull
  public final FrameLayout showPicLl;

  @NonNull
  public final EditText startAddress;

  @NonNull
  public final ImageView startAddressArr;

  @NonNull
  public final EditText startTime;

  @NonNull
  public final ImageView startTimeArr;

  /**
   * Typed only as View, like topView further down, so just the base View API is available without
   * a cast.
   */
  @NonNull
  public final View tView;

  @NonNull
  public final TextView taskDetailsTv;

  @NonNull
  public final LinearLayout tickCarAddressLl;

  @NonNull
  public final TextView tispDoor;

  @NonNull
  public final TextView titleBrandCar;

  @NonNull
  public final TextView titleCarLevel;

  @NonNull
  public final TextView titleEndAddress;

  @NonNull
  public final TextView titleEndTime;

  @NonNull
  public final TextView titleFlightNumDesc;

  @NonNull
  public final TextView titleGuestTv;

  @NonNull
  public final TextView titleJourneyDesc;

  @NonNull
  public final TextView titleLeasee;

  @NonNull
  public final TextView titleOrderContact;

  @NonNull
  public final TextView titleOrderContactPhone;

  @NonNull
  public final TextView titleOwnCarMode;

  @NonNull
  public final TextView titlePassengerContact;

  @NonNull
  public final TextView titlePassengerContactPhone;

  @NonNull
  public final TextView titleReceiveAddress;

  @NonNull
  public final TextView titleRemarkDesc;

  @NonNull
  public final TextView titleSeating;

  @NonNull
  public final TextView titleSendAddress;

  @NonNull
  public final TextView titleStartAddress;

  @NonNull
  public final TextView titleStartTime;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView titleUseCarCount;

  @NonNull
  public final TextView titleUseCarMode;

  @NonNull
  public final TextView titleUseDayCount;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView uesEndCarTv;

  @NonNull
  public final EditText uesEndTimeTv;

  @NonNull
  public final LinearLayout uesOrderTimeLayout;

  @NonNull
  public final TextView useCarCount;

  @NonNull
  public final EditText useCarEt;

  @NonNull
  public final TextView useCarTv;

  @NonNull
  public final ImageView useCarTvArr;

  @NonNull
  public final EditText useDayCount;

  @NonNull
  public final LinearLayout userLongCarTimeLayout;

  /**
   * Takes the binding component, the layout's root view and the count of local fields to observe,
   * then one view per field in the same order as the field declarations. Many parameters share a
   * type, so swapping two of the same type would still compile but would wire the wrong view to a
   * field.
   */
  protected ActivityAddOrderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ScEditText addGuestEt, LinearLayout addIdcardPositivePicLl,
      LinearLayout addIdcardReversePicLl, LinearLayout addPicLl, ImageView back,
      ConstraintLayout blockBrandCar, ConstraintLayout blockCarLevel,
      ConstraintLayout blockEndAddress, ConstraintLayout blockEndTime,
      ConstraintLayout blockJourneyDesc, ConstraintLayout blockLeasee,
      ConstraintLayout blockOrderContact, ConstraintLayout blockOrderContactPhone,
      ConstraintLayout blockPassengerContact, ConstraintLayout blockPassengerContactPhone,
      ConstraintLayout blockReceiveAddress, ConstraintLayout blockSeating,
      ConstraintLayout blockSendAddress, ConstraintLayout blockStartAddress,
      ConstraintLayout blockStartTime, LinearLayout blockTakeCar, BlockTitlebarBinding blockTitlebar,
      LinearLayout blockTitlebar2, ConstraintLayout blockUseCarCount,
      RelativeLayout blockUseCarMode, ConstraintLayout blockUseDayCount, ScEditText brandCar,
      ImageView brandCarArr, ScEditText carLevel, ImageView carLevelArr,
      ConstraintLayout driverCl, TextView editorTv, EditText endAddress, ImageView endAddressArr,
      EditText endTime, ImageView endTimeArr, ConstraintLayout flightNumDesc,
      EditText flightNumDescEt, RelativeLayout guestCl, RecyclerView guestRv, ImageView icAdd,
      ImageView icDeleteImagea, ImageView idcardPositiveDelet, ImageView idcardPositiveImage,
      FrameLayout idcardPositiveLl, ImageView idcardReverseDelete, ImageView idcardReverseImage,
      FrameLayout idcardReversePicLl, ImageView imageHeadView, EditText journeyDesc,
      LinearLayout layoutLll, EditText leasee, ImageView leaseeArr, RadioGroup lectricDoor,
      CustomDrawableSizeRadioButton lectricDoorN, CustomDrawableSizeRadioButton lectricDoorY,
      Button onClickConfirmBtn, ScEditText orderContact, ScEditText orderContactPhone,
      RecyclerView ownCarRbRv, ScEditText passengerContact, ScEditText passengerContactPhone,
      LinearLayout passengersLayout, EditText pullCarAddressEt, TextView pullCarAddressTv,
      EditText pushCarAddressEt, TextView pushCarAddressTv, RecyclerView rbRv,
      ScEditText receiveAddress, ConstraintLayout remarkDesc, EditText remarkDescEt,
      EditText rentTimeEt, ImageView rentTimeEtArr, TextView rentTimeTv,
      NestedScrollView scrollView, EditText seating, ImageView seatingArr,
      LinearLayout selfdrivingLayout, EditText sendAddress, FrameLayout showPicLl,
      EditText startAddress, ImageView startAddressArr, EditText startTime,
      ImageView startTimeArr, View tView, TextView taskDetailsTv, LinearLayout tickCarAddressLl,
      TextView tispDoor, TextView titleBrandCar, TextView titleCarLevel, TextView titleEndAddress,
      TextView titleEndTime, TextView titleFlightNumDesc, TextView titleGuestTv,
      TextView titleJourneyDesc, TextView titleLeasee, TextView titleOrderContact,
      TextView titleOrderContactPhone, TextView titleOwnCarMode,
      TextView titlePassengerContact, TextView titlePassengerContactPhone,
      TextView titleReceiveAddress, TextView titleRemarkDesc, TextView titleSeating,
      TextView titleSendAddress, TextView titleStartAddress, TextView titleStartTime,
      TextView titleTv, TextView titleUseCarCount, TextView titleUseCarMode,
      TextView titleUseDayCount, View topView, TextView uesEndCarTv, EditText uesEndTimeTv,
      LinearLayout uesOrderTimeLayout, TextView useCarCount, EditText useCarEt, TextView useCarTv,
      ImageView useCarTvArr, EditText useDayCount, LinearLayout userLongCarTimeLayout) {
    // The super call must come first. It hands the component, root and local field count to
    // ViewDataBinding, which keeps one observer slot per counted local field.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain assignments follow. Each argument is stored as given with no null check, so the
    // non-null annotations hold only if every argument is a real view.
    this.addGuestEt = addGuestEt;
    this.addIdcardPositivePicLl = addIdcardPositivePicLl;
    this.addIdcardReversePicLl = addIdcardReversePicLl;
    this.addPicLl = addPicLl;
    this.back = back;
    this.blockBrandCar = blockBrandCar;
    this.blockCarLevel = blockCarLevel;
    this.blockEndAddress = blockEndAddress;
    this.blockEndTime = blockEndTime;
    this.blockJourneyDesc = blockJourneyDesc;
    this.blockLeasee = blockLeasee;
    this.blockOrderContact = blockOrderContact;
    this.blockOrderContactPhone = blockOrderContactPhone;
    this.blockPassengerContact = blockPassengerContact;
    this.blockPassengerContactPhone = blockPassengerContactPhone;
    this.blockReceiveAddress = blockReceiveAddress;
    this.blockSeating = blockSeating;
    this.blockSendAddress = blockSendAddress;
    this.blockStartAddress = blockStartAddress;
    this.blockStartTime = blockStartTime;
    this.blockTakeCar = blockTakeCar;
    this.blockTitlebar = blockTitlebar;
    // This must come after the assignment above, because it passes the field. It marks the title
    // bar binding as contained in this one, so a rebind requested by the nested binding is
    // forwarded to this parent instead of being scheduled on its own.
    setContainedBinding(this.blockTitlebar);
    this.blockTitlebar2 = blockTitlebar2;
    this.blockUseCarCount = blockUseCarCount;
    this.blockUseCarMode = blockUseCarMode;
    this.blockUseDayCount = blockUseDayCount;
    this.brandCar = brandCar;
    this.brandCarArr = brandCarArr;
    this.carLevel = carLevel;
    this.carLevelArr = carLevelArr;
    this.driverCl = driverCl;
    this.editorTv = editorTv;
    this.endAddress = endAddress;
    this.endAddressArr = endAddressArr;
    this.endTime = endTime;
    this.endTimeArr = endTimeArr;
    this.flightNumDesc = flightNumDesc;
    this.flightNumDescEt = flightNumDescEt;
    this.guestCl = guestCl;
    this.guestRv = guestRv;
    this.icAdd = icAdd;
    this.icDeleteImagea = icDeleteImagea;
    this.idcardPositiveDelet = idcardPositiveDelet;
    this.idcardPositiveImage = idcardPositiveImage;
    this.idcardPositiveLl = idcardPositiveLl;
    this.idcardReverseDelete = idcardReverseDelete;
    this.idcardReverseImage = idcardReverseImage;
    this.idcardReversePicLl = idcardReversePicLl;
    this.imageHeadView = imageHeadView;
    this.journeyDesc = journeyDesc;
    this.layoutLll = layoutLll;
    this.leasee = leasee;
    this.leaseeArr = leaseeArr;
    this.lectricDoor = lectricDoor;
    this.lectricDoorN = lectricDoorN;
    this.lectricDoorY = lectricDoorY;
    this.onClickConfirmBtn = onClickConfirmBtn;
    this.orderContact = orderContact;
    this.orderContactPhone = orderContactPhone;
    this.ownCarRbRv = ownCarRbRv;
    this.passengerContact = passengerContact;
    this.passengerContactPhone = passengerContactPhone;
    this.passengersLayout = passengersLayout;
    this.pullCarAddressEt = pullCarAddressEt;
    this.pullCarAddressTv = pullCarAddressTv;
    this.pushCarAddressEt = pushCarAddressEt;
    this.pushCarAddressTv = pushCarAddressTv;
    this.rbRv = rbRv;
    this.receiveAddress = receiveAddress;
    this.remarkDesc = remarkDesc;
    this.remarkDescEt = remarkDescEt;
    this.rentTimeEt = rentTimeEt;
    this.rentTimeEtArr = rentTimeEtArr;
    this.rentTimeTv = rentTimeTv;
    this.scrollView = scrollView;
    this.seating = seating;
    this.seatingArr = seatingArr;
    this.selfdrivingLayout = selfdrivingLayout;
    this.sendAddress = sendAddress;
    this.showPicLl = showPicLl;
    this.startAddress = startAddress;
    this.startAddressArr = startAddressArr;
    this.startTime = startTime;
    this.startTimeArr = startTimeArr;
    this.tView = tView;
    this.taskDetailsTv = taskDetailsTv;
    this.tickCarAddressLl = tickCarAddressLl;
    this.tispDoor = tispDoor;
    this.titleBrandCar = titleBrandCar;
    this.titleCarLevel = titleCarLevel;
    this.titleEndAddress = titleEndAddress;
    this.titleEndTime = titleEndTime;
    this.titleFlightNumDesc = titleFlightNumDesc;
    this.titleGuestTv = titleGuestTv;
    this.titleJourneyDesc = titleJourneyDesc;
    this.titleLeasee = titleLeasee;
    this.titleOrderContact = titleOrderContact;
    this.titleOrderContactPhone = titleOrderContactPhone;
    this.titleOwnCarMode = titleOwnCarMode;
    this.titlePassengerContact = titlePassengerContact;
    this.titlePassengerContactPhone = titlePassengerContactPhone;
    this.titleReceiveAddress = titleReceiveAddress;
    this.titleRemarkDesc = titleRemarkDesc;
    this.titleSeating = titleSeating;
    this.titleSendAddress = titleSendAddress;
    this.titleStartAddress = titleStartAddress;
    this.titleStartTime = titleStartTime;
    this.titleTv = titleTv;
    this.titleUseCarCount = titleUseCarCount;
    this.titleUseCarMode = titleUseCarMode;
    this.titleUseDayCount = titleUseDayCount;
    this.topView = topView;
    this.uesEndCarTv = uesEndCarTv;
    this.uesEndTimeTv = uesEndTimeTv;
    this.uesOrderTimeLayout = uesOrderTimeLayout;
    this.useCarCount = useCarCount;
    this.useCarEt = useCarEt;
    this.useCarTv = useCarTv;
    this.useCarTvArr = useCarTvArr;
    this.useDayCount = useDayCount;
    this.userLongCarTimeLayout = userLongCarTimeLayout;
  }

  /**
   * Uses the default component DataBindingUtil holds at call time, which is null unless one was
   * set with setDefaultComponent, and delegates to the four-argument overload.
   */
  @NonNull
  public static ActivityAddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Accepts an explicit component, which may be null, so binding adapters can be chosen per call
   * instead of through the global default.
   */
  @NonNull
  public static ActivityAddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the inflated layout is added to root. When it is false, a non-null
    // root only supplies layout parameters and the caller adds the view later. The cast assumes
    // the layout maps to this binding type.
    return (ActivityAddOrderBinding)DataBindingUtil.inflate(inflater, R.layout.activity_add_order, root, attachToRoot, component);
  }

  /**
   * For inflating with no parent at all, for example before handing the root view to a container
   * yourself; uses the default component.
   */
  @NonNull
  public static ActivityAddOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null root and attachToRoot false, the layout_ attributes on the layout's top element
    // produce no layout parameters until the view is added to a parent.
    return (ActivityAddOrderBinding)DataBindingUtil.inflate(inflater, R.layout.activity_add_order, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_add_order, instead of inflating a new
   * one, using the default component.
   */
  public static ActivityAddOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same lookup as the one-argument bind, but with an explicit and possibly null component.
   */
  public static ActivityAddOrderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Calls ViewDataBinding's static bind with this layout's resource id. The data-binding mapper
    // then builds the binding registered for that layout around the given view, which should be
    // the root of activity_add_order for the match to succeed.
    return (ActivityAddOrderBinding)bind(component, view, R.layout.activity_add_order);
  }
}
