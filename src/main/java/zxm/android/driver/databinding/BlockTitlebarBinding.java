/*
 * Gives typed access to the back image and title text of the title bar layout, and static
 * factories that either inflate that layout or wrap a view that already holds it. Each overload
 * without a component argument delegates to its sibling, passing DataBindingUtil's default
 * component. The forms without a parent inflate detached, with no root and attachToRoot false.
 * Every factory casts the result to this type, so the layout must resolve to this binding.
 */
package zxm.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import zxm.android.driver.R;

public abstract class BlockTitlebarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  /**
   * Subclasses find the two views first and hand them in here, and the public fields stay final
   * after that.
   */
  protected BlockTitlebarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView back, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.title = title;
  }

  @NonNull
  public static BlockTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BlockTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast depends on DataBindingUtil returning the binding class registered for
    // block_titlebar.
    return (BlockTitlebarBinding)DataBindingUtil.inflate(inflater, zxm.android.driver.R.layout.block_titlebar, root, attachToRoot, component);
  }

  @NonNull
  public static BlockTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BlockTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null root and false for attaching, no parent layout params are applied, so the caller
    // must add the returned root to a container itself.
    return (BlockTitlebarBinding)DataBindingUtil.inflate(inflater, zxm.android.driver.R.layout.block_titlebar, null, false, component);
  }

  public static BlockTitlebarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BlockTitlebarBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // ViewDataBinding's static bind is given the layout id so it can build the binding against
    // this specific layout.
    return (BlockTitlebarBinding)bind(component, view, zxm.android.driver.R.layout.block_titlebar);
  }
}
