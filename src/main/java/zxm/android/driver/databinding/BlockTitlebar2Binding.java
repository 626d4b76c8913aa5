/*
 * Stores the back ImageView and title TextView of the block_titlebar2 layout for the screens that
 * include it. Both fields are final and are set once by the generated subclass.
 */
package zxm.android.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Typed view handles for R.layout.block_titlebar2: the back button and the title.
 */
public abstract class BlockTitlebar2Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final android.widget.TextView title;

  /**
   * The subclass passes back from slot 1 and title from slot 2.
   */
  protected BlockTitlebar2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView back, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.title = title;
  }
}
