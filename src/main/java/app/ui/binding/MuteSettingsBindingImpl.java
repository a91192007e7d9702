/*
 * Concrete binding for the mute settings layout, with no includes and no bound values. mapBindings
 * fills an eight-slot array, with slot 0 as the constraint-layout root and slots 1 to 7 as the
 * views listed by id. The constructor casts those slots into the base class in its parameter
 * order. A single dirty bit marks a pending pass, and the pass only clears it.
 */
package app.ui.binding;

import app.resources2.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public class MuteSettingsBindingImpl extends MuteSettingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.toolbar, 1);
    sViewsWithIds.put(ViewIds.settings_title, 2);
    sViewsWithIds.put(ViewIds.setting_background, 3);
    sViewsWithIds.put(ViewIds.setting_label, 4);
    sViewsWithIds.put(ViewIds.setting_description, 5);
    sViewsWithIds.put(ViewIds.setting_value, 6);
    // The progress id goes to slot 7, which the constructor passes first as progressBar;
    // setting_value goes to slot 6 and becomes the switch settingValue.
    sViewsWithIds.put(ViewIds.progress, 7);
  }

  /**
   * -1 marks all bits until invalidateAll in the constructor sets the value to 1; executeBindings
   * resets it to 0, after which hasPendingBindings returns false.
   */
  private long mDirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  public MuteSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8,
        sIncludes, sViewsWithIds));
  }
  private MuteSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[7]
        , (View) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (SwitchCompat) bindings[6]
        , (TextView) bindings[2]
        , (MaterialToolbar) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any variable id is reported as set, though nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
