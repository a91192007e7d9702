/*
 * Concrete sent-message binding that coordinates three included child layouts and binds no
 * variables itself. After mapping six slots it adopts each child and invalidates itself and them;
 * from then on it records child changes as dirty bits. Each bindings pass clears those bits and
 * binds the attachment container, audio recorder and PDF attachment in that order. Pending work
 * includes any pending work in a child.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.IntConstants;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

public class SentMessageBindingImpl extends SentMessageBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = new ViewDataBinding.IncludedLayouts(6);
    // The three includes nest in slot 0, the content layout, and take slots 1, 2 and 3; the
    // no-license and message text views follow by id in slots 4 and 5.
    INCLUDES.setIncludes(0, new String[] {"attachment_container", "audio_attachment_sent", "pdf_file_attachment_sent"}, new int[] {1, 2, 3}, new int[] {LayoutRes.attachment_container, LayoutRes.audio_attachment_sent, LayoutRes.pdf_file_attachment_sent});
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(ResourceIds.no_license_view, 4);
    VIEW_IDS.put(ResourceIds.sent_message_text_view, 5);
  }

  /**
   * Bits: 0x1 audio recorder, 0x2 PDF attachment, 0x4 attachment container, 0x8 full invalidation;
   * the value is -1 until the constructor's invalidateAll.
   */
  private long dirtyFlags = -1;

  public SentMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
  }

  private SentMessageBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        3,
        (AttachmentViewBaseBinding) bindings[1],
        (AudioRecorderBaseBinding) bindings[2],
        (LinearLayout) bindings[0],
        (TextView) bindings[4],
        (PdfFileAttachmentBinding) bindings[3],
        (TextView) bindings[5]);
    // Each child is adopted so that its own rebind requests are scheduled through this binding.
    setContainedBinding(attachmentContainer);
    setContainedBinding(audioAttachment);
    this.contentLayout.setTag(null);
    setContainedBinding(pdfAttachment);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The value 8 sets only the full-invalidation bit; each child is then invalidated on its
      // own.
      dirtyFlags = 8;
    }
    attachmentContainer.invalidateAll();
    audioAttachment.invalidateAll();
    pdfAttachment.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // The children are checked in order, stopping at the first one with pending work; each is
    // dereferenced without a null check, so all three must be mapped.
    if (attachmentContainer.hasPendingBindings()) {
      return true;
    }
    if (audioAttachment.hasPendingBindings()) {
      return true;
    }
    if (pdfAttachment.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids 0, 1 and 2 stand for the audio, PDF and attachment-container children; any
    // other id is ignored.
    switch (localFieldId) {
      case 0:
        return audioAttachmentChanged((AudioRecorderBaseBinding) object, fieldId);
      case 1:
        return pdfAttachmentChanged((PdfFileAttachmentBinding) object, fieldId);
      case 2:
        return attachmentContainerChanged((AttachmentViewBaseBinding) object, fieldId);
    }
    return false;
  }
  private boolean audioAttachmentChanged(AudioRecorderBaseBinding AudioAttachment, int fieldId) {
    // Only a change reported for all fields marks this binding dirty; a single-field change
    // returns false.
    if (fieldId == IntConstants.ALL) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean pdfAttachmentChanged(PdfFileAttachmentBinding PdfAttachment, int fieldId) {
    if (fieldId == IntConstants.ALL) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean attachmentContainerChanged(AttachmentViewBaseBinding AttachmentContainer, int fieldId) {
    if (fieldId == IntConstants.ALL) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    executeBindingsOn(attachmentContainer);
    executeBindingsOn(audioAttachment);
    executeBindingsOn(pdfAttachment);
  }
}
