/*
 * Declares the typed view holder for the car list layout. It holds one public final field per
 * located view, the included title bar's own binding, and static factories that inflate or bind
 * the layout through DataBindingUtil. A generated subclass locates the views and hands them to the
 * protected constructor, so callers get instances only through inflate or bind. Overloads without
 * a component argument fall back to DataBindingUtil.getDefaultComponent(), so every path ends in a
 * library call carrying the activity_car_list layout id.
 */
package zxm.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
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

import zxm.android.driver.R;

public abstract class ActivityCarListBinding extends ViewDataBinding {

    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final LinearLayout titlebarLl;
    @NonNull
    public final LinearLayout blockSeatingContainer;
    @NonNull
    public final EditText search;
    @NonNull
    public final android.widget.ImageView icClear;
    @NonNull
    public final android.widget.HorizontalScrollView blockSeating;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout blockSearch;
    @NonNull
    public final android.widget.TextView total;
    @NonNull
    public final QMUIPullLayout mPullLayout;
    @NonNull
    public final View topView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final BlockTitlebar2Binding blockTitlebar;
    @NonNull
    public final TitleBar titleBar;
    /**
     * Parameters arrive in alphabetical order, not in field order, so a subclass must pass the
     * views in exactly this sequence. The count of observable local fields goes straight to the
     * base class.
     */
    protected ActivityCarListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout blockSearch, HorizontalScrollView blockSeating, LinearLayout blockSeatingContainer,
            BlockTitlebar2Binding blockTitlebar, ImageView icClear, QMUIPullLayout mPullLayout,
            RecyclerView recyclerView, SmartRefreshLayout refreshLayout, EditText search, TitleBar titleBar,
            LinearLayout titlebarLl, View topView, TextView total) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.titlebarLl = titlebarLl;
        this.blockSeatingContainer = blockSeatingContainer;
        this.search = search;
        this.icClear = icClear;
        this.blockSeating = blockSeating;
        this.blockSearch = blockSearch;
        this.total = total;
        this.mPullLayout = mPullLayout;
        this.topView = topView;
        this.recyclerView = recyclerView;
        this.blockTitlebar = blockTitlebar;
        // This must follow the assignment above, because it hands the just-stored title bar
        // binding to the base class as a child, making this binding the parent that drives it.
        setContainedBinding(this.blockTitlebar);
        this.titleBar = titleBar;
    }

    @NonNull
    public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true the inflated tree is also added to root; with false, root only
        // supplies layout parameters.
        return (ActivityCarListBinding)DataBindingUtil.<ActivityCarListBinding>inflate(inflater, R.layout.activity_car_list, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and no attachment, so the caller must attach the returned root
        // view itself.
        return (ActivityCarListBinding)DataBindingUtil.<ActivityCarListBinding>inflate(inflater, R.layout.activity_car_list, null, false, component);
    }
    public static ActivityCarListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCarListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Expects view to be the root of an already inflated activity_car_list layout; the library
        // looks up the binding for that layout id and the result is cast to this type.
        return (ActivityCarListBinding)bind(component, view, R.layout.activity_car_list);
    }
}
