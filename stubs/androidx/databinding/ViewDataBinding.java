// Stand-in for androidx.databinding.ViewDataBinding: base of the binding classes. Finds the
// layout's views, binds included layouts, listens to observables and runs the pending bindings.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable {
    /** Root view -> its binding (weak both ways, standing in for the view tag). */
    private static final Map<View, WeakReference<ViewDataBinding>> BINDINGS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private final View root;
    private final FieldListener[] fieldListeners;
    private ViewDataBinding containingBinding;
    private boolean executing;
    private boolean rebindWhileExecuting;

    /** bindingComponent is unused here: the project's bindings need no adapters from it. */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.fieldListeners = new FieldListener[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Inflates layoutId and returns its binding, for the bindings' static inflate methods. */
    protected static ViewDataBinding inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    protected void setRootTag(View view) {
        BINDINGS.put(view, new WeakReference<>(this));
    }

    static ViewDataBinding getBinding(View view) {
        WeakReference<ViewDataBinding> ref = BINDINGS.get(view);
        return ref == null ? null : ref.get();
    }

    /** An included binding: its rebinds are run by this (containing) binding. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    /** Runs the pending bindings now on the main thread, or posts them to it. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            executePendingBindings();
        } else {
            new Handler(Looper.getMainLooper()).post(this::executePendingBindings);
        }
    }

    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    private void executeBindingsInternal() {
        if (executing) {
            rebindWhileExecuting = true;
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        rebindWhileExecuting = false;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
        if (rebindWhileExecuting) {
            executeBindingsInternal();
        }
    }

    /**
     * Makes local field localFieldId listen to observable (null: stop listening). Returns true if
     * the registration changed. A change of the observable calls onFieldChange, then rebinds.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener old = fieldListeners[localFieldId];
        if (old != null && old.target == observable) {
            return false;
        }
        if (old != null) {
            old.target.removeOnPropertyChangedCallback(old);
            fieldListeners[localFieldId] = null;
        }
        if (observable != null) {
            FieldListener listener = new FieldListener(this, localFieldId, observable);
            fieldListeners[localFieldId] = listener;
            observable.addOnPropertyChangedCallback(listener);
        }
        return old != null || observable != null;
    }

    /** Holds its binding weakly so a long-lived observable does not keep the views alive. */
    private static final class FieldListener extends Observable.OnPropertyChangedCallback {
        final WeakReference<ViewDataBinding> binding;
        final int localFieldId;
        final Observable target;

        FieldListener(ViewDataBinding binding, int localFieldId, Observable target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding b = binding.get();
            if (b == null) {
                sender.removeOnPropertyChangedCallback(this);
            } else if (b.fieldListeners[localFieldId] == this
                    && b.onFieldChange(localFieldId, sender, propertyId)) {
                b.requestRebind();
            }
        }
    }

    /** Which layouts are <include>d under which view of a binding, and at which index. */
    protected static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /** Views of the binding's view at index: layout names, their binding indexes and ids. */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /**
     * Walks the layout from root and returns its numBindings views: the root ("layout/<name>_N"
     * tag) and "binding_N" tagged views at N, views with an id of viewsWithIds at its index, and
     * the bindings of included layouts at their index.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent component, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (!isRoot && getBinding(view) != null) {
            return; // the root of another binding
        }
        Object tag = view.getTag();
        String tagText = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && tagText != null && tagText.startsWith("layout/")) {
            index = parseSuffix(tagText, tagText.lastIndexOf('_') + 1);
        } else if (tagText != null && tagText.startsWith("binding_")) {
            index = parseSuffix(tagText, "binding_".length());
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= bindings.length) {
            index = -1;
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] includedLayouts = includes != null && index >= 0 ? includes.layouts[index] : null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object childTag = child.getTag();
            if (childTag instanceof String && ((String) childTag).startsWith("layout/")) {
                // The root of an included layout: bind it if it is listed for this view.
                if (includedLayouts != null) {
                    String name = (String) childTag;
                    name = name.substring("layout/".length(), name.lastIndexOf('_'));
                    for (int k = 0; k < includedLayouts.length; k++) {
                        int at = includes.indexes[index][k];
                        if (includedLayouts[k].equals(name) && bindings[at] == null) {
                            bindings[at] = DataBindingUtil.bind(component, child, includes.layoutIds[index][k]);
                            break;
                        }
                    }
                }
            } else {
                mapBindings(component, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static int parseSuffix(String tag, int start) {
        try {
            return Integer.parseInt(tag.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
