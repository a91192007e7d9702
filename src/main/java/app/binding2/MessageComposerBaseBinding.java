/*
 * Declares the views of a message composer: a mentions edit text, the send, urgent,
 * predefined-message, attachment and collapse buttons, a description text and the attached files
 * container. It also holds the nested binding of an included attachment chip layout. Every
 * reference is set once in the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.linkedin.android.spyglass.ui.MentionsEditText;

public abstract class MessageComposerBaseBinding extends ViewDataBinding {

  // views
  @NonNull
  public final ImageButton attachmentsMessagesButton;
  @NonNull
  public final ImageButton collapseButton;
  /**
   * A child binding rather than a view; the subclass registers it so the parent tracks its pending
   * work.
   */
  @NonNull
  public final AttachmentChipBaseBinding chipAttachment;
  @NonNull
  public final LinearLayout attachedFilesContainer;
  @NonNull
  public final MentionsEditText newMessage;
  @NonNull
  public final ImageButton predefinedMessagesButton;
  @NonNull
  public final ImageButton sendMessageButton;
  @NonNull
  public final TextView urgentMessageDescription;
  @NonNull
  public final ImageButton urgentMessagesButton;

  /**
   * The included chip binding comes first and the container fourth, which is not the field order,
   * so subclasses must match this parameter order.
   */
  protected MessageComposerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AttachmentChipBaseBinding chipAttachment, ImageButton attachmentsMessagesButton, ImageButton collapseButton, LinearLayout attachedFilesContainer, MentionsEditText newMessage,
      ImageButton predefinedMessagesButton, ImageButton sendMessageButton,
      TextView urgentMessageDescription, ImageButton urgentMessagesButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentsMessagesButton = attachmentsMessagesButton;
    this.collapseButton = collapseButton;
    this.chipAttachment = chipAttachment;
    this.attachedFilesContainer = attachedFilesContainer;
    this.newMessage = newMessage;
    this.predefinedMessagesButton = predefinedMessagesButton;
    this.sendMessageButton = sendMessageButton;
    this.urgentMessageDescription = urgentMessageDescription;
    this.urgentMessagesButton = urgentMessagesButton;
  }

}
