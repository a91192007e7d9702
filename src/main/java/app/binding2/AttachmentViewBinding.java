/*
 * Binds the attachment preview layout, which has no variables. The public constructor asks
 * mapBindings for a four-slot array, and the private constructor casts each slot to its view type
 * and passes it up. A single dirty flag records whether a rebind is pending, and executing
 * bindings only resets that flag.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.resources.ResourceIds;

public class AttachmentViewBinding extends AttachmentViewBaseBinding  {

    private static final IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps ids to slots: slots 1 to 3 hold the image, the play icon and the progress bar, and
        // slot 0 is left for the root frame.
        sViewsWithIds.put(ResourceIds.attachments_view, 1);
        sViewsWithIds.put(ResourceIds.play_icon, 2);
        sViewsWithIds.put(ResourceIds.progress, 3);
    }

    public AttachmentViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                    mapBindings(bindingComponent,
                            root, 4, sIncludes, sViewsWithIds)
                             );
    }
    private AttachmentViewBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // A local field count of 0 registers nothing to observe, and onFieldChange returns false
        // for any input.
        super(bindingComponent, root, 0
              , (FrameLayout) bindings[0]
              , (ImageView) bindings[1]
              , (ImageView) bindings[2]
              , (ProgressBar) bindings[3]
                                 );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts and ignores every variable id and reports success, since this class has no
        // variable field to store it in.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
