/*
 * Binds the client-detail screen, a LinearLayout root that holds an included title bar plus thirty
 * views found by id: ConstraintLayout blocks, label TextViews, EditTexts and a few others. The
 * static tables tell mapBindings where each view goes in a 32-slot array, and the private
 * constructor passes those slots to the superclass fields. A dirty bitmask decides when a rebind
 * is scheduled; invalidateAll, onFieldChange and executeBindings all share it. No data variables
 * are declared, so a binding pass only forwards work to the title bar's binding.
 */
package zxm.android.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zxm.android.driver.BR;
import zxm.android.driver.R;

public class ActivityClientDetailBindingImpl extends ActivityClientDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root. The include inside it takes slot 1 and is inflated from
        // block_titlebar3, so mapBindings puts a nested binding object there rather than a plain
        // view, and the constructor casts that slot to BlockTitlebar3Binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(0, new String[]{"block_titlebar3"}, new int[]{1}, new int[]{R.layout.block_titlebar3});
        // Maps each view id to an array slot from 2 through 31. With slots 0 and 1 taken by the
        // root and the include, the array needs exactly 32 entries, which is the size passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        // These two entries use literal ids instead of R.id names. The constructor treats slot 2
        // as a plain View and slot 3 as a TitleBar, so these numbers must stay in step with those
        // casts.
        sViewsWithIds.put(2131297517, 2);
        sViewsWithIds.put(2131297388, 3);
        sViewsWithIds.put(R.id.block_client_identity, 4);
        sViewsWithIds.put(R.id.title_client_identity, 5);
        sViewsWithIds.put(R.id.client_identity, 6);
        sViewsWithIds.put(R.id.block_company_name, 7);
        sViewsWithIds.put(R.id.title_company_name, 8);
        sViewsWithIds.put(R.id.company_name, 9);
        sViewsWithIds.put(R.id.block_department_name, 10);
        sViewsWithIds.put(R.id.title_department_name, 11);
        sViewsWithIds.put(R.id.department_name, 12);
        sViewsWithIds.put(R.id.block_department, 13);
        sViewsWithIds.put(R.id.title_department, 14);
        sViewsWithIds.put(R.id.department, 15);
        sViewsWithIds.put(R.id.block_contact, 16);
        sViewsWithIds.put(R.id.title_contact, 17);
        sViewsWithIds.put(R.id.contact, 18);
        sViewsWithIds.put(R.id.block_contact_phone, 19);
        sViewsWithIds.put(R.id.title_contact_phone, 20);
        sViewsWithIds.put(R.id.contact_phone, 21);
        sViewsWithIds.put(R.id.block_company_address, 22);
        sViewsWithIds.put(R.id.title_company_address, 23);
        sViewsWithIds.put(R.id.company_address, 24);
        sViewsWithIds.put(R.id.sui_ll, 25);
        sViewsWithIds.put(R.id.block_invoice_title, 26);
        sViewsWithIds.put(R.id.title_invoice_title, 27);
        sViewsWithIds.put(R.id.invoice_title, 28);
        sViewsWithIds.put(R.id.block_taxpayer_id, 29);
        sViewsWithIds.put(R.id.title_taxpayer_id, 30);
        sViewsWithIds.put(R.id.taxpayer_id, 31);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Walks the inflated view tree once with mapBindings to fill the 32-slot array, then hands the
     * array to the private constructor.
     */
    public ActivityClientDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private ActivityClientDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and the title bar binding is field 0. The
        // casts must follow the superclass parameter order exactly, because slot numbers come from
        // the id table and not from field order; for example, slot 4 comes first and slot 2 comes
        // last.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
                , (zxm.android.driver.databinding.BlockTitlebar3Binding) bindings[1]
                , (android.widget.EditText) bindings[6]
                , (android.widget.EditText) bindings[24]
                , (android.widget.EditText) bindings[9]
                , (android.widget.EditText) bindings[18]
                , (android.widget.EditText) bindings[21]
                , (android.widget.EditText) bindings[15]
                , (android.widget.TextView) bindings[12]
                , (android.widget.EditText) bindings[28]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.EditText) bindings[31]
                , (com.hjq.bar.TitleBar) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[30]
                , (android.view.View) bindings[2]
        );
        // Clearing the root's tag removes the layout marker read during mapping, and setRootTag
        // then ties this binding to the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for the whole binding and bit 0x1 for a title bar change. Plain
            // assignment replaces any pending bits with 0x2 alone.
            mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own dirty state, so it has to be invalidated separately
        // to be refreshed as well.
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Work is pending if this binding has any dirty bit or the title bar reports its own.
            // Checking only the local flags would miss title bar updates.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (blockTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts any variable id, ignores the value and returns true whatever is passed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the included binding observes with the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeBlockTitlebar((zxm.android.driver.databinding.BlockTitlebar3Binding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBlockTitlebar(zxm.android.driver.databinding.BlockTitlebar3Binding BlockTitlebar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true, which leads to a
        // rebind. Narrower property changes in the title bar return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared under the lock, so bits set by another thread during this
        // pass survive for the next one. Since the binding has no expressions, the pass only runs
        // the title bar's pending bindings.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(blockTitlebar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blockTitlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
