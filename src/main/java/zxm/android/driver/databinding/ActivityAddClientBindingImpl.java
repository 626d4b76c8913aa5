/*
 * Concrete binding for activity_add_client. A static table assigns each view id a slot in a
 * 32-entry array, mapBindings fills that array from the root, and the constructor casts each slot
 * and passes it to the parent in that class's alphabetical parameter order. setVariable ignores
 * its arguments, so the only state kept is a dirty-flag word: bit 0x1 records a change in the
 * included title bar and bit 0x2 a full refresh. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also reach the nested title bar binding, so both
 * rebind in one pass.
 */
package zxm.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import zxm.android.driver.R;

public class ActivityAddClientBindingImpl extends ActivityAddClientBinding {
  /**
   * Thirty-two slots; slot 0 is the root, which includes block_titlebar at slot 1.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Ids take slots 2 through 31 in layout order, three per block (block, title, field), with
   * sui_ll at 25 between the address and invoice groups.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(32);
    sIncludes.setIncludes(0, 
            new String[] {"block_titlebar"},
            new int[] {1},
            new int[] {R.layout.block_titlebar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_view, 2);
    sViewsWithIds.put(R.id.title_bar, 3);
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

  /**
   * Starts with all bits set; the constructor's invalidateAll then sets it to 0x2.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityAddClientBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Walks the root once and fills one slot per mapped view or include; 32 must match the
    // sIncludes size.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
  }
  private ActivityAddClientBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are taken out of order to match the parent's parameter order, e.g. blockCompanyAddress
    // is second but reads bindings[22], since block_company_address maps to 22; the local field
    // count of 1 is the included title bar.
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
        , (zxm.android.driver.databinding.BlockTitlebarBinding) bindings[1]
        , (android.widget.EditText) bindings[6]
        , (android.widget.EditText) bindings[24]
        , (android.widget.EditText) bindings[9]
        , (android.widget.EditText) bindings[18]
        , (android.widget.EditText) bindings[21]
        , (android.widget.EditText) bindings[15]
        , (android.widget.EditText) bindings[12]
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
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag after mapping, then setRootTag records this binding on the root so
    // later bind lookups can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Called after all fields are assigned, so the first rebind sees a complete binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment drops any pending 0x1 bit, since a full refresh covers the include too.
        mDirtyFlags = 0x2L;
    }
    blockTitlebar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The flags are read under the same lock that guards writes from onChangeBlockTitlebar and
    // executeBindings.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Outside the lock; the nested binding tracks its own pending state.
    if (blockTitlebar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports success for any id and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Without this the included title bar would not see the owner given to this binding.
    blockTitlebar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the title bar include, is watched; other ids report no change.
    switch (localFieldId) {
      case 0 :
        return onChangeBlockTitlebar((zxm.android.driver.databinding.BlockTitlebarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBlockTitlebar(zxm.android.driver.databinding.BlockTitlebarBinding BlockTitlebar, int fieldId) {
    // 0 means all fields of the included binding changed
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
    // Taking and clearing the flags together under the lock keeps a change that lands during this
    // pass from being wiped out.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs the included title bar's pending bindings in the same pass.
    executeBindingsOn(blockTitlebar);
  }
}
