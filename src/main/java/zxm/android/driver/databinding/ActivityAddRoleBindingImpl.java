/*
 * Builds the add-role binding from an inflated view tree that holds only a root LinearLayout and
 * an included title bar. mapBindings therefore fills a two-slot array: slot 0 is the root and slot
 * 1 is the nested binding. No views are looked up by id and no layout variables exist. The class
 * only tracks a dirty-flag word under the object's lock and forwards invalidation, lifecycle owner
 * and rebinds to the title bar.
 */
package zxm.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import zxm.android.driver.R;

public class ActivityAddRoleBindingImpl extends ActivityAddRoleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"block_titlebar"}, new int[]{1}, new int[]{R.layout.block_titlebar});
        // Null because the layout has no id views to capture besides the include.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddRoleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityAddRoleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local field, the title bar taken from slot 1, which is field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (zxm.android.driver.databinding.BlockTitlebarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is only needed during mapping. It is cleared before setRootTag
        // stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting flags with bit 1 and asks for the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work means either an own flag is set or the title bar reports work of its
            // own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (blockTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the nested binding sees the same lifecycle.
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local field other than 0 is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.driver.databinding.BlockTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.driver.databinding.BlockTitlebarBinding BlockTitlebar, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0 marks the title bar as changed, and returning true requests a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change during the pass sets a
            // new bit instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(blockTitlebar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blockTitlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
