/*
 * Concrete patient item binding that keeps the toggle's visibility and the patient icon's top
 * margin in step with two observable booleans. Setting isActive or isOpen registers a listener on
 * the observable, marks a dirty bit and requests a rebind. A later change inside that observable
 * reaches onFieldChange, which marks the same bit. executeBindings then reads the current values
 * and updates only the views whose bits are set.
 */
package app.ui.binding;

import app.feed.BindingAdapters;
import app.resources2.DimensionIds;
import app.resources2.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public class PatientItemBindingImpl extends PatientItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 4 to 8 are found by id; the root at 0 and slots 1 to 3 (content layout, patient icon,
    // toggle) are located by tag, which the constructor then clears.
    sViewsWithIds.put(ViewIds.patient_icon_layout_xml, 4);
    sViewsWithIds.put(ViewIds.patient_location, 5);
    sViewsWithIds.put(ViewIds.patient_name, 6);
    sViewsWithIds.put(ViewIds.divider, 7);
    sViewsWithIds.put(ViewIds.assign_button, 8);
  }

  /**
   * The bits are 0x1 isChecked, 0x2 isActive, 0x4 isOpen, 0x8 isSelected and 0x10 full rebind from
   * invalidateAll; the starting -1 is replaced by 0x10 in the constructor.
   */
  private long mDirtyFlags = -1L;

  private final RelativeLayout rootLayout;

  public PatientItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9,
        sIncludes, sViewsWithIds));
  }
  private PatientItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // There are four observer slots: 0 isChecked, 1 isActive, 2 isOpen and 3 isSelected, matching
    // the cases in onFieldChange.
    super(bindingComponent, root, 4
        , (ImageButton) bindings[8]
        , (View) bindings[7]
        , (SwitchCompat) bindings[3]
        , (ImageView) bindings[2]
        , (View) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (RelativeLayout) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.toggle.setTag(null);
    this.patientIcon.setTag(null);
    this.contentLayout.setTag(null);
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
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 16;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIsChecked((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeIsActive((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeIsOpen((ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeIsSelected((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIsChecked(ObservableBoolean IsChecked, int fieldId) {
    // Only fieldId 0 marks the bit; any other id is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIsActive(ObservableBoolean IsActive, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIsOpen(ObservableBoolean IsOpen, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIsSelected(ObservableBoolean IsSelected, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable ids map as 3 isSelected, 6 isActive, 1 isOpen and 2 isChecked, and any other id
    // returns false. A value that is not an ObservableBoolean for a matched id throws
    // ClassCastException.
    if (3 == variableId) {
      setIsSelected((ObservableBoolean) variable);
    }
    else if (6 == variableId) {
      setIsActive((ObservableBoolean) variable);
    }
    else if (1 == variableId) {
      setIsOpen((ObservableBoolean) variable);
    }
    else if (2 == variableId) {
      setIsChecked((ObservableBoolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsActive(@Nullable ObservableBoolean IsActive) {
    // Observer slot 1 is pointed at the new observable, so later set calls on it reach
    // onFieldChange case 1.
    updateRegistration(1, IsActive);
    this.isActive = IsActive;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // 6 is the same id that setVariable uses for isActive, so property listeners on this binding
    // see the change.
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  @Override
  public void setIsChecked(@Nullable ObservableBoolean IsChecked) {
    // Stores the reference only: there is no observer slot, dirty bit or rebind request, and
    // executeBindings does not read it.
    this.isChecked = IsChecked;
  }
  @Override
  public void setIsOpen(@Nullable ObservableBoolean IsOpen) {
    updateRegistration(2, IsOpen);
    this.isOpen = IsOpen;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setIsSelected(@Nullable ObservableBoolean IsSelected) {
    this.isSelected = IsSelected;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and cleared under the lock, so a change arriving during the pass sets fresh
    // bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableBoolean isActive = this.isActive;
    ObservableBoolean isOpen = this.isOpen;
    boolean isOpenValue = false;
    int toggleVisibility;
    float growTopMargin;

    // 0x12: isActive changed or full rebind
    if ((dirtyFlags & 0x12L) != 0) {
      boolean isActiveValue;
      // A null observable counts as false. Worked case: right after construction the flags are
      // 0x10, and 0x10 & 0x12 is nonzero. With isActive still null, toggleVisibility becomes 8
      // (View.GONE); once isActive holds true, it becomes 0 (View.VISIBLE).
      if (isActive != null) {
        isActiveValue = isActive.get();
      } else {
        isActiveValue = false;
      }
      if ((dirtyFlags & 0x12L) != 0) {
        // Marks the local copy with the branch taken: 0x40 for true and 0x20 for false.
        dirtyFlags |= isActiveValue ? 0x40L : 0x20L;
      }
      toggleVisibility = isActiveValue ? 0 : 8;
    } else {
      // This default never reaches the toggle, because setVisibility below runs under the same
      // 0x12 mask; likewise, growTopMargin's 0f is applied only under 0x14.
      toggleVisibility = 0;
    }
    // 0x14: isOpen changed or full rebind
    if ((dirtyFlags & 0x14L) != 0) {
      // Worked case: setIsOpen with a true observable sets 0x4, and 0x4 & 0x14 is nonzero, so the
      // margin comes from margin_top_small. A change to isActive alone (0x2) leaves the margin
      // untouched.
      if (isOpen != null) {
        isOpenValue = isOpen.get();
      }
      if ((dirtyFlags & 0x14L) != 0) {
        dirtyFlags |= isOpenValue ? 0x100L : 0x80L;
      }
      growTopMargin = patientIcon.getResources().getDimension(isOpenValue ? DimensionIds.margin_top_small : DimensionIds.no_space);
    } else {
      growTopMargin = 0f;
    }
    if ((dirtyFlags & 0x12L) != 0) {
      this.toggle.setVisibility(toggleVisibility);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      BindingAdapters.setTopMargin(this.patientIcon, growTopMargin);
    }
  }

}
