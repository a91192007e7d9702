/*
 * Declares the views of a unit selector: a toggle button, a label, a text input layout with an
 * auto-complete field, and their relative root. It also holds the observable visibility variable
 * that the subclass binds to the toggle button.
 */
package app.binding2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.ralvenex.unitecollaboratecommon.views.CustomAutoCompleteTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

@SuppressWarnings("unused")
public abstract class UnitSelectorBaseBinding extends ViewDataBinding {

  // views
  @NonNull
  public final com.google.android.material.button.MaterialButton unitToggleButton;
  @NonNull
  public final RelativeLayout unitRoot;
  @NonNull
  public final TextView showLabel;
  @NonNull
  public final TextInputLayout unitLayout;
  @NonNull
  public final CustomAutoCompleteTextView unitAutoCompleteText;

  // variables
  @Nullable
  protected ObservableBoolean unitVisible;

  /**
   * Does not take unitVisible, which stays null until the subclass's setter assigns it; the
   * subclass treats null as false.
   */
  protected UnitSelectorBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton unitToggleButton, RelativeLayout unitRoot, TextView showLabel,
      TextInputLayout unitLayout, CustomAutoCompleteTextView unitAutoCompleteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.unitToggleButton = unitToggleButton;
    this.unitRoot = unitRoot;
    this.showLabel = showLabel;
    this.unitLayout = unitLayout;
    this.unitAutoCompleteText = unitAutoCompleteText;
  }
}
