/*
 * Abstract binding base for a message row with a ConstraintLayout, date, message and user text
 * views, and three nested bindings for included layouts, without the barrier and urgent flag of
 * MessageItemBinding2. It stores what the constructor receives and keeps a nullable ChatMessage
 * for subclasses, and binds nothing itself.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model.ChatMessage;

public abstract class MessageTextBinding extends ViewDataBinding {

    @Nullable
    protected ChatMessage message;

    @NonNull
    public final ConstraintLayout messageLayout;

    public final ReceivedMessageBinding userIcon;

    public final TextView dateTimeText;

    public final TextView messageText;

    public final MessageStatusBinding receivedBubble;

    public final ChatIconBaseBinding messageStatus;

    public final TextView userText;

    /**
     * Stores seven references in parameter order; ViewDataBinding receives the component, root and
     * local field count.
     */
    protected MessageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout messageLayout, ReceivedMessageBinding userIcon, TextView dateTimeText,
            TextView messageText, MessageStatusBinding receivedBubble, ChatIconBaseBinding messageStatus,
            TextView userText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageLayout = messageLayout;
        this.userIcon = userIcon;
        this.dateTimeText = dateTimeText;
        this.messageText = messageText;
        this.receivedBubble = receivedBubble;
        this.messageStatus = messageStatus;
        this.userText = userText;
    }

}
