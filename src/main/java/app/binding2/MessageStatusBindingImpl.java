/*
 * Concrete status-row binding that fades the message and time text when the bound message has been
 * recalled. The constructor maps four views, clears the lookup tags of the three found by tag, and
 * marks everything dirty. setMessage and setVariable store a message, set a dirty bit and request
 * a rebind. executeBindings later snapshots and clears the bits and sets alpha from recalledTime.
 * dirtyFlags is shared by these callers and guarded by synchronizing on this.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.ChatMessage;
import app.resources.IntConstants;
import app.resources.ResourceIds;

public class MessageStatusBindingImpl extends MessageStatusBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    VIEW_IDS = new SparseIntArray();
    // Only the status image is found by id, into slot 3; slots 0 to 2 come from tagged views.
    VIEW_IDS.put(ResourceIds.status_image, 3);
  }

  /**
   * 0x1 means the message changed and 0x2 means a full invalidation; the initial -1 keeps every
   * bit set until the constructor's invalidateAll replaces it.
   */
  private long dirtyFlags = -1;

  public MessageStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
  }

  private MessageStatusBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        0,
        (TextView) bindings[2],
        (LinearLayout) bindings[0],
        (ImageView) bindings[3],
        (TextView) bindings[1]);
    this.messageText.setTag(null);
    this.container.setTag(null);
    this.timeText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (IntConstants.MESSAGE_STATUS == variableId) {
      setMessage((ChatMessage) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMessage(ChatMessage Message) {
    this.message = Message;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(IntConstants.MESSAGE_STATUS);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The bits are copied and cleared under the lock before message is read, so a setMessage
    // during the pass sets fresh bits and triggers another rebind.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final ChatMessage message = this.message;

    float float_alphaRecalled = 0;
    if (((dirtyFlags & 0x3L) != 0)) {

        long recalledTime=0;
        if (message != null) {
          recalledTime = message.getRecalledTime();
        }
        // Example: a null message or a recalledTime of 0 gives alpha 1.0; any other time gives
        // 0.5.
        boolean recalled = recalledTime != 0;

        if ((dirtyFlags & 0x3L) != 0) {
          if(recalled) {
            dirtyFlags |= 0x8L;
          } else {
            dirtyFlags |= 0x4L;
          }
        }

        // a recalled message is shown faded
        float_alphaRecalled = (recalled ? 0.5f : 1.0f);
    }

    if ((dirtyFlags & 0x3L) != 0) {

          // View.setAlpha exists only from API 11.
          if (getBuildSdkInt() >= 11) {
              messageText.setAlpha(float_alphaRecalled);
              timeText.setAlpha(float_alphaRecalled);
          }
    }
  }
}
