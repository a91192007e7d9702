/*
 * Declares the views of a chat icon: the main image, a type badge with an optional background, an
 * availability status image, a text icon and the constraint root. The subclass constructor stores
 * each one once.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ChatIconBaseBinding extends ViewDataBinding {

  // views
  @NonNull
  public final ImageView availabilityStatusIcon;
  @NonNull
  public final ImageView chatIcon;
  @NonNull
  public final ImageView chatIconType;
  /**
   * The only nullable view here, typed as a plain View, so code that uses it should not assume it
   * exists.
   */
  @Nullable
  public final View chatIconTypeBackground;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final TextView teamChatIcon;

  protected ChatIconBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView availabilityStatusIcon, ImageView chatIcon, ImageView chatIconType,
      View chatIconTypeBackground, ConstraintLayout rootLayout, TextView teamChatIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availabilityStatusIcon = availabilityStatusIcon;
    this.chatIcon = chatIcon;
    this.chatIconType = chatIconType;
    this.chatIconTypeBackground = chatIconTypeBackground;
    this.rootLayout = rootLayout;
    this.teamChatIcon = teamChatIcon;
  }

}
