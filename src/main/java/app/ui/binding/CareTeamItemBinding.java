/*
 * Typed view holder for the care-team item layout. It keeps direct references to two text views
 * and to the nested chat-icon binding. Its static inflate methods create it from that layout
 * through the data binding base class, which returns the concrete subclass built for it.
 */
package app.ui.binding;

import app.binding2.ChatIconBaseBinding;
import app.resources2.AppLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CareTeamItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView role;

  @NonNull
  public final ChatIconBaseBinding userIcon;

  @NonNull
  public final TextView staffName;

  protected CareTeamItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView role, ChatIconBaseBinding userIcon, TextView staffName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.role = role;
    this.userIcon = userIcon;
    this.staffName = staffName;
  }

  @NonNull
  public static CareTeamItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    // The default component is fetched, but the result is not passed on; the overload below is
    // called with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static CareTeamItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (CareTeamItemBinding)inflateInternal(inflater, AppLayouts.care_team_item, root, attachToRoot, component);
  }
}
