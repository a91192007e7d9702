/*
 * Binds a menu whose LinearLayout root includes the same button layout five times, each as a
 * nested ButtonBinding. The static tables tell mapBindings that slot 0 holds the five includes at
 * slots 1 to 5, and the constructor registers each nested binding as contained and then
 * invalidates everything. Dirty bits 0x1 to 0x10 mark a changed child by local field id 0 to 4,
 * and 0x20 marks a full invalidation. hasPendingBindings, invalidateAll and executeBindings each
 * reach all five children.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.IntConstants;
import app.resources.LayoutRes;

 public class ChatMessageMenuBindingImpl extends ChatMessageMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots, the container plus five includes, matching the count the constructor passes
        // to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The three arrays are read in parallel under slot 0, so entry i gives one include's
        // layout name, target slot and layout resource; for example entry 0 puts a
        // message_menu_button binding into slot 1.
        sIncludes.setIncludes(
                0,
                new String[] {"message_menu_button", "message_menu_button", "message_menu_button", "message_menu_button", "message_menu_button"},
                new int[] {1, 2, 3, 4, 5},
                new int[] {LayoutRes.message_menu_button, LayoutRes.message_menu_button, LayoutRes.message_menu_button,
                        LayoutRes.message_menu_button, LayoutRes.message_menu_button});
        // No view is located by id; every slot comes from the root or the include table.
        sViewsWithIds = null;
    }
    private long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Children are polled outside the lock, and the first one with pending work ends the scan.
        if (firstMenuButton.hasPendingBindings()) {
            return true;
        }
        if (fifthMenuButton.hasPendingBindings()) {
            return true;
        }
        if (secondMenuButton.hasPendingBindings()) {
            return true;
        }
        if (thirdMenuButton.hasPendingBindings()) {
            return true;
        }
        if (fourthMenuButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets only the full-invalidation bit, replacing any per-child bits 0x1 to 0x10.
                dirtyFlags = 32;
        }
        // Each child is invalidated too, so the whole menu rebinds rather than only this level.
        firstMenuButton.invalidateAll();
        fifthMenuButton.invalidateAll();
        secondMenuButton.invalidateAll();
        thirdMenuButton.invalidateAll();
        fourthMenuButton.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 4 follow first to fifth; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstMenuButton((ButtonBinding) object, fieldId);
            case 1 :
                return onChangeSecondMenuButton((ButtonBinding) object, fieldId);
            case 2 :
                return onChangeThirdMenuButton((ButtonBinding) object, fieldId);
            case 3 :
                return onChangeFourthMenuButton((ButtonBinding) object, fieldId);
            case 4 :
                return onChangeFifthMenuButton((ButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstMenuButton(ButtonBinding firstMenuButton, int fieldId) {
        // Only fieldId IntConstants.MODE_NONE sets this child's bit and returns true; any other
        // field id returns false and changes nothing, and the four sibling handlers follow the
        // same rule with bits 0x2 to 0x10.
        if (fieldId == IntConstants.MODE_NONE) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondMenuButton(ButtonBinding secondMenuButton, int fieldId) {
        if (fieldId == IntConstants.MODE_NONE) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdMenuButton(ButtonBinding thirdMenuButton, int fieldId) {
        if (fieldId == IntConstants.MODE_NONE) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFourthMenuButton(ButtonBinding fourthMenuButton, int fieldId) {
        if (fieldId == IntConstants.MODE_NONE) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFifthMenuButton(ButtonBinding fifthMenuButton, int fieldId) {
        if (fieldId == IntConstants.MODE_NONE) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reports success for any id while keeping no variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change raised during their pass
            // leaves its bit set for the next pass.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.firstMenuButton);
        executeBindingsOn(this.fifthMenuButton);
        executeBindingsOn(this.secondMenuButton);
        executeBindingsOn(this.thirdMenuButton);
        executeBindingsOn(this.fourthMenuButton);
    }

    public ChatMessageMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChatMessageMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 5 matches the five onFieldChange cases; slot 0 becomes the
        // container and slots 1 to 5 supply the five button bindings.
        super(bindingComponent, root, 5
            , (ButtonBinding) bindings[1]
            , (ButtonBinding) bindings[3]
            , (ButtonBinding) bindings[4]
            , (ButtonBinding) bindings[5]
            , (ButtonBinding) bindings[2]
            , (LinearLayout) bindings[0]
            );
        // Registers each nested binding as contained in this one, so its rebind requests are
        // routed through this binding.
        setContainedBinding(this.firstMenuButton);
        setContainedBinding(this.secondMenuButton);
        setContainedBinding(this.thirdMenuButton);
        setContainedBinding(this.fourthMenuButton);
        setContainedBinding(this.fifthMenuButton);
        // Clears the container's tag, which mapBindings reads when locating slots, now that the
        // reference is held.
        this.menuContainer.setTag(null);
        setRootTag(root);
        // Requests the first full pass, which also invalidates all five children.
        invalidateAll();
    }
}
