/*
 * Fills in the rental car list binding by locating the layout's views once and storing them in the
 * parent's fields. A static table maps each view id to a slot of a 12-entry array. mapBindings
 * fills that array from the view tree, and the private constructor casts each slot to its field
 * type. With no variables declared, the dirty flags only follow the included title bar:
 * invalidateAll and onFieldChange set bits, and executeBindings clears them and forwards the pass
 * to the child binding.
 */
package zxm.android.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityRentalCarListBindingImpl extends ActivityRentalCarListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root layout, 1 the included title bar, and 2 to 11 the views
        // listed in sViewsWithIds below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar2"},
            new int[] {1},
            new int[] {zxm.android.driver.R.layout.block_titlebar2});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(zxm.android.driver.R.id.title_ll, 2);
        // Slots 3, 4, 6 and 7 are keyed by numeric ids; the constructor casts them to topView,
        // titleBar, search and icClear.
        sViewsWithIds.put(2131297517, 3);
        sViewsWithIds.put(2131297388, 4);
        sViewsWithIds.put(zxm.android.driver.R.id.block_search, 5);
        sViewsWithIds.put(2131297199, 6);
        sViewsWithIds.put(2131296772, 7);
        sViewsWithIds.put(zxm.android.driver.R.id.total, 8);
        sViewsWithIds.put(zxm.android.driver.R.id.refreshLayout, 9);
        sViewsWithIds.put(zxm.android.driver.R.id.mPullLayout, 10);
        sViewsWithIds.put(updatelibrary.R.id.recyclerView, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityRentalCarListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityRentalCarListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: only the title bar binding, as local field 0, is
        // observed. Arguments follow the parent constructor's parameter order, not slot order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (zxm.android.driver.databinding.BlockTitlebar2Binding) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (com.hjq.bar.TitleBar) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the root's plain tag and storing this binding on it lets a later bind or
        // getBinding on the same view return this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 1 (0x2) is set, so hasPendingBindings reports true until the next
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        // The title bar's own flags are reset too, because this binding sets no view values itself
        // and relies on the child's pass.
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist here, so every id is accepted and ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.driver.databinding.BlockTitlebar2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.driver.databinding.BlockTitlebar2Binding BlockTitlebar, int fieldId) {
        switch (fieldId) {
            // 0 == BR._all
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
        synchronized(this) {
            // Swapping the flags out under the lock means a change reported during this pass sets
            // a fresh bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(blockTitlebar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blockTitlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
