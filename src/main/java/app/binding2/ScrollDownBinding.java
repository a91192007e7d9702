/*
 * Abstract binding for the scroll-down control. It holds the control's button and the
 * unread-messages text view as final fields, set once through a subclass constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ScrollDownBinding extends ViewDataBinding {

    public final ImageButton scrollDownButton;

    public final TextView unreadMessagesIcon;

    protected ScrollDownBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageButton scrollDownButton, TextView unreadMessagesIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollDownButton = scrollDownButton;
        this.unreadMessagesIcon = unreadMessagesIcon;
    }
}
