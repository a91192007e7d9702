/*
 * Binds the chat icon layout, which has no variables. mapBindings fills a six-slot array, and the
 * private constructor casts each slot to its view type and forwards it to the base class. A
 * one-bit dirty flag marks a pending rebind. UserContactBinding in this package holds this binding
 * as its userIcon and drives its invalidation and execution.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.resources.ResourceIds;

public class ChatIconBinding extends ChatIconBaseBinding  {

    private static  final IncludedLayouts sIncludes;

    private static  final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.chat_icon_type_background, 1);
        sViewsWithIds.put(ResourceIds.chat_icon_type, 2);
        sViewsWithIds.put(ResourceIds.chat_icon, 3);
        sViewsWithIds.put(ResourceIds.team_chat_icon, 4);
        // Slots 1 to 5 come from these ids; slot 0 is the constraint root.
        sViewsWithIds.put(ResourceIds.availability_status_icon, 5);
    }

    public ChatIconBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                    mapBindings(bindingComponent,
                            root, 6, sIncludes, sViewsWithIds)
                             );
    }
    private ChatIconBinding(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        // The base parameters run status icon, chat icon, type, background, root, text icon, so
        // the slots are passed in the order 5, 3, 2, 1, 0, 4.
        super(bindingComponent, root, 0
              , (ImageView) bindings[5]
              , (ImageView) bindings[3]
              , (ImageView) bindings[2]
              , (android.view.View) bindings[1]
              , (ConstraintLayout) bindings[0]
              , (TextView) bindings[4]
                                 );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The constructor replaces this with 0x1. After that it is nonzero only between invalidateAll
     * and the next executeBindings.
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
