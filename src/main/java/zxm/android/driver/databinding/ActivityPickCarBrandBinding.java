/*
 * Keeps the one typed reference this layout exposes, the included title bar's binding, and
 * registers it as contained so that its rebind requests go through this binding.
 */
package zxm.android.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Typed view handles for R.layout.activity_pick_car_brand: the included title bar.
 */
public abstract class ActivityPickCarBrandBinding extends ViewDataBinding {
  @NonNull
  public final BlockTitlebarBinding blockTitlebar;

  protected ActivityPickCarBrandBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, BlockTitlebarBinding blockTitlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockTitlebar = blockTitlebar;
    setContainedBinding(this.blockTitlebar);
  }
}
