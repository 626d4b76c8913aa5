/*
 * Gives an activity typed, final references to the views of the activity_rental_car_list layout.
 * These are a search block with its EditText and clear icon, a title bar, a SmartRefreshLayout
 * holding a QMUIPullLayout and a RecyclerView, and a total TextView. The static inflate and bind
 * factories pass the layout resource to DataBindingUtil, which creates the concrete subclass and
 * hands the views it found back through the protected constructor. The included title bar arrives
 * as its own binding object and is linked as a contained binding, so its refreshes run as part of
 * this one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityRentalCarListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout blockSearch;

  @NonNull
  public final BlockTitlebar2Binding blockTitlebar;

  @NonNull
  public final ImageView icClear;

  @NonNull
  public final QMUIPullLayout mPullLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final EditText search;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout titleLl;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView total;

  protected ActivityRentalCarListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout blockSearch, BlockTitlebar2Binding blockTitlebar,
      ImageView icClear, QMUIPullLayout mPullLayout, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, EditText search, TitleBar titleBar, LinearLayout titleLl,
      View topView, TextView total) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockSearch = blockSearch;
    this.blockTitlebar = blockTitlebar;
    // Registering the child as contained makes a rebind requested by the title bar go through this
    // binding, so both update in the same pass.
    setContainedBinding(this.blockTitlebar);
    this.icClear = icClear;
    this.mPullLayout = mPullLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.search = search;
    this.titleBar = titleBar;
    this.titleLl = titleLl;
    this.topView = topView;
    this.total = total;
  }

  @NonNull
  public static ActivityRentalCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentalCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false the parent only supplies layout parameters, and the returned
    // binding's root is not added to it.
    return DataBindingUtil.<ActivityRentalCarListBinding>inflate(inflater, zxm.android.driver.R.layout.activity_rental_car_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRentalCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentalCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root view gets no parent layout parameters and the caller must
    // attach it.
    return DataBindingUtil.<ActivityRentalCarListBinding>inflate(inflater, zxm.android.driver.R.layout.activity_rental_car_list, null, false, component);
  }

  public static ActivityRentalCarListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRentalCarListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (ActivityRentalCarListBinding)bind(component, view, zxm.android.driver.R.layout.activity_rental_car_list);
  }
}
