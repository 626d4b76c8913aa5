/*
 * Declares the typed view holder for the activity_order_list2 layout. Its public final fields
 * cover a title row, a search row, a MagicIndicator tab strip above a ViewPager, and the included
 * title bar binding. Static inflate and bind factories pass the layout id to DataBindingUtil.
 * Overloads without a component fall back to the default component, and the concrete subclass
 * supplies every view to the constructor.
 */
package zxm.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import zxm.android.driver.R;

public abstract class ActivityOrderList2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout blockSearch;

  @NonNull
  public final BlockTitlebar2Binding blockTitlebar;

  @NonNull
  public final LinearLayout blockTitlebar2;

  @NonNull
  public final TextView filterTv;

  @NonNull
  public final ImageView icAdd;

  @NonNull
  public final ImageView icClear;

  @NonNull
  public final ViewPager mViewPager;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topView;

  /**
   * Parameters come in the order the subclass passes them: alphabetical by field name, not by
   * slot. Reordering them requires the same change to the subclass's super call.
   */
  protected ActivityOrderList2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ConstraintLayout blockSearch, BlockTitlebar2Binding blockTitlebar,
      LinearLayout blockTitlebar2, TextView filterTv, ImageView icAdd, ImageView icClear,
      ViewPager mViewPager, MagicIndicator magicIndicator, EditText search, TextView title,
      View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.blockSearch = blockSearch;
    this.blockTitlebar = blockTitlebar;
    // Linking the included bar with setContainedBinding lets this binding's rebind and lifecycle
    // handling reach it. It is called right after the field is set, so the bar is present when
    // registered.
    setContainedBinding(this.blockTitlebar);
    this.blockTitlebar2 = blockTitlebar2;
    this.filterTv = filterTv;
    this.icAdd = icAdd;
    this.icClear = icClear;
    this.mViewPager = mViewPager;
    this.magicIndicator = magicIndicator;
    this.search = search;
    this.title = title;
    this.topView = topView;
  }

  /**
   * Delegates with the default component. attachToRoot true adds the inflated tree to root.
   */
  @NonNull
  public static ActivityOrderList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * DataBindingUtil inflates activity_order_list2 and returns the binding bound to the new views.
   */
  @NonNull
  public static ActivityOrderList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActivityOrderList2Binding>inflate(inflater, R.layout.activity_order_list2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so no parent layout params are applied to the top view, and the
   * result is not attached.
   */
  @NonNull
  public static ActivityOrderList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActivityOrderList2Binding>inflate(inflater, R.layout.activity_order_list2, null, false, component);
  }

  /**
   * Binds an existing view with the default component.
   */
  public static ActivityOrderList2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view was inflated from activity_order_list2.
   */
  public static ActivityOrderList2Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityOrderList2Binding)bind(component, view, R.layout.activity_order_list2);
  }
}
