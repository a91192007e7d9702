/*
 * mapBindings fills a two-entry array from the root using the static id table, and the constructor
 * keeps the check box, clears the root's tag and marks the binding dirty. dirtyFlags starts at -1,
 * becomes 1 on invalidateAll and 0 in executeBindings, each under the binding's lock.
 * hasPendingBindings reports any non-zero value.
 */
package loggerbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.R;

/**
 * The logger's binding of hidden_menu_dialog (HiddenMenuFragment): the "enable logging" check
 * box. No variables, so executeBindings has nothing to write.
 */
public class HiddenMenuDialogBinding extends ViewDataBinding {

    /** Slot 0 is the root, slot 1 the check box. */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.is_logging_enabled, 1);
    }

    public final CheckBox isLoggingEnabled;

    private long dirtyFlags = -1;

    public HiddenMenuDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, VIEWS_WITH_IDS));
    }

    private HiddenMenuDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the number of observed fields, so onFieldChange never has a real change to report.
        super(bindingComponent, root, 0);
        isLoggingEnabled = (CheckBox) bindings[1];
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding, so DataBindingUtil.getBinding can find it from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
