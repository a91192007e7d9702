/*
 * Concrete binding for the main fragment's view-pager layout, with no includes and no bound
 * values. mapBindings fills a 24-slot array: slot 0 is the relative-layout root, and slots 1 to 23
 * come from the id table. The constructor casts each slot into the matching base-class parameter.
 * The dirty flag only records that a pass is pending, and executeBindings just clears it, so the
 * binding serves as a typed set of view references.
 */
package app.ui.binding;

import app.resources2.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ralvenex.uniteoneappexperiencelibrary.view.BottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class MainFragmentViewPagerBindingImpl extends MainFragmentViewPagerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id maps to one array slot that the constructor reads back. For example, mute_settings
    // goes to slot 12 and is cast to FloatingActionButton as muteSettingsFab, mute_settings_button
    // goes to slot 23 as muteSettingsButton, and is_test_environment_text goes to slot 1 as
    // testEnvironmentText.
    sViewsWithIds.put(ViewIds.is_test_environment_text, 1);
    sViewsWithIds.put(ViewIds.coordinator_container, 2);
    sViewsWithIds.put(ViewIds.app_bar, 3);
    sViewsWithIds.put(ViewIds.toolbar, 4);
    sViewsWithIds.put(ViewIds.more_button, 5);
    sViewsWithIds.put(ViewIds.search_button, 6);
    sViewsWithIds.put(ViewIds.toolbar_search, 7);
    sViewsWithIds.put(ViewIds.close_button, 8);
    sViewsWithIds.put(ViewIds.search_edit_text, 9);
    sViewsWithIds.put(ViewIds.tabs, 10);
    sViewsWithIds.put(ViewIds.pager, 11);
    sViewsWithIds.put(ViewIds.mute_settings, 12);
    sViewsWithIds.put(ViewIds.mute_unmute_all, 13);
    sViewsWithIds.put(ViewIds.bottom_navigation, 14);
    sViewsWithIds.put(ViewIds.progress_bar, 15);
    sViewsWithIds.put(ViewIds.more_menu_layout, 16);
    sViewsWithIds.put(ViewIds.view_profile_button, 17);
    sViewsWithIds.put(ViewIds.about_button, 18);
    sViewsWithIds.put(ViewIds.logger_settings_divider, 19);
    sViewsWithIds.put(ViewIds.logger_settings_button, 20);
    sViewsWithIds.put(ViewIds.logout_divider, 21);
    sViewsWithIds.put(ViewIds.logout_button, 22);
    sViewsWithIds.put(ViewIds.mute_settings_button, 23);
  }

  /**
   * Only bit 0x1 is used, set by invalidateAll; the starting value of -1 keeps hasPendingBindings
   * true until the first pass.
   */
  private long mDirtyFlags = -1L;

  private final RelativeLayout rootLayout;

  public MainFragmentViewPagerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count of 24 covers the root slot plus the 23 id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24,
        sIncludes, sViewsWithIds));
  }
  private MainFragmentViewPagerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means nothing is observed, so onFieldChange has no cases and always
    // returns false.
    super(bindingComponent, root, 0
        , (TextView) bindings[18]
        , (AppBarLayout) bindings[3]
        , (BottomNavigation) bindings[14]
        , (ImageButton) bindings[8]
        , (CoordinatorLayout) bindings[2]
        , (TextView) bindings[1]
        , (TextView) bindings[20]
        , (View) bindings[19]
        , (TextView) bindings[22]
        , (View) bindings[21]
        , (ImageButton) bindings[5]
        , (FrameLayout) bindings[16]
        , (FloatingActionButton) bindings[12]
        , (TextView) bindings[23]
        , (MaterialButton) bindings[13]
        , (ViewPager) bindings[11]
        , (ProgressBar) bindings[15]
        , (ImageButton) bindings[6]
        , (EditText) bindings[9]
        , (TabLayout) bindings[10]
        , (Toolbar) bindings[4]
        , (Toolbar) bindings[7]
        , (TextView) bindings[17]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Only the root's tag is cleared, because every other view is located through the id table
    // rather than by tag.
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
    // Returns true for every variable id while storing nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is the whole pass; no view is updated here.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
