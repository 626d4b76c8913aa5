/*
 * Concrete binding for the manage-authority layout. A 3-slot table holds the root, the included
 * title bar in slot 1 and the LinearLayout with id d in slot 2; mapBindings fills it and the
 * constructor passes the slots to the superclass. A single dirty word, locked on this, gets bit
 * 0x1 when the bar reports a field-0 change and bit 0x2 from invalidateAll. executeBindings clears
 * the word and runs only the bar's bindings.
 */
package zxm.android.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityManageAuthorityBindingImpl extends ActivityManageAuthorityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 3 counts the root, the included bar and d. It must equal the count the
        // constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar2"},
            new int[] {1},
            new int[] {zxm.android.driver.R.layout.block_titlebar2});
        sViewsWithIds = new android.util.SparseIntArray();
        // The id d goes to slot 2, which the constructor casts to LinearLayout.
        sViewsWithIds.put(zxm.android.driver.R.id.d, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityManageAuthorityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills an Object[3] from the views under root, using sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityManageAuthorityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field: the included bar, handled as local field id 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (zxm.android.driver.databinding.BlockTitlebar2Binding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        // The root LinearLayout in slot 0 has its tag cleared. setRootTag then links this binding
        // to root, and invalidateAll schedules the first pass.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than OR-ing it, so any pending 0x1 is replaced. The value is
                // still non-zero, so hasPendingBindings reports true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag check is made under the lock. The bar's own pending state is checked after the
        // lock is released.
        synchronized(this) {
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
        // Passing the owner on keeps the included bar under the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0, the title bar, is the only one handled; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.driver.databinding.BlockTitlebar2Binding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1 and returns true to request a rebind; any other field id is ignored.
     */
    private boolean onChangeBlockTitlebar(zxm.android.driver.databinding.BlockTitlebar2Binding BlockTitlebar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags inside one lock means a concurrent change is never lost.
        // It is recorded in the next dirty word, not in this pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the included bar's bindings are executed; no view in this layout is assigned a
        // value here.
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
