/*
 * Binds the settings layout through resource ids alone: the static table maps twenty-four view ids
 * to slots 1 to 24, mapBindings fills a 25-slot array whose slot 0 is the RelativeLayout root, and
 * the constructor hands each slot to its base field. No variable is stored and no field is
 * observed, so the dirty bit only records whether a pass is still due.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import app.resources.ResourceIds;

public class DndSettingsBindingImpl extends DndSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each entry maps a view id to a slot, and the slot numbers must agree with the casts in
        // the private constructor; for example ResourceIds.expiration goes to slot 4, which the
        // constructor casts to TextView for the expiration field.
        sViewsWithIds.put(ResourceIds.toolbar, 1);
        sViewsWithIds.put(ResourceIds.dnd_short_info, 2);
        sViewsWithIds.put(ResourceIds.dnd_back_time_label, 3);
        sViewsWithIds.put(ResourceIds.expiration, 4);
        sViewsWithIds.put(ResourceIds.delegate_label, 5);
        sViewsWithIds.put(ResourceIds.delegate, 6);
        sViewsWithIds.put(ResourceIds.reason_label, 7);
        sViewsWithIds.put(ResourceIds.reason, 8);
        sViewsWithIds.put(ResourceIds.user_can_receive, 9);
        sViewsWithIds.put(ResourceIds.voice_image, 10);
        sViewsWithIds.put(ResourceIds.chat_image, 11);
        sViewsWithIds.put(ResourceIds.urgent_chat_layout, 12);
        sViewsWithIds.put(ResourceIds.urgent_chat_image, 13);
        sViewsWithIds.put(ResourceIds.alerts_of_type, 14);
        sViewsWithIds.put(ResourceIds.info_layout, 15);
        sViewsWithIds.put(ResourceIds.info_image, 16);
        sViewsWithIds.put(ResourceIds.low_layout, 17);
        sViewsWithIds.put(ResourceIds.low_image, 18);
        sViewsWithIds.put(ResourceIds.medium_layout, 19);
        sViewsWithIds.put(ResourceIds.medium_image, 20);
        sViewsWithIds.put(ResourceIds.high_layout, 21);
        sViewsWithIds.put(ResourceIds.high_image, 22);
        sViewsWithIds.put(ResourceIds.critical_layout, 23);
        sViewsWithIds.put(ResourceIds.critical_image, 24);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * All bits are set until the constructor's invalidateAll resets them to 0x1, so
     * hasPendingBindings is true before the first pass.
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
        // Nothing is observed, so this returns false for every field.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; with no bound expressions, a pass leaves every view as it was.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public DndSettingsBindingImpl(@Nullable DataBindingComponent _bindingComponent,
                                  @NonNull View _root) {
        // 25 slots: the root plus the twenty-four id-mapped views, with no includes.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 25, sIncludes, sViewsWithIds));
    }

    private DndSettingsBindingImpl(DataBindingComponent _bindingComponent, View _root,
                                   Object[] _children) {
        // Local field count 0; the arguments follow the base constructor's alphabetical order, not
        // slot order, so the first argument is slot 14 for alertsOfType.
        super(_bindingComponent, _root, 0, (TextView) _children[14],
                (ImageButton) _children[11], (ImageButton) _children[24], (LinearLayout) _children[23], (TextView) _children[6],
                (TextView) _children[5], (TextView) _children[3], (RelativeLayout) _children[2],
                (TextView) _children[4], (ImageButton) _children[22], (LinearLayout) _children[21], (ImageButton) _children[16],
                (LinearLayout) _children[15], (ImageButton) _children[18], (LinearLayout) _children[17], (ImageButton) _children[20],
                (LinearLayout) _children[19], (TextView) _children[8], (TextView) _children[7], (MaterialToolbar) _children[1], (ImageButton) _children[13],
                (LinearLayout) _children[12], (TextView) _children[9], (ImageButton) _children[10]);
        rootLayout = (RelativeLayout) _children[0];
        // Clears the root's mapping tag now that the reference is kept; setRootTag then records
        // this binding on the root view.
        rootLayout.setTag(null);
        setRootTag(_root);
        // Schedules the first pass.
        invalidateAll();
    }

}
