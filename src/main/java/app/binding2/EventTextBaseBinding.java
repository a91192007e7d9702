/*
 * Holds a single text view reference, set once when a subclass constructs the binding.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EventTextBaseBinding extends ViewDataBinding {

  // views
  @NonNull
  public final TextView eventText;

  /**
   * Only the text view is exposed; the subclass keeps the root to itself.
   */
  protected EventTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView eventText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventText = eventText;
  }

}
