/*
 * Declares the view references that attachment chip bindings share: a chip and the layout around
 * it. The subclass constructor sets both once and never reassigns them.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;

public abstract class AttachmentChipBaseBinding extends ViewDataBinding {

  // views
  @NonNull
  public final Chip chipAttachment;
  /**
   * Nullable here, but the subclass in this package fills it from binding slot 0 and dereferences
   * it right away in its constructor.
   */
  @Nullable
  public final ConstraintLayout rootLayout;

  protected AttachmentChipBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Chip chipAttachment, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipAttachment = chipAttachment;
    this.rootLayout = rootLayout;
  }

}
