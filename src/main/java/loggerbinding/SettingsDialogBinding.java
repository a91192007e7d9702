/*
 * mapBindings fills a six-entry array from the root through the static id table, and the
 * constructor casts each slot to its widget type, clears the root's tag and marks the binding
 * dirty. dirtyFlags starts at -1, is set to 1 by invalidateAll and to 0 by executeBindings, all
 * under the binding's lock. hasPendingBindings reports any non-zero value.
 */
package loggerbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.R;

/**
 * The logger's binding of settings_dialog (LogSettingsFragment): the enabled check box, the log
 * size label and seek bar, and the start/stop and send buttons. No variables, so executeBindings
 * has nothing to write.
 */
public class SettingsDialogBinding extends ViewDataBinding {

    /** Slot 0 is the root; the ids follow in layout order. */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.is_logging_enabled, 1);
        VIEWS_WITH_IDS.put(R.id.log_size_text_view, 2);
        VIEWS_WITH_IDS.put(R.id.log_file_size_seek_bar, 3);
        VIEWS_WITH_IDS.put(R.id.logging_button, 4);
        VIEWS_WITH_IDS.put(R.id.send_button, 5);
    }

    public final CheckBox isLoggingEnabled;

    public final TextView logSizeTextView;

    public final SeekBar logFileSizeSeekBar;

    public final Button loggingButton;

    public final Button sendButton;

    private long dirtyFlags = -1;

    public SettingsDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the root plus the five ids. If the inflated layout lacks one of those ids, its
        // slot, and so its field, stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, VIEWS_WITH_IDS));
    }

    private SettingsDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so onFieldChange never has a change to handle.
        super(bindingComponent, root, 0);
        isLoggingEnabled = (CheckBox) bindings[1];
        logSizeTextView = (TextView) bindings[2];
        logFileSizeSeekBar = (SeekBar) bindings[3];
        loggingButton = (Button) bindings[4];
        sendButton = (Button) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Schedules executeBindings for a later frame rather than running it now.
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
