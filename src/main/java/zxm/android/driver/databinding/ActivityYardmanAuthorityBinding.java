/*
 * Keeps the one typed reference this layout exposes, the included block_titlebar2 binding, and
 * registers it as contained so that its rebind requests go through this binding.
 */
package zxm.android.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Typed view handles for R.layout.activity_yardman_authority: the included title bar.
 */
public abstract class ActivityYardmanAuthorityBinding extends ViewDataBinding {
  @NonNull
  public final BlockTitlebar2Binding blockTitlebar;

  protected ActivityYardmanAuthorityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, BlockTitlebar2Binding blockTitlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockTitlebar = blockTitlebar;
    setContainedBinding(this.blockTitlebar);
  }
}
