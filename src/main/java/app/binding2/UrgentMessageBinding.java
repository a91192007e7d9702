/*
 * Abstract binding base for an urgent message row: a ConstraintLayout with a barrier, date,
 * message and status text views, two divider views, an urgent icon, a close button, and two nested
 * bindings for included layouts. It stores the references the constructor receives and keeps a
 * nullable ChatMessage for subclasses, and binds nothing itself.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model.ChatMessage;

public abstract class UrgentMessageBinding extends ViewDataBinding {

    @Nullable
    protected ChatMessage message;

    public final Barrier barrier;

    @NonNull
    public final ConstraintLayout messageLayout;

    public final ReceivedMessageBinding userIcon;

    public final TextView dateTimeText;

    /**
     * Plain View dividers, marked NonNull like messageLayout.
     */
    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    public final ImageView urgentIcon;

    public final ImageButton closeButton;

    public final MessageStatusBinding receivedBubble;

    public final TextView messageText;

    public final TextView statusText;

    /**
     * Stores eleven references in parameter order; userIcon and receivedBubble are nested
     * bindings, not views.
     */
    protected UrgentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrier, ConstraintLayout messageLayout, ReceivedMessageBinding userIcon,
            TextView dateTimeText, View topDivider, View bottomDivider, ImageView urgentIcon,
            ImageButton closeButton, MessageStatusBinding receivedBubble, TextView messageText,
            TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.messageLayout = messageLayout;
        this.userIcon = userIcon;
        this.dateTimeText = dateTimeText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.urgentIcon = urgentIcon;
        this.closeButton = closeButton;
        this.receivedBubble = receivedBubble;
        this.messageText = messageText;
        this.statusText = statusText;
    }

}
