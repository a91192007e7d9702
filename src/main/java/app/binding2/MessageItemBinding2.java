/*
 * Abstract binding base for a message row: a ConstraintLayout with a barrier, date, user, message
 * and urgent-flag text views, plus three nested bindings for included layouts. The nullable
 * message field holds the bound ChatMessage for subclasses to read while binding; this class never
 * reads it.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model.ChatMessage;

public abstract class MessageItemBinding2 extends ViewDataBinding {

    /**
     * Protected and nullable, so subclasses assign it through their own setter and must handle
     * null.
     */
    @Nullable
    protected ChatMessage message;

    public final Barrier barrier;

    @NonNull
    public final ConstraintLayout messageLayout;

    public final ReceivedMessageBinding userIcon;

    public final TextView dateTimeText;

    public final TextView messageText;

    public final MessageStatusBinding receivedBubble;

    public final TextView urgentMessageFlag;

    public final ChatIconBaseBinding messageStatus;

    public final TextView userText;

    /**
     * Stores nine references in parameter order; the three nested bindings are typed
     * ReceivedMessageBinding, MessageStatusBinding and ChatIconBaseBinding and must arrive in
     * those positions.
     */
    protected MessageItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrier, ConstraintLayout messageLayout, ReceivedMessageBinding userIcon,
            TextView dateTimeText, TextView messageText, MessageStatusBinding receivedBubble,
            TextView urgentMessageFlag, ChatIconBaseBinding messageStatus, TextView userText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.messageLayout = messageLayout;
        this.userIcon = userIcon;
        this.dateTimeText = dateTimeText;
        this.messageText = messageText;
        this.receivedBubble = receivedBubble;
        this.urgentMessageFlag = urgentMessageFlag;
        this.messageStatus = messageStatus;
        this.userText = userText;
    }

}
