/*
 * Declares the typed view holder for the activity_order_list layout. Its public final fields cover
 * a title row with back, title, filter and add controls, a search row with a clear icon, a
 * MagicIndicator over a ViewPager, and the included title bar binding. Static inflate and bind
 * factories pass the layout id to DataBindingUtil, and overloads without a component use
 * DataBindingUtil's default component.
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

public abstract class ActivityOrderListBinding extends ViewDataBinding {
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
   * Views arrive already found and cast by the concrete subclass. Parameters are ordered by field
   * name, so any subclass must pass them in that same order.
   */
  protected ActivityOrderListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ConstraintLayout blockSearch, BlockTitlebar2Binding blockTitlebar,
      LinearLayout blockTitlebar2, TextView filterTv, ImageView icAdd, ImageView icClear,
      ViewPager mViewPager, MagicIndicator magicIndicator, EditText search, TextView title,
      View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.blockSearch = blockSearch;
    this.blockTitlebar = blockTitlebar;
    // Registers the included bar as a child binding so rebinds and lifecycle changes reach it. It
    // runs after the field is assigned.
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
   * Delegates with the default component; attachToRoot true adds the inflated tree to root.
   */
  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * DataBindingUtil inflates activity_order_list and returns the binding for the new views.
   */
  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActivityOrderListBinding>inflate(inflater, R.layout.activity_order_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching, so the top view gets no parent layout params.
   */
  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActivityOrderListBinding>inflate(inflater, R.layout.activity_order_list, null, false, component);
  }

  /**
   * Binds an existing view using the default component.
   */
  public static ActivityOrderListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view was inflated from activity_order_list.
   */
  public static ActivityOrderListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityOrderListBinding)bind(component, view, R.layout.activity_order_list);
  }
}
