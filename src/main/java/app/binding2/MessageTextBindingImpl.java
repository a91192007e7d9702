/*
 * Binds a message row to one ChatMessage variable and shows either the user icon or the message
 * text depending on the message's recall time. Dirty bits 0x1 to 0x4 mark changes in the three
 * nested bindings, 0x8 a new message and 0x10 a full invalidation. Only 0x8 or 0x10 makes
 * executeBindings touch visibility, while the nested bindings run on every pass.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.ChatMessage;
import app.resources.IntConstants;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

public class MessageTextBindingImpl extends MessageTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots: root, messageLayout, message text, three includes at 3 to 5, and the date
        // and user text views at 6 and 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Parallel arrays under slot 0: user_icon goes to slot 3 and message_status goes to slot
        // 5.
        sIncludes.setIncludes(
                0,
                new String[]{"user_icon", "message_status"},
                new int[]{3, 5},
                new int[]{LayoutRes.user_icon, LayoutRes.message_status});
        // The received_bubble_content include sits under slot 1, the message layout, and fills
        // slot 4.
        sIncludes.setIncludes(
                1,
                new String[]{"received_bubble_content"},
                new int[]{4},
                new int[]{LayoutRes.received_bubble_content});
        sViewsWithIds = new SparseIntArray();
        // Only these two views are located by resource id.
        sViewsWithIds.put(ResourceIds.date_time_text_view, 6);
        sViewsWithIds.put(ResourceIds.user_text_view, 7);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x10.
     */
    private long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first under the lock, then each nested binding outside it.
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
            // Sets only the full-invalidation bit, replacing any per-child bits, then invalidates
            // each nested binding before scheduling a rebind.
            dirtyFlags = 16;
        }
        messageStatus.invalidateAll();
        userIcon.invalidateAll();
        receivedBubble.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is userIcon, 1 is messageStatus and 2 is receivedBubble; each cast must match the
        // binding type that local field id carries.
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
        // Only fieldId IntConstants.MODE_NONE sets bit 0x1 and returns true; the other two
        // handlers set 0x2 and 0x4 the same way.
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
        // Accepts only IntConstants.MODE_FIVE; a non-null value that is not a ChatMessage fails
        // the cast with ClassCastException.
        if (IntConstants.MODE_FIVE == variableId) {
            setMessage((ChatMessage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMessage(@Nullable ChatMessage message) {
        // Bit 0x8 makes the next executeBindings recompute visibility for this message.
        this.message = message;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        // Property listeners are notified with the same id setVariable matched.
        notifyPropertyChanged(IntConstants.MODE_FIVE);
        super.requestRebind();
    }

    protected void executeBindings() {
        // Snapshot and clear under the lock: bits set after this point wait for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        int msgVisible = 0;
        int msgTextVisible = 0;
        ChatMessage message = this.message;
        long messageRecalledTime = 0;
        boolean messageRecalledTime0 = false;

        // Runs when bit 0x8 or 0x10 is set; otherwise the views keep their last visibility.
        if ((dirtyFlags & 0x18L) != 0) {
            // For a null message the recall time stays 0, so the row binds as not recalled.
            if (message != null) {
                // message.recalledTime
                messageRecalledTime = message.getRecalledTime();
            }

            // message.recalledTime != 0
            messageRecalledTime0 = messageRecalledTime != 0L;
            if (messageRecalledTime0) {
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x80L;
            }
            // a recalled message hides userIcon and shows messageText
            msgVisible = messageRecalledTime0 ? View.GONE : View.VISIBLE;
            msgTextVisible = messageRecalledTime0 ? View.VISIBLE : View.GONE;
        }

        // Example: a recall time of 0 gives VISIBLE on the user icon's root and GONE on the text,
        // and any nonzero value swaps the two.
        if ((dirtyFlags & 0x18L) != 0) {
            userIcon.getRoot().setVisibility(msgVisible);
            messageText.setVisibility(msgTextVisible);
        }
        // Nested bindings execute after this level's views, whatever bits were set.
        executeBindingsOn(messageStatus);
        executeBindingsOn(userIcon);
        executeBindingsOn(receivedBubble);
    }

    public MessageTextBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // Eight slots, matching IncludedLayouts(8) in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MessageTextBindingImpl(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // Each slot gets the class sIncludes gives it: 3 user_icon, 4 received_bubble_content,
        // 5 message_status (slot 3 was cast to MessageStatusBinding).
        super(bindingComponent, root, 3, (ConstraintLayout) bindings[1], (ReceivedMessageBinding) bindings[4], (TextView) bindings[6], (TextView) bindings[2], (MessageStatusBinding) bindings[5], (ChatIconBaseBinding) bindings[3], (TextView) bindings[7]);
        // Tags used for mapping are cleared on the kept views, and each nested binding is
        // registered as contained so it rebinds through this one.
        this.messageLayout.setTag(null);
        setContainedBinding(this.userIcon);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        setContainedBinding(this.receivedBubble);
        setContainedBinding(this.messageStatus);
        setRootTag(root);
        // The first full pass, which also invalidates the nested bindings.
        invalidateAll();
    }

}
