/*
 * Binds a unit selector layout whose only expression shows or hides the toggle button from an
 * ObservableBoolean. setUnitVisible registers the observable as local field 0, stores it and marks
 * it dirty. Later changes to the observable come back through onFieldChange and
 * onUnitVisibleChanged, which set the same bit. executeBindings then takes and clears the flags
 * and sets the button's visibility.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import app.resources.IntConstants;
import app.resources.ResourceIds;

public class UnitSelectorBinding extends UnitSelectorBaseBinding  {

    private static final IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.show_label, 2);
        sViewsWithIds.put(ResourceIds.show_unit_layout, 3);
        // The toggle button has no id entry, so mapBindings finds it for slot 1 by its tag; slot 0
        // is the root.
        sViewsWithIds.put(ResourceIds.unit_auto_complete_text_view, 4);
    }

    public UnitSelectorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                    mapBindings(bindingComponent,
                            root, 5, sIncludes, sViewsWithIds)
                             );
    }
    private UnitSelectorBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        super(bindingComponent, root, 1
              , (com.google.android.material.button.MaterialButton) bindings[1]
              , (android.widget.RelativeLayout) bindings[0]
              , (android.widget.TextView) bindings[2]
              , (com.google.android.material.textfield.TextInputLayout) bindings[3]
              , (com.ralvenex.unitecollaboratecommon.views.CustomAutoCompleteTextView) bindings[4]
                                 );
        this.unitToggleButton.setTag(null);
        this.unitRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit; setUnitVisible or a change to the
                // observable sets the variable bit 0x1 separately.
                mDirtyFlags = 0x2L;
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
        switch (variableId) {
            // Only this variable id is accepted; any other id returns false and nothing is stored.
            case (IntConstants.MODE_FOUR) : {
                setUnitVisible((ObservableBoolean) variable);
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onUnitVisibleChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onUnitVisibleChanged(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            // A change with this field id marks the visibility dirty so the next pass rereads the
            // observable; other ids are ignored.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags under the lock, so a change that arrives while the views
            // update sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxUnitVisibleGet = false;
        androidx.databinding.ObservableBoolean unitVisible = this.unitVisible;

        // bit 0: unitVisible changed, bit 1: full invalidation
        if ((dirtyFlags & 0x3L) != 0) {


                // A null observable leaves the value false, which hides the button.
                if (unitVisible != null) {
                    androidxDatabindingViewDataBindingSafeUnboxUnitVisibleGet = unitVisible.get();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxUnitVisibleGet) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // After the constructor the flags are 0x2 and unitVisible is null, so this sets GONE.
            // After setUnitVisible with an observable holding true, the flags are 0x1 and the
            // button becomes VISIBLE.
            this.unitToggleButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxUnitVisibleGet ? View.VISIBLE : View.GONE);
        }
    }

    public void setUnitVisible(@Nullable ObservableBoolean UnitVisible) {
        // Moves the listener from any previously registered observable to this one, or unregisters
        // it when null is passed.
        updateRegistration(0, UnitVisible);
        this.unitVisible = UnitVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers under the same id that setVariable accepts, then schedules a
        // rebind.
        notifyPropertyChanged(IntConstants.MODE_FOUR);
        super.requestRebind();
    }
}
