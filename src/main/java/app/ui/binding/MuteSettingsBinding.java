/*
 * Abstract typed holder for the mute settings screen: a toolbar, a title, one setting row made of
 * a background view, label, description and switch, and a progress bar. The subclass maps the
 * inflated views and passes them to the constructor in order. The static inflate methods create an
 * instance from the mute settings layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources2.AppLayouts;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class MuteSettingsBinding extends ViewDataBinding {

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View settingBackground;

  @NonNull
  public final TextView settingDescription;

  @NonNull
  public final TextView settingLabel;

  /**
   * The switch is exposed directly, and no variable is declared here, so reading or setting its
   * checked state is left to the caller.
   */
  @NonNull
  public final SwitchCompat settingValue;

  @NonNull
  public final TextView settingsTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  protected MuteSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, View settingBackground, TextView settingDescription,
      TextView settingLabel, SwitchCompat settingValue, TextView settingsTitle,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.settingBackground = settingBackground;
    this.settingDescription = settingDescription;
    this.settingLabel = settingLabel;
    this.settingValue = settingValue;
    this.settingsTitle = settingsTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public static MuteSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // The default component's return value is dropped, and null is forwarded.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static MuteSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the binding created for the mute settings layout extends this class.
    return (MuteSettingsBinding)inflateInternal(inflater, AppLayouts.fragment_mute_settings, root, attachToRoot, component);
  }
}
