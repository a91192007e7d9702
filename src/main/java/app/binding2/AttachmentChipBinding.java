/*
 * Binds an attachment chip layout that has no variables or expressions. The public constructor
 * maps the view tree into a two-slot array, and the private constructor hands the chip and the
 * root to the base class. The dirty flag only records whether a rebind was requested, and
 * executeBindings merely clears that flag, so a binding pass changes no view.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.resources.ResourceIds;

public class AttachmentChipBinding extends AttachmentChipBaseBinding  {

    private static final IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The chip is found by id and goes to slot 1; slot 0 is the layout root.
        sViewsWithIds.put(ResourceIds.chip_attachment, 1);
    }

    public AttachmentChipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                    mapBindings(bindingComponent,
                            root, 2, sIncludes, sViewsWithIds)
                             );
    }
    private AttachmentChipBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        super(bindingComponent, root, 0
              , (com.google.android.material.chip.Chip) bindings[1]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                                 );
        // Clears the tag that mapBindings used to find the root layout, so the view no longer
        // carries that binding metadata.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts at -1, but the constructor's invalidateAll call replaces it with 0x1 at once.
     */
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
