/*
 * Holds the four view references of an attachment preview: an image, a play icon, a progress bar
 * and their frame. Each is assigned once from the subclass's mapped bindings.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class AttachmentViewBaseBinding extends ViewDataBinding {

  // views
  @NonNull
  public final ImageView attachmentsView;
  @NonNull
  public final ImageView playIcon;
  @NonNull
  public final ProgressBar progress;
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * The parameter order differs from the field order, so subclasses must pass the frame first,
   * then the image, the icon and the progress bar.
   */
  protected AttachmentViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout, ImageView attachmentsView, ImageView playIcon, ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentsView = attachmentsView;
    this.playIcon = playIcon;
    this.progress = progress;
    this.rootLayout = rootLayout;
  }

}
