/*
 * Base binding for one chat message row. It holds final references to the row's layout, its nested
 * sent-bubble and status bindings, and its date, user, state, status-image and retry views.
 * Subclasses find the inflated views and pass them up through the constructor once, so these
 * fields never change afterwards. The message field is written by a subclass setter and read
 * whenever bindings run.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model.ChatMessage;

public abstract class MessageItemBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  public final SentMessageBinding sentBubbleContent;

  public final TextView dateTimeText;

  public final View groupMessageStates;

  public final View messageStates;

  public final ImageView statusImage;

  public final ImageButton retrySendingButton;

  public final MessageStatusBinding messageStatus;

  public final TextView userTextView;

  /**
   * The bound message; it stays null until a subclass setter stores one, and every bindings pass
   * reads it.
   */
  protected ChatMessage message;

  protected MessageItemBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ConstraintLayout root,
      SentMessageBinding sentBubbleContent,
      TextView dateTimeText,
      View groupMessageStates,
      View messageStates,
      ImageView statusImage,
      ImageButton retrySendingButton,
      MessageStatusBinding messageStatus,
      TextView userTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.sentBubbleContent = sentBubbleContent;
    this.dateTimeText = dateTimeText;
    this.groupMessageStates = groupMessageStates;
    this.messageStates = messageStates;
    this.statusImage = statusImage;
    this.retrySendingButton = retrySendingButton;
    this.messageStatus = messageStatus;
    this.userTextView = userTextView;
  }
}
