/*
 * Concrete binding for a layout whose root is a single Button, with no includes, no id-mapped
 * views and no observed fields. The public constructor has mapBindings fill one slot, and the
 * private one stores that slot as the Button. A single dirty bit is the only state: invalidateAll
 * sets it and executeBindings clears it.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ButtonBindingImpl extends ButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Every bit is set at first, so hasPendingBindings reports work before any pass; the
     * constructor's invalidateAll then narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        return false;
    }

    /**
     * Returns true for any id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public ButtonBindingImpl(@Nullable DataBindingComponent _bindingComponent,
                             @NonNull View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 1, sIncludes, sViewsWithIds));
    }

    private ButtonBindingImpl(DataBindingComponent _bindingComponent, View _root,
                              Object[] _children) {
        super(_bindingComponent, _root, 0, (Button) _children[0]);
        button.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

}
