/*
 * Binds a layout of an image, a text view, a table row and a recycler view, with no variables. The
 * public constructor maps five slots. The private constructor passes four of them to the
 * MessageListBinding constructor and keeps the root linear layout in its own field. The dirty flag
 * only records whether a rebind is pending.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

public class TeamRolesBinding extends MessageListBinding  {

    private static  final IncludedLayouts sIncludes;

    private static  final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.role_name, 1);
        sViewsWithIds.put(ResourceIds.unassigned_role, 2);
        sViewsWithIds.put(ResourceIds.chat_icon, 3);
        // The ids map to slots 1 to 4; slot 0 is the root linear layout, which has no id entry.
        sViewsWithIds.put(ResourceIds.team_users_recycler_view, 4);
    }

    private final LinearLayout mRoot;

    public TeamRolesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                    mapBindings(bindingComponent,
                            root, 5, sIncludes, sViewsWithIds)
                             );
    }
    private TeamRolesBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        // The parent constructor takes the image, the text view, the recycler view and the table
        // row in that order, hence the slot order 3, 1, 4, 2.
        super(bindingComponent, root, 0
              , (ImageView) bindings[3]
              , (TextView) bindings[1]
              , (RecyclerView) bindings[4]
              , (TableRow) bindings[2]
                                 );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit and schedules the first pass, which only clears the flag.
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
