/*
 * Abstract typed holder for a patient list item. It exposes the item's views and four observable
 * boolean variables (active, checked, open, selected) that a subclass applies to the views.
 * Callers set the variables through the abstract setters. The fields are protected so the subclass
 * setters can store them, and only isActive has a getter here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public abstract class PatientItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageButton assignButton;

  @NonNull
  public final View divider;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final ImageView patientIcon;

  /**
   * Typed as plain View, so layout-specific methods need a cast.
   */
  @NonNull
  public final View iconLayout;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * May be null; the subclass reads a null observable as false.
   */
  @Bindable
  protected ObservableBoolean isActive;

  @Bindable
  protected ObservableBoolean isChecked;

  @Bindable
  protected ObservableBoolean isOpen;

  @Bindable
  protected ObservableBoolean isSelected;

  /**
   * The eight views are positional, so a mix-up between the two plain-View or the two TextView
   * parameters would still compile.
   */
  protected PatientItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton assignButton, View divider, SwitchCompat toggle, ImageView patientIcon,
      View iconLayout, TextView location, TextView name, RelativeLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assignButton = assignButton;
    this.divider = divider;
    this.toggle = toggle;
    this.patientIcon = patientIcon;
    this.iconLayout = iconLayout;
    this.location = location;
    this.name = name;
    this.contentLayout = contentLayout;
  }

  public abstract void setIsActive(@Nullable ObservableBoolean isActive);

  @Nullable
  public ObservableBoolean getIsActive() {
    return isActive;
  }

  public abstract void setIsChecked(@Nullable ObservableBoolean isChecked);

  public abstract void setIsOpen(@Nullable ObservableBoolean isOpen);

  public abstract void setIsSelected(@Nullable ObservableBoolean isSelected);
}
