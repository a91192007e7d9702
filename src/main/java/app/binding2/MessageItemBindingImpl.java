/*
 * Binds a message row to one ChatMessage variable, whose recall time decides whether the user icon
 * or the message text is shown. setMessage stores the message and sets dirty bit 0x8,
 * invalidateAll sets 0x10, and executeBindings changes visibility only when one of those two bits
 * is set, then lets the three nested bindings run. Bits 0x1, 0x2 and 0x4 record changes that
 * onFieldChange reports for the nested bindings.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.ChatMessage;
import app.resources.IntConstants;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

public class MessageItemBindingImpl extends MessageItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten slots: root, messageLayout, message text, three includes at 3 to 5 and four
        // id-mapped views at 6 to 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The arrays are read in parallel: under slot 0, user_icon fills slot 3 and message_status
        // fills slot 5; the next call places received_bubble_content inside slot 1 at slot 4.
        sIncludes.setIncludes(
                0,
                new String[]{"user_icon", "message_status"},
                new int[]{3, 5},
                new int[]{LayoutRes.user_icon, LayoutRes.message_status});
        sIncludes.setIncludes(
                1,
                new String[]{"received_bubble_content"},
                new int[]{4},
                new int[]{LayoutRes.received_bubble_content});
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views take slots 6 to 9, and the constructor casts each slot to its field's
        // type, for example slot 9 to Barrier.
        sViewsWithIds.put(ResourceIds.date_time_text_view, 6);
        sViewsWithIds.put(ResourceIds.user_text_view, 7);
        sViewsWithIds.put(ResourceIds.urgent_message_flag, 8);
        sViewsWithIds.put(ResourceIds.barrier, 9);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked under the lock and the nested bindings outside it; any one with
        // pending work makes the row pending.
        if (messageStatus.hasPendingBindings()) {
            return true;
        }
        if (userIcon.hasPendingBindings()) {
            return true;
        }
        if (receivedBubble.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-invalidation bit; it also passes the 0x18 test in executeBindings,
            // so both visibilities are recomputed.
            dirtyFlags = 16;
        }
        messageStatus.invalidateAll();
        userIcon.invalidateAll();
        receivedBubble.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map 0 to userIcon, 1 to messageStatus and 2 to receivedBubble, each cast
        // to its field's binding type; other ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeUserIcon((ReceivedMessageBinding) object, fieldId);
            case 1:
                return onChangeMessageStatus((ChatIconBaseBinding) object, fieldId);
            case 2:
                return onChangeReceivedBubble((MessageStatusBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUserIcon(ReceivedMessageBinding userIcon, int fieldId) {
        // Only fieldId IntConstants.MODE_NONE sets this binding's bit and returns true; the other
        // two handlers do the same with bits 0x2 and 0x4.
        if (fieldId == IntConstants.MODE_NONE) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMessageStatus(ChatIconBaseBinding messageStatus, int fieldId) {
        if (fieldId == IntConstants.MODE_NONE) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReceivedBubble(MessageStatusBinding receivedBubble, int fieldId) {
        if (fieldId == IntConstants.MODE_NONE) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only IntConstants.MODE_FIVE is accepted; a non-null value that is not a ChatMessage
        // fails the cast with ClassCastException, and any other id returns false.
        if (IntConstants.MODE_FIVE == variableId) {
            setMessage((ChatMessage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMessage(@Nullable ChatMessage message) {
        this.message = message;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        // Property listeners are notified with the same id setVariable matched, and then a rebind
        // is scheduled.
        notifyPropertyChanged(IntConstants.MODE_FIVE);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so bits set during this pass are kept for
        // the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int userIconVisibility = 0;
        int messageTextVisibility = 0;
        ChatMessage message = this.message;
        // this.message.recalledTime
        long chatMessageRecalledTime = 0;

        // 0x18 covers a new message (0x8) or a full invalidation (0x10); with neither bit set,
        // both visibilities stay as they were.
        if ((dirtyFlags & 0x18L) != 0) {
            // A null message leaves the recall time at 0, so it binds as not recalled: user icon
            // VISIBLE, message text GONE.
            if (message != null) {
                chatMessageRecalledTime = message.getRecalledTime();
            }

            // this.message.recalledTime != 0
            boolean chatMessageRecalledTime0 = chatMessageRecalledTime != 0L;
            if (chatMessageRecalledTime0) {
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x80L;
            }
            // a recalled message hides userIcon and shows messageText
            userIconVisibility = chatMessageRecalledTime0 ? View.GONE : View.VISIBLE;
            messageTextVisibility = chatMessageRecalledTime0 ? View.VISIBLE : View.GONE;
        }

        // Example: a recall time of 5 gives GONE on the user icon's root view and VISIBLE on the
        // message text; a recall time of 0 gives the reverse.
        if ((dirtyFlags & 0x18L) != 0) {
            userIcon.getRoot().setVisibility(userIconVisibility);
            messageText.setVisibility(messageTextVisibility);
        }
        // Nested bindings run on every pass, whatever bits were set.
        executeBindingsOn(messageStatus);
        executeBindingsOn(userIcon);
        executeBindingsOn(receivedBubble);
    }

    public MessageItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MessageItemBindingImpl(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // Each slot gets the class sIncludes gives it: 3 user_icon, 4 received_bubble_content,
        // 5 message_status (slot 3 was cast to MessageStatusBinding).
        super(bindingComponent, root, 3, (Barrier) bindings[9], (ConstraintLayout) bindings[1], (ReceivedMessageBinding) bindings[4], (TextView) bindings[6], (TextView) bindings[2], (MessageStatusBinding) bindings[5], (TextView) bindings[8], (ChatIconBaseBinding) bindings[3], (TextView) bindings[7]);
        // Clears the mapping tags on the views this binding keeps, after mapBindings has used
        // them.
        this.messageLayout.setTag(null);
        // Each nested binding is registered as contained, so its rebind requests go through this
        // binding.
        setContainedBinding(this.userIcon);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        setContainedBinding(this.receivedBubble);
        setContainedBinding(this.messageStatus);
        setRootTag(root);
        // Requests the first full pass, which also invalidates the three nested bindings.
        invalidateAll();
    }

}
