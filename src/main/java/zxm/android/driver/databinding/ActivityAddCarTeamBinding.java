/*
 * Holds a typed, final reference to each view of the activity_add_car_team layout and offers
 * static factories that inflate or bind that layout through DataBindingUtil. The class is
 * abstract, so the factories cast whatever DataBindingUtil returns for this layout id to this
 * type. Its constructor stores each view it is handed and registers the included title bar binding
 * as a contained binding, so the base class can pass lifecycle and rebind work on to it. Callers
 * either inflate a new hierarchy or bind a view that already holds this layout.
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
 * Public fields are final and set once in the constructor, so the view references never change for
 * the life of a binding.
 */
public abstract class ActivityAddCarTeamBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout blockCarTeamName;

  @NonNull
  public final ConstraintLayout blockContact;

  @NonNull
  public final ConstraintLayout blockContactPhone;

  /**
   * This is a nested binding object for an included layout, not a view, so its own views are
   * reached through it.
   */
  @NonNull
  public final BlockTitlebarBinding blockTitlebar;

  @NonNull
  public final EditText carTeamName;

  @NonNull
  public final EditText contact;

  @NonNull
  public final EditText contactPhone;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView titleCarTeamName;

  @NonNull
  public final TextView titleContact;

  @NonNull
  public final TextView titleContactPhone;

  @NonNull
  public final View topView;

  /**
   * A subclass supplies the views already cast to their types; _localFieldCount tells the base
   * class how many observable local fields to track.
   */
  protected ActivityAddCarTeamBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout blockCarTeamName, ConstraintLayout blockContact,
      ConstraintLayout blockContactPhone, BlockTitlebarBinding blockTitlebar, EditText carTeamName,
      EditText contact, EditText contactPhone, TitleBar titleBar, TextView titleCarTeamName,
      TextView titleContact, TextView titleContactPhone, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockCarTeamName = blockCarTeamName;
    this.blockContact = blockContact;
    this.blockContactPhone = blockContactPhone;
    this.blockTitlebar = blockTitlebar;
    // This must run after the field assignment above because it reads this.blockTitlebar; without
    // it the included binding would not be tied to this one.
    setContainedBinding(this.blockTitlebar);
    this.carTeamName = carTeamName;
    this.contact = contact;
    this.contactPhone = contactPhone;
    this.titleBar = titleBar;
    this.titleCarTeamName = titleCarTeamName;
    this.titleContact = titleContact;
    this.titleContactPhone = titleContactPhone;
    this.topView = topView;
  }

  @NonNull
  public static ActivityAddCarTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddCarTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent _bindingComponent) {
    // With attachToRoot true and a non-null root, the inflated hierarchy is added to root; with
    // false, root only supplies layout parameters.
    return ((ActivityAddCarTeamBinding)DataBindingUtil.inflate(inflater, R.layout.activity_add_car_team, root, attachToRoot, _bindingComponent));
  }

  @NonNull
  public static ActivityAddCarTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddCarTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent _bindingComponent) {
    // With no parent and attach set to false, the caller has to add the returned root view to a
    // hierarchy itself.
    return ((ActivityAddCarTeamBinding)DataBindingUtil.inflate(inflater, R.layout.activity_add_car_team, null, false, _bindingComponent));
  }

  public static ActivityAddCarTeamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAddCarTeamBinding bind(@NonNull View view,
      @Nullable DataBindingComponent _bindingComponent) {
    // The layout id tells the base lookup which binding to build for a view that was already
    // inflated from this layout.
    return (ActivityAddCarTeamBinding)bind(_bindingComponent, view, R.layout.activity_add_car_team);
  }
}
