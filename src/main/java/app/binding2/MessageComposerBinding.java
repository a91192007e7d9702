/*
 * Binds the message composer layout and nests the binding of an included attached-files layout.
 * The public constructor maps nine slots: slot 0 is the container and slot 1 holds the included
 * layout's binding. The private constructor registers that child as observed local field 0.
 * Invalidation, pending checks and binding execution each pass on to the child, and a change the
 * child reports sets this binding's own dirty bit.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.resources.IntConstants;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

public class MessageComposerBinding extends MessageComposerBaseBinding  {

    private static final IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(9);
        // Declares that the view in slot 0 contains one include; its binding goes into slot 1 and
        // is inflated from LayoutRes.attached_files_layout.
        sIncludes.setIncludes(0
                     , new String[]{"attached_files_layout"}
                     , new int[]{1}, new int[]{
                                                      LayoutRes.attached_files_layout}
                           );

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.urgent_message_description, 2);
        sViewsWithIds.put(ResourceIds.collapse_button, 3);
        sViewsWithIds.put(ResourceIds.predefined_messages_button, 4);
        sViewsWithIds.put(ResourceIds.attachments_messages_button, 5);
        sViewsWithIds.put(ResourceIds.urgent_messages_button, 6);
        sViewsWithIds.put(ResourceIds.new_message, 7);
        sViewsWithIds.put(ResourceIds.send_message_button, 8);
    }

    public MessageComposerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                    mapBindings(bindingComponent,
                            root, 9, sIncludes, sViewsWithIds)
                             );
    }
    private MessageComposerBinding(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // A local field count of 1 reserves the slot that setContainedBinding fills with
        // chipAttachment as field 0.
        super(bindingComponent, root, 1
              , (AttachmentChipBaseBinding) bindings[1]
              , (ImageButton) bindings[5]
              , (ImageButton) bindings[3]
              , (android.widget.LinearLayout) bindings[0]
              , (com.linkedin.android.spyglass.ui.MentionsEditText) bindings[7]
              , (ImageButton) bindings[4]
              , (ImageButton) bindings[8]
              , (TextView) bindings[2]
              , (ImageButton) bindings[6]
                                 );
        // Must run after the super call, so that chipAttachment is already assigned. It routes the
        // child's change notifications to onFieldChange with localFieldId 0.
        setContainedBinding(chipAttachment);
        
        this.attachedFilesContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit; 0x1 is set only when the child reports a
                // change.
                mDirtyFlags = 0x2L;
        }
        chipAttachment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when the parent is clean, it still reports pending work if the included chip
        // binding has unexecuted changes.
        if (chipAttachment.hasPendingBindings()) {
                return true;
            }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAttachmentChipChanged((AttachmentChipBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onAttachmentChipChanged(AttachmentChipBaseBinding object, int fieldId) {
        switch (fieldId) {
            // Only this field id marks the parent dirty and returns true; any other id from the
            // child is ignored and returns false.
            case IntConstants.MODE_NONE: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings as part of this pass, after the parent's flags are
        // reset.
        executeBindingsOn(chipAttachment);
    }
}
