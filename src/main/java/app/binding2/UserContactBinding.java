/*
 * Binds a contact row layout that includes an icon layout and has no variables of its own. The
 * public constructor maps seven slots: the root linear layout at 0, the table row at 1, the
 * included icon binding at 2 and the id-mapped views at 3 to 6. The icon binding is registered as
 * observed local field 0. Invalidation, pending checks and execution are all passed on to it.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.resources.IntConstants;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

public class UserContactBinding extends UserContactBaseBinding  {

    private static  final IncludedLayouts sIncludes;

    private static  final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(7);
        // The table row in slot 1 holds one include; its binding is placed in slot 2 and inflated
        // from LayoutRes.user_icon.
        sIncludes.setIncludes(1
                     , new String[]{"user_icon"}
                     , new int[]{2}, new int[]{
                                                      LayoutRes.user_icon}
                           );

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.user_name, 3);
        sViewsWithIds.put(ResourceIds.call_button, 4);
        sViewsWithIds.put(ResourceIds.message_button, 5);
        sViewsWithIds.put(ResourceIds.list_divider, 6);
    }

    private final LinearLayout mRoot;

    public UserContactBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                    mapBindings(bindingComponent,
                            root, 7, sIncludes, sViewsWithIds)
                             );
    }
    private UserContactBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        super(bindingComponent, root, 1
              , (ImageButton) bindings[4]
              , (com.google.android.material.divider.MaterialDivider) bindings[6]
              , (ImageButton) bindings[5]
              , (ChatIconBaseBinding) bindings[2]
              , (TextView) bindings[3]
              , (android.widget.TableRow) bindings[1]
                                 );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        // Registers the icon as local field 0, the slot reserved by the local field count of 1, so
        // its changes reach onFieldChange.
        setContainedBinding(userIcon);
        
        // Clears the tag that mapBindings used to find the row, as was done for the root.
        userRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Cascades the invalidation, so the included icon is also rebound on the next pass.
        userIcon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userIcon.hasPendingBindings()) {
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
                return onUserIconChanged((ChatIconBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onUserIconChanged(ChatIconBaseBinding object, int fieldId) {
        switch (fieldId) {
            // This field id from the icon sets bit 0x1 and returns true; other ids leave the flags
            // unchanged.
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
        // Executes the icon's pending bindings right after this binding resets its own flags.
        executeBindingsOn(userIcon);
    }
}
