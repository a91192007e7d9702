/*
 * Abstract typed holder for the main fragment's view-pager layout. It keeps final references to
 * the app bar with its two toolbars, the search field and buttons, the tabs and pager, the bottom
 * navigation, the mute controls, a progress bar, and the overflow menu with its buttons and
 * dividers. Nothing is observed or bound here; the subclass maps the inflated views and passes
 * them positionally to the constructor. The static inflate methods create an instance from the
 * view-pager layout through the data binding base class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.resources2.AppLayouts;

import com.ralvenex.uniteoneappexperiencelibrary.view.BottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class MainFragmentViewPagerBinding extends ViewDataBinding {

  @NonNull
  public final TextView aboutButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomNavigation bottomNavigation;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final TextView testEnvironmentText;

  @NonNull
  public final TextView loggerSettingsButton;

  /**
   * Declared as plain View, so only View methods are available without a cast; the same holds for
   * logoutDivider.
   */
  @NonNull
  public final View loggerSettingsDivider;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final View logoutDivider;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final FrameLayout moreMenuLayout;

  /**
   * This is a floating action button, distinct from the text view in muteSettingsButton and the
   * Material button in muteUnmuteAll.
   */
  @NonNull
  public final FloatingActionButton muteSettingsFab;

  @NonNull
  public final TextView muteSettingsButton;

  @NonNull
  public final MaterialButton muteUnmuteAll;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TabLayout tabs;

  /**
   * Two separate Toolbar views are held: this one and toolbarSearch.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar toolbarSearch;

  @NonNull
  public final TextView viewProfileButton;

  /**
   * Twenty-three view parameters follow the count, and they are positional. Several share a type
   * (six TextView, three ImageButton, two Toolbar, two plain View), so a misordered call still
   * compiles but swaps views.
   */
  protected MainFragmentViewPagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView aboutButton, AppBarLayout appBar,
      BottomNavigation bottomNavigation, ImageButton closeButton,
      CoordinatorLayout coordinatorContainer, TextView testEnvironmentText,
      TextView loggerSettingsButton, View loggerSettingsDivider, TextView logoutButton,
      View logoutDivider, ImageButton moreButton, FrameLayout moreMenuLayout,
      FloatingActionButton muteSettingsFab, TextView muteSettingsButton,
      MaterialButton muteUnmuteAll, ViewPager pager, ProgressBar progressBar,
      ImageButton searchButton, EditText searchEditText, TabLayout tabs, Toolbar toolbar,
      Toolbar toolbarSearch, TextView viewProfileButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutButton = aboutButton;
    this.appBar = appBar;
    this.bottomNavigation = bottomNavigation;
    this.closeButton = closeButton;
    this.coordinatorContainer = coordinatorContainer;
    this.testEnvironmentText = testEnvironmentText;
    this.loggerSettingsButton = loggerSettingsButton;
    this.loggerSettingsDivider = loggerSettingsDivider;
    this.logoutButton = logoutButton;
    this.logoutDivider = logoutDivider;
    this.moreButton = moreButton;
    this.moreMenuLayout = moreMenuLayout;
    this.muteSettingsFab = muteSettingsFab;
    this.muteSettingsButton = muteSettingsButton;
    this.muteUnmuteAll = muteUnmuteAll;
    this.pager = pager;
    this.progressBar = progressBar;
    this.searchButton = searchButton;
    this.searchEditText = searchEditText;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarSearch = toolbarSearch;
    this.viewProfileButton = viewProfileButton;
  }

  @NonNull
  public static MainFragmentViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // The fetched default component is discarded, and null is passed on as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static MainFragmentViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the view-pager layout; the cast relies on the binding created for
    // that layout being a subclass of this type.
    return (MainFragmentViewPagerBinding)inflateInternal(inflater, AppLayouts.fragment_main_fragment_view_pager, root, attachToRoot, component);
  }
}
