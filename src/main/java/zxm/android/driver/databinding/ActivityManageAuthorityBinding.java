/*
 * Declares the typed view holder for the manage-authority layout. It exposes the included title
 * bar binding and a LinearLayout as public final fields, and offers static inflate and bind
 * factories that pass the activity_manage_authority layout id to DataBindingUtil. Overloads
 * without a component use DataBindingUtil's default component.
 */
package zxm.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import zxm.android.driver.R;

public abstract class ActivityManageAuthorityBinding extends ViewDataBinding {
  @NonNull
  public final BlockTitlebar2Binding blockTitlebar;

  @NonNull
  public final LinearLayout d;

  /**
   * The subclass supplies the already found views. _localFieldCount tells the base class how many
   * observed fields to track.
   */
  protected ActivityManageAuthorityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      BlockTitlebar2Binding blockTitlebar, LinearLayout d) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockTitlebar = blockTitlebar;
    // Registers the included bar as a child of this binding so that this binding's rebind and
    // lifecycle handling reach it. It runs after the field is assigned, so it never receives null
    // from an unset field.
    setContainedBinding(this.blockTitlebar);
    this.d = d;
  }

  /**
   * Delegates with the default component. When attachToRoot is true, the inflated tree is added to
   * root.
   */
  @NonNull
  public static ActivityManageAuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityManageAuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActivityManageAuthorityBinding>inflate(inflater, R.layout.activity_manage_authority, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManageAuthorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching. Because root is null, LayoutInflater applies no
   * parent layout params to the top view.
   */
  @NonNull
  public static ActivityManageAuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActivityManageAuthorityBinding>inflate(inflater, R.layout.activity_manage_authority, null, false, component);
  }

  public static ActivityManageAuthorityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that has already been inflated. The cast assumes the view was inflated from
   * activity_manage_authority.
   */
  public static ActivityManageAuthorityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityManageAuthorityBinding)bind(component, view, R.layout.activity_manage_authority);
  }
}
