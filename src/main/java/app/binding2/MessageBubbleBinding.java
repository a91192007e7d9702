/*
 * Binds one chat message bubble layout to a ChatMessage and to two included sub-bindings. The
 * public constructor has mapBindings collect the layout's views into a 12-slot array, and the
 * private constructor hands those slots to the superclass. Each input that changes sets one bit in
 * dirtyFlags under this object's lock and asks for a rebind. executeBindings takes and clears
 * those bits, then uses the message's recalledTime to set the bubble's alpha and the urgent icon's
 * visibility. It then runs both included bindings.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.IntConstants;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.model.ChatMessage;

public class MessageBubbleBinding extends UrgentMessageBinding  {

    /**
     * Index 0 of the layout includes message_status into binding slot 6. Index 2 includes
     * received_bubble_content into slot 5. The 12 matches the size of the array that mapBindings
     * returns.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
    private static final android.util.SparseIntArray sViewsWithIds;
    static
    {
        sIncludes.setIncludes(0, new String[] {"message_status"}, new int[] {6}, new int[] {LayoutRes.message_status});
        sIncludes.setIncludes(2, new String[] {"received_bubble_content"}, new int[] {5}, new int[] {LayoutRes.received_bubble_content});
        // Maps each view id to its slot in the bindings array, so slots 3, 4 and 7 to 11 are
        // filled by id lookup.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.message_states, 3);
        sViewsWithIds.put(ResourceIds.group_message_states, 4);
        sViewsWithIds.put(ResourceIds.retry_sending_button, 7);
        sViewsWithIds.put(ResourceIds.date_time_text_view, 8);
        sViewsWithIds.put(ResourceIds.user_text_view, 9);
        sViewsWithIds.put(ResourceIds.urgent_message_flag, 10);
        sViewsWithIds.put(ResourceIds.barrier, 11);
    }

    private final ConstraintLayout rootLayout;
    
    public MessageBubbleBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MessageBubbleBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 2 is the number of local field ids this binding observes, which are the two included
        // bindings handled in onFieldChange. Each cast must match the view type at that slot, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 2
            , (Barrier) bindings[11]
            , (ConstraintLayout) bindings[2]
            , (ReceivedMessageBinding) bindings[5]
            , (TextView) bindings[8]
            , (View) bindings[4]
            , (View) bindings[3]
            , (ImageView) bindings[1]
            , (ImageButton) bindings[7]
            , (MessageStatusBinding) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            );
        // Clears the tags that mapBindings used to find these views.
        this.messageLayout.setTag(null);
        // Registers the included bindings as children, so their pending work runs through this
        // binding.
        setContainedBinding(this.userIcon);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.urgentIcon.setTag(null);
        setContainedBinding(this.receivedBubble);
        setRootTag(root);
        // Called last so the first executeBindings sees the full-invalidate bit and binds every
        // view once.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: any earlier bits are dropped, because 0x8 alone
                // already selects every bound value.
                dirtyFlags = 0x8L;
        }
        userIcon.invalidateAll();
        receivedBubble.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or either child has dirty state.
            if (dirtyFlags != 0) {
                return true;
            }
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 and 1 set bits 0x1 and 0x2. Any other id, and any fieldId other than
        // MODE_NONE, returns false, so no rebind is asked for.
        switch (localFieldId) {
            case 0 :
                return onChangeMessageStatus((ReceivedMessageBinding) object, fieldId);
            case 1 :
                return onChangeReceivedBubbleContent((MessageStatusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageStatus(ReceivedMessageBinding MessageStatus, int fieldId) {
        if (fieldId == IntConstants.MODE_NONE) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReceivedBubbleContent(MessageStatusBinding ReceivedBubbleContent, int fieldId) {
        if (fieldId == IntConstants.MODE_NONE) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id MODE_FIVE is accepted. Any other id is ignored and reported with false.
        if (IntConstants.MODE_FIVE == variableId) {
            setMessage((ChatMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(ChatMessage Message) {
        // A null message is accepted and binds as if recalledTime were 0.
        this.message = Message;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(IntConstants.MODE_FIVE);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so changes made during binding set fresh bits and
            // cause another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChatMessage message = this.message;
        int MessageRecalledTimeViewGONEViewVISIBLE = 0;
        float messageRecalledTimeAlpha = 0f;
        long messageRecalledTimeLong = 0;
        boolean messageRecalledTimeLong0L = false;
        // 0xc is the message bit (0x4) or the full-invalidate bit (0x8). For example, setMessage
        // leaves 0x4, and 0x4 & 0xc is not 0, so the views are recomputed.
        if ((dirtyFlags & 0xcL) != 0) {



                if (message != null) {
                    // read message.recalledTime
                    messageRecalledTimeLong = message.getRecalledTime();
                }


                // read message.recalledTime == 0
                messageRecalledTimeLong0L = (messageRecalledTimeLong) == (0);
            if((dirtyFlags & 0xcL) != 0) {
                if(messageRecalledTimeLong0L) {
                        dirtyFlags |= 0x50L;
                }
                else {
                        dirtyFlags |= 0xa0L;
                }
            }


                // read message.recalledTime == 0 ? 1f : 0.5f
                messageRecalledTimeAlpha = ((messageRecalledTimeLong0L) ? (1f) : (0.5f));
                // read message.recalledTime == 0 ? View.GONE : View.VISIBLE
                MessageRecalledTimeViewGONEViewVISIBLE = ((messageRecalledTimeLong0L) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // View.setAlpha exists only from API level 11, so older builds keep their current
            // alpha.
            if (getBuildSdkInt() >= 11) {
                    this.messageLayout.setAlpha(messageRecalledTimeAlpha);

            }
            this.urgentIcon.setVisibility(MessageRecalledTimeViewGONEViewVISIBLE);
        }
        // Children are executed on every pass, whatever this binding's own bits were.
        executeBindingsOn(userIcon);
        executeBindingsOn(receivedBubble);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userIcon
        flag 1 (0x2L): receivedBubble
        flag 2 (0x4L): message
        flag 3 (0x8L): null
        flag 4 (0x10L): message.recalledTime == 0
        flag 5 (0x20L): message.recalledTime != 0
        flag 6 (0x40L): message.recalledTime == 0
        flag 7 (0x80L): message.recalledTime != 0
    flag mapping end*/
}
