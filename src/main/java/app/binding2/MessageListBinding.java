/*
 * Abstract binding for the message list screen, holding its avatar image, title text, message
 * RecyclerView and header row. A subclass hands in the views it already found in the inflated
 * layout, and the constructor keeps them as final fields after passing the root and field count to
 * ViewDataBinding.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MessageListBinding extends ViewDataBinding {

    public final ImageView avatarImage;

    public final TextView titleText;

    public final RecyclerView messageList;

    public final TableRow headerRow;

    protected MessageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageView avatarImage, TextView titleText, RecyclerView messageList,
                                 TableRow headerRow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.messageList = messageList;
        this.headerRow = headerRow;
    }
}
