/*
 * Declares the typed view fields of the list-with-index screen, plus static factories that inflate
 * or bind the activity_list_with_index layout through DataBindingUtil. The constructor receives
 * every view already resolved and stores it, and it also registers the included title bar binding
 * as a contained child. Every inflate overload ends in DataBindingUtil.inflate and falls back to
 * the default component when none is given. Both bind overloads end in ViewDataBinding's bind for
 * the same layout id.
 */
package zxm.android.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityListWithIndexBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout blockSearch;
    @NonNull
    public final zxm.android.driver.databinding.BlockTitlebarBinding blockTitlebar;
    @NonNull
    public final android.widget.ImageView icClear;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView indexRecyclerView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.EditText search;
    /**
     * Views arrive already looked up and cast. The caller's argument order must match this
     * parameter list exactly: neighbouring parameters share a type, such as the two RecyclerViews,
     * so a swap would still compile.
     */
    protected ActivityListWithIndexBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout blockSearch
        , zxm.android.driver.databinding.BlockTitlebarBinding blockTitlebar
        , android.widget.ImageView icClear
        , androidx.recyclerview.widget.RecyclerView indexRecyclerView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
        , android.widget.EditText search
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blockSearch = blockSearch;
        this.blockTitlebar = blockTitlebar;
        // Registers the header as a contained binding, so the parent tracks and runs it together
        // with its own bindings.
        setContainedBinding(this.blockTitlebar);;
        this.icClear = icClear;
        this.indexRecyclerView = indexRecyclerView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.search = search;
    }
    /**
     * Uses the default DataBindingComponent. When attachToRoot is false, root only supplies layout
     * parameters and the view is not added to it.
     */
    @NonNull
    public static ActivityListWithIndexBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityListWithIndexBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityListWithIndexBinding>inflate(inflater, zxm.android.driver.R.layout.activity_list_with_index, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with a null parent and without attaching, so the root view gets no layout
     * parameters from a container.
     */
    @NonNull
    public static ActivityListWithIndexBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityListWithIndexBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityListWithIndexBinding>inflate(inflater, zxm.android.driver.R.layout.activity_list_with_index, null, false, bindingComponent);
    }
    public static ActivityListWithIndexBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of an inflated activity_list_with_index layout; the cast assumes
     * the returned binding has this type.
     */
    public static ActivityListWithIndexBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityListWithIndexBinding)bind(bindingComponent, view, zxm.android.driver.R.layout.activity_list_with_index);
    }
}
