/*
 * Concrete binding for the car list layout: static tables assign each view one of 14 array slots,
 * mapBindings fills the array from the inflated tree, and the private constructor casts the slots
 * into the base class fields. The only state is mDirtyFlags, guarded by this object's lock, where
 * 0x1 records a change reported by the included title bar binding and 0x2 is set by invalidateAll.
 * executeBindings clears the flags and runs the title bar's pending work.
 */
package zxm.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zxm.android.driver.R;

public class ActivityCarListBindingImpl extends ActivityCarListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, and its include list places the block_titlebar2 layout in slot 2, so
        // bindings[2] comes back as a BlockTitlebar2Binding rather than a plain view.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar2"},
            new int[] {2},
            new int[] {zxm.android.driver.R.layout.block_titlebar2});
        // Maps view ids to array slots 3 through 13; slot 1 is the only index below 14 with
        // neither an id entry nor an include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlebar_ll, 3);
        sViewsWithIds.put(2131297517, 4);
        sViewsWithIds.put(2131297388, 5);
        sViewsWithIds.put(R.id.block_search, 6);
        sViewsWithIds.put(2131297199, 7);
        sViewsWithIds.put(2131296772, 8);
        sViewsWithIds.put(R.id.block_seating, 9);
        sViewsWithIds.put(R.id.total, 10);
        sViewsWithIds.put(R.id.refreshLayout, 11);
        sViewsWithIds.put(R.id.mPullLayout, 12);
        sViewsWithIds.put(updatelibrary.R.id.recyclerView, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCarListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree once and returns 14 entries indexed by the slot
        // numbers in the tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityCarListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[6]
            , (HorizontalScrollView) bindings[9]
            , (LinearLayout) bindings[1]
            , (BlockTitlebar2Binding) bindings[2]
            , (ImageView) bindings[8]
            , (QMUIPullLayout) bindings[12]
            , (RecyclerView) bindings[13]
            , (SmartRefreshLayout) bindings[11]
            , (EditText) bindings[7]
            , (TitleBar) bindings[5]
            , (LinearLayout) bindings[3]
            , (View) bindings[4]
            , (TextView) bindings[10]
            );
        // Once the slots are filled, the tags on slot 1 and the root view are reset to null.
        this.blockSeatingContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can later be found from that view.
        // invalidateAll then narrows the all-ones initial flags to 0x2 and schedules the first
        // rebind.
        setRootTag(root);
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((BlockTitlebar2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(BlockTitlebar2Binding BlockTitlebar, int fieldId) {
        // Only field id 0 sets bit 0x1, so flags of 0x2 become 0x3. Returning true lets the
        // library request a rebind, while any other id returns false and leaves the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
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
            // Reading and clearing under one lock means a change recorded while bindings run sets
            // a fresh bit for the next pass instead of being lost.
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
