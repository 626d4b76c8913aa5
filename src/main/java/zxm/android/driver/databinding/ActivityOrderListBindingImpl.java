/*
 * Binds the activity_order_list layout: mapBindings walks the inflated tree once and fills a
 * 13-slot array, and the constructor hands those slots to the parent's fields. Slot 0 is the root
 * ConstraintLayout, slot 1 the included block_titlebar2 binding, and slots 2 to 12 the views found
 * by id. The layout declares no variables, so its only work is to keep the included title bar's
 * binding in step. Invalidation, pending-binding checks, the lifecycle owner and each rebind are
 * all passed on to that binding, while mDirtyFlags records under a lock whether a rebind is due.
 */
package zxm.android.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_order_list. The included title bar is the only observed part.
 */
public class ActivityOrderListBindingImpl extends ActivityOrderListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 13 matches the slot count given to mapBindings; setIncludes says the include
        // sits inside the view in slot 0 and its binding goes to slot 1, so bindings[1] arrives as
        // a BlockTitlebar2Binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar2"},
            new int[] {1},
            new int[] {zxm.android.driver.R.layout.block_titlebar2});
        // Maps each view id to the slot mapBindings stores that view in; for example R.id.back
        // lands in bindings[4] and is later passed on as an ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(zxm.android.driver.R.id.block_titlebar2, 2);
        sViewsWithIds.put(zxm.android.driver.R.id.top_view, 3);
        sViewsWithIds.put(zxm.android.driver.R.id.back, 4);
        sViewsWithIds.put(zxm.android.driver.R.id.title, 5);
        sViewsWithIds.put(zxm.android.driver.R.id.filter_tv, 6);
        sViewsWithIds.put(zxm.android.driver.R.id.ic_add, 7);
        sViewsWithIds.put(zxm.android.driver.R.id.block_search, 8);
        sViewsWithIds.put(zxm.android.driver.R.id.search, 9);
        sViewsWithIds.put(zxm.android.driver.R.id.ic_clear, 10);
        sViewsWithIds.put(zxm.android.driver.R.id.magic_indicator, 11);
        sViewsWithIds.put(zxm.android.driver.R.id.m_viewPager, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Walks the tree once, so the private constructor below only has to cast slots.
     */
    public ActivityOrderListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityOrderListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, the included title bar being the only one; each
        // cast must match the view's real class or construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (zxm.android.driver.databinding.BlockTitlebar2Binding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[11]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag once mapping is done; setRootTag then records this binding
        // on the root view so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x2 stands for a full rebind, which covers a
                // pending 0x1.
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately.
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first, then the include's; right after construction the flags
            // are 0x2, so this returns true before the title bar is asked.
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
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; no other field is registered, so any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.driver.databinding.BlockTitlebar2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.driver.databinding.BlockTitlebar2Binding BlockTitlebar, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the whole title bar binding changed; flag 0x1 is set, and true tells
            // the caller to schedule a rebind.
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
        // Flags are read and zeroed together under the lock, so a change that arrives during the
        // bind sets them again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included title bar's pending bindings inside this same pass.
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
