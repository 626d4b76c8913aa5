/*
 * Declares the typed binding for the add-role layout, whose only exposed member is the included
 * title-bar binding. It also gives the static ways to get one: inflate a new view tree, or bind to
 * a tree already inflated. Each shorter overload fills in the default component and defers to a
 * longer one.
 */
package zxm.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAddRoleBinding extends ViewDataBinding {
    @NonNull
    public final BlockTitlebarBinding blockTitlebar;

    protected ActivityAddRoleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , BlockTitlebarBinding blockTitlebar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blockTitlebar = blockTitlebar;
        // Links the nested binding to this one, so the title bar's rebind requests go through this
        // binding. It runs after the field is set so it receives the real reference.
        setContainedBinding(this.blockTitlebar);
    }
    @NonNull
    public static ActivityAddRoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component set through DataBindingUtil may be null, and null is accepted
        // here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddRoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAddRoleBinding>inflate(inflater, zxm.android.driver.R.layout.activity_add_role, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAddRoleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddRoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the root view is returned unattached, and no
        // container's layout params are applied.
        return DataBindingUtil.<ActivityAddRoleBinding>inflate(inflater, zxm.android.driver.R.layout.activity_add_role, null, false, bindingComponent);
    }
    public static ActivityAddRoleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddRoleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Looks up the binding class registered for activity_add_role. The cast holds only when
        // the view tree came from that layout.
        return (ActivityAddRoleBinding)bind(bindingComponent, view, zxm.android.driver.R.layout.activity_add_role);
    }

}
