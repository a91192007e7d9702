/*
 * Concrete row for a sent message. A bound ChatMessage that has been recalled fades the whole row
 * and shows the status image, and the row also drives two included bindings, the sent bubble
 * content and the message status. setMessage and setVariable store the message and set a dirty
 * bit, and a change in either child sets that child's own bit. executeBindings snapshots and
 * clears the bits, applies alpha and visibility when a message change or full invalidation is
 * pending, and then binds both children.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.ChatMessage;
import app.resources.IntConstants;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

public class SentMessageItemBinding extends MessageItemBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = new ViewDataBinding.IncludedLayouts(10);
    // Slot 0, the outer container, holds the status include at slot 6; slot 2, the inner root
    // layout, holds the bubble include at slot 5.
    INCLUDES.setIncludes(0, new String[] {"message_status"}, new int[] {6}, new int[] {LayoutRes.message_status});
    INCLUDES.setIncludes(2, new String[] {"sent_bubble_content"}, new int[] {5}, new int[] {LayoutRes.sent_bubble_content});
    VIEW_IDS = new SparseIntArray();
    // Views found by id fill slots 3, 4, 7, 8 and 9; slots 0, 1 and 2, the outer container, the
    // status image and the inner root, are found by tag.
    VIEW_IDS.put(ResourceIds.message_states, 3);
    VIEW_IDS.put(ResourceIds.group_message_states, 4);
    VIEW_IDS.put(ResourceIds.retry_sending_button, 7);
    VIEW_IDS.put(ResourceIds.date_time_text_view, 8);
    VIEW_IDS.put(ResourceIds.user_text_view, 9);
  }

  private final ConstraintLayout messageContainer;
  /**
   * Bits: 0x1 bubble child changed, 0x2 status child changed, 0x4 message set, 0x8 full
   * invalidation.
   */
  private long dirtyFlags = -1;

  public SentMessageItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
  }

  private SentMessageItemBinding(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        2,
        (ConstraintLayout) bindings[2],
        (SentMessageBinding) bindings[5],
        (TextView) bindings[8],
        (View) bindings[4],
        (View) bindings[3],
        (ImageView) bindings[1],
        (ImageButton) bindings[7],
        (MessageStatusBinding) bindings[6],
        (TextView) bindings[9]);
    this.root.setTag(null);
    setContainedBinding(sentBubbleContent);
    messageContainer = (ConstraintLayout) bindings[0];
    // The lookup tags are cleared on the three views found by tag, now that they are mapped.
    messageContainer.setTag(null);
    statusImage.setTag(null);
    setContainedBinding(messageStatus);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 8;
    }
    sentBubbleContent.invalidateAll();
    messageStatus.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (sentBubbleContent.hasPendingBindings()) {
      return true;
    }
    if (messageStatus.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return sentBubbleChanged((SentMessageBinding) object, fieldId);
      case 1:
        return messageStatusChanged((MessageStatusBinding) object, fieldId);
    }
    return false;
  }
  private boolean sentBubbleChanged(SentMessageBinding SentBubble, int fieldId) {
    if (fieldId == IntConstants.ALL) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean messageStatusChanged(MessageStatusBinding MessageStatus, int fieldId) {
    if (fieldId == IntConstants.ALL) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (IntConstants.MESSAGE_ITEM == variableId) {
      setMessage((ChatMessage) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMessage(ChatMessage Message) {
    this.message = Message;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    // Listeners are told of the change under the MESSAGE_ITEM id before the rebind is requested.
    notifyPropertyChanged(IntConstants.MESSAGE_ITEM);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final ChatMessage message = this.message;

    float float_alphaRecalled = 0;
    int status_imageVISIBLERecalled = 0;
    // The mask 0xc covers the message bit and the invalidation bit, so a change in a child alone
    // leaves alpha and visibility untouched.
    if (((dirtyFlags & 0xcL) != 0)) {

        long recalledTime=0;
        if (message != null) {
          recalledTime = message.getRecalledTime();
        }
        // Example: a recalledTime of 0 or a null message gives alpha 1.0 and GONE; any nonzero
        // time gives alpha 0.5 and VISIBLE.
        boolean recalled = recalledTime != 0;

        if ((dirtyFlags & 0xcL) != 0) {
          if(recalled) {
            dirtyFlags |= 0xa0L;
          } else {
            dirtyFlags |= 0x50L;
          }
        }

        // a recalled message is shown faded, with its status image visible
        float_alphaRecalled = (recalled ? 0.5f : 1.0f);


        status_imageVISIBLERecalled = (recalled ? View.VISIBLE : View.GONE);
    }

    if ((dirtyFlags & 0xcL) != 0) {

          // View.setAlpha is available only from API 11, while visibility is set on every level.
          if (getBuildSdkInt() >= 11) {
              root.setAlpha(float_alphaRecalled);
          }
      statusImage.setVisibility(status_imageVISIBLERecalled);
    }

    // The children are bound after this row's own views: the bubble first, then the status.
    executeBindingsOn(sentBubbleContent);
    executeBindingsOn(messageStatus);
  }
}
