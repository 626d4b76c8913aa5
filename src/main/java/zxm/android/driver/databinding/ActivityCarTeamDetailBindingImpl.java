/*
 * Concrete binding for the car team detail layout: static tables assign each view one of 13 array
 * slots, mapBindings fills the array from the inflated tree, and the private constructor casts the
 * slots into the base class fields. The only state is mDirtyFlags, guarded by this object's lock,
 * where 0x1 records a change reported by the included title bar binding and 0x2 is set by
 * invalidateAll. executeBindings clears the flags and runs the title bar's pending work.
 */
package zxm.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.bar.TitleBar;

import zxm.android.driver.R;

public class ActivityCarTeamDetailBindingImpl extends ActivityCarTeamDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout, whose include list puts block_titlebar3 in slot 1. The
        // id map below covers slots 2 through 12, so every one of the 13 slots is accounted for.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar3"},
            new int[] {1},
            new int[] {zxm.android.driver.R.layout.block_titlebar3});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297517, 2);
        sViewsWithIds.put(2131297388, 3);
        sViewsWithIds.put(R.id.block_car_team_name, 4);
        sViewsWithIds.put(R.id.title_car_team_name, 5);
        sViewsWithIds.put(R.id.car_team_name, 6);
        sViewsWithIds.put(R.id.block_contact, 7);
        sViewsWithIds.put(R.id.title_contact, 8);
        sViewsWithIds.put(R.id.contact, 9);
        sViewsWithIds.put(R.id.block_contact_phone, 10);
        sViewsWithIds.put(R.id.title_contact_phone, 11);
        sViewsWithIds.put(R.id.contact_phone, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityCarTeamDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityCarTeamDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[10]
            , (BlockTitlebar3Binding) bindings[1]
            , (EditText) bindings[6]
            , (EditText) bindings[9]
            , (EditText) bindings[12]
            , (TitleBar) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (View) bindings[2]
            );
        // The root is the only view whose tag is reset. setRootTag then attaches this binding to
        // it, and invalidateAll replaces the all-ones initial flags with 0x2 and schedules a
        // rebind.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // A pending title bar counts as pending here, because executeBindings on this binding is
        // what runs the child's work.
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
                // Local field 0 is the included title bar, the single observable field declared by
                // the constructor's count of 1.
                return onChangeBlockTitlebar((BlockTitlebar3Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(BlockTitlebar3Binding BlockTitlebar, int fieldId) {
        // Only field id 0 marks bit 0x1, so flags of 0 become 0x1, and returning true lets the
        // library schedule a rebind. Other ids leave the flags as they were.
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
            dirtyFlags = mDirtyFlags;
            // The snapshot and clear happen together under the lock, so a bit set during the pass
            // survives for the next one.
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
