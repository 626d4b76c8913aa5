/*
 * Declares the typed view fields for the long-rental car detail layout, plus static factories that
 * inflate or bind activity_long_rental_car_detail through DataBindingUtil. The layout's views
 * include ConstraintLayout blocks, title TextViews, EditTexts, a RadioGroup for the charge mode
 * with three RadioButtons, an included BlockTitlebar3Binding header, a TitleBar and a plain top
 * View. The constructor only stores the views it is given and registers the header as a contained
 * binding. Inflate overloads fall back to the default component, and bind overloads attach to an
 * existing view tree.
 */
package zxm.android.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLongRentalCarDetailBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout blockCarPlate;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout blockCarType;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout blockChargeMode;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout blockLeasee;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout blockRentalCost;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout blockRentalTime;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout blockStartTime;
    /**
     * A nested binding for the included header rather than a View; it keeps its own dirty state
     * and is registered as a child in the constructor.
     */
    @NonNull
    public final zxm.android.driver.databinding.BlockTitlebar3Binding blockTitlebar;
    @NonNull
    public final android.widget.EditText carPlate;
    @NonNull
    public final android.widget.EditText carType;
    /**
     * Radio group for the charge mode. The buttons rb1, rb2 and rb3 are also exposed as separate
     * fields below.
     */
    @NonNull
    public final android.widget.RadioGroup chargeModeGroup;
    @NonNull
    public final android.widget.EditText endTimeTv;
    @NonNull
    public final android.widget.EditText leasee;
    @NonNull
    public final android.widget.RadioButton rb1;
    @NonNull
    public final android.widget.RadioButton rb2;
    @NonNull
    public final android.widget.RadioButton rb3;
    @NonNull
    public final android.widget.EditText rentalCost;
    @NonNull
    public final android.widget.EditText rentalTime;
    @NonNull
    public final android.widget.EditText startTime;
    @NonNull
    public final com.hjq.bar.TitleBar titleBar;
    @NonNull
    public final android.widget.TextView titleCarPlate;
    @NonNull
    public final android.widget.TextView titleCarType;
    @NonNull
    public final android.widget.TextView titleChargeMode;
    @NonNull
    public final android.widget.TextView titleLeasee;
    @NonNull
    public final android.widget.TextView titleRentalCost;
    @NonNull
    public final android.widget.TextView titleRentalTime;
    @NonNull
    public final android.widget.TextView titleRentalTimeEnd;
    @NonNull
    public final android.widget.TextView titleStartTime;
    @NonNull
    public final android.view.View topView;
    /**
     * Takes twenty-nine views after the local field count, and many share a type: seven
     * ConstraintLayouts, seven EditTexts, eight title TextViews and three RadioButtons. Argument
     * order alone decides which view lands in which field, and a swap between same-typed
     * parameters would still compile.
     */
    protected ActivityLongRentalCarDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout blockCarPlate
        , androidx.constraintlayout.widget.ConstraintLayout blockCarType
        , androidx.constraintlayout.widget.ConstraintLayout blockChargeMode
        , androidx.constraintlayout.widget.ConstraintLayout blockLeasee
        , androidx.constraintlayout.widget.ConstraintLayout blockRentalCost
        , androidx.constraintlayout.widget.ConstraintLayout blockRentalTime
        , androidx.constraintlayout.widget.ConstraintLayout blockStartTime
        , zxm.android.driver.databinding.BlockTitlebar3Binding blockTitlebar
        , android.widget.EditText carPlate
        , android.widget.EditText carType
        , android.widget.RadioGroup chargeModeGroup
        , android.widget.EditText endTimeTv
        , android.widget.EditText leasee
        , android.widget.RadioButton rb1
        , android.widget.RadioButton rb2
        , android.widget.RadioButton rb3
        , android.widget.EditText rentalCost
        , android.widget.EditText rentalTime
        , android.widget.EditText startTime
        , com.hjq.bar.TitleBar titleBar
        , android.widget.TextView titleCarPlate
        , android.widget.TextView titleCarType
        , android.widget.TextView titleChargeMode
        , android.widget.TextView titleLeasee
        , android.widget.TextView titleRentalCost
        , android.widget.TextView titleRentalTime
        , android.widget.TextView titleRentalTimeEnd
        , android.widget.TextView titleStartTime
        , android.view.View topView
    ) {
        // The superclass sizes its table of observed fields from _localFieldCount before any view
        // is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.blockCarPlate = blockCarPlate;
        this.blockCarType = blockCarType;
        this.blockChargeMode = blockChargeMode;
        this.blockLeasee = blockLeasee;
        this.blockRentalCost = blockRentalCost;
        this.blockRentalTime = blockRentalTime;
        this.blockStartTime = blockStartTime;
        this.blockTitlebar = blockTitlebar;
        // Makes the header a contained binding, so its pending bindings are run along with this
        // binding's.
        setContainedBinding(this.blockTitlebar);;
        this.carPlate = carPlate;
        this.carType = carType;
        this.chargeModeGroup = chargeModeGroup;
        this.endTimeTv = endTimeTv;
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
        this.titleRentalTimeEnd = titleRentalTimeEnd;
        this.titleStartTime = titleStartTime;
        this.topView = topView;
    }
    @NonNull
    public static ActivityLongRentalCarDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLongRentalCarDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityLongRentalCarDetailBinding>inflate(inflater, zxm.android.driver.R.layout.activity_long_rental_car_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLongRentalCarDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLongRentalCarDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityLongRentalCarDetailBinding>inflate(inflater, zxm.android.driver.R.layout.activity_long_rental_car_detail, null, false, bindingComponent);
    }
    /**
     * Binds an already inflated view tree using the default component.
     */
    public static ActivityLongRentalCarDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of an activity_long_rental_car_detail layout; the cast assumes the
     * binding returned for that layout has this type.
     */
    public static ActivityLongRentalCarDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLongRentalCarDetailBinding)bind(bindingComponent, view, zxm.android.driver.R.layout.activity_long_rental_car_detail);
    }
}
