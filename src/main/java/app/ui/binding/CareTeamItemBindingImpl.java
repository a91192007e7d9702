/*
 * Concrete binding for the care-team item. At construction, mapBindings walks the inflated tree
 * and fills a four-slot array (0 root layout, 1 included user icon, 2 staff name, 3 role), which
 * the constructor hands to the base class. The long bit set mDirtyFlags tracks what must be
 * rebound. Each pass clears it and forwards execution to the included icon binding, since this
 * class binds no values of its own.
 */
package app.ui.binding;

import app.binding2.ChatIconBaseBinding;
import app.resources.LayoutRes;
import app.resources2.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CareTeamItemBindingImpl extends CareTeamItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The include sits inside the view in slot 0, and its binding, built from the user icon
    // layout, goes to slot 1.
    sIncludes.setIncludes(0, new String[] {"user_icon"}, new int[] {1}, new int[] {LayoutRes.user_icon});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.staff_name, 2);
    sViewsWithIds.put(ViewIds.role, 3);
  }

  /**
   * Bit 0x1 marks a change reported by the included icon and bit 0x2 a full rebind; starting at -1
   * sets every bit until invalidateAll in the constructor narrows it to 2.
   */
  private long mDirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  public CareTeamItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
        sIncludes, sViewsWithIds));
  }
  private CareTeamItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves observer slot 0, which onFieldChange treats as the
    // included icon binding.
    super(bindingComponent, root, 1
        , (TextView) bindings[3]
        , (ChatIconBaseBinding) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setContainedBinding(userIcon);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (userIcon.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2;
    }
    userIcon.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeUserIcon((ChatIconBaseBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeUserIcon(ChatIconBaseBinding UserIcon, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(userIcon);
  }
}
