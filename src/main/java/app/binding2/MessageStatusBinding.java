/*
 * Abstract binding for a message status row: message text, time text, status image and their
 * LinearLayout container, plus the bound ChatMessage. Callers set the message through setMessage,
 * and the subclass records it and schedules a rebind that redraws these views.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ChatMessage;

public abstract class MessageStatusBinding extends ViewDataBinding {

    public final TextView messageText;

    public final LinearLayout container;

    public final ImageView statusImage;

    public final TextView timeText;

    /**
     * Written only by the subclass setter; null means no message has been set yet.
     */
    protected ChatMessage message;

    protected MessageStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView messageText, LinearLayout container, ImageView statusImage, TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
        this.container = container;
        this.statusImage = statusImage;
        this.timeText = timeText;
    }

    public abstract void setMessage(ChatMessage message);
}
