// Stand-in for androidx.databinding.DataBindingUtil: inflates layouts and creates their bindings
// through the app's mapper, androidx.databinding.DataBinderMapperImpl (loaded by name).
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper MAPPER = loadMapper();

    private DataBindingUtil() {
    }

    private static DataBinderMapper loadMapper() {
        try {
            return (DataBinderMapper) Class.forName("androidx.databinding.DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("androidx.databinding.DataBinderMapperImpl is missing", e);
        }
    }

    /** No caller sets a default component in this app, so there is none. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    /** Inflates layoutId and returns its binding (null if no mapper knows the layout). */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        boolean attached = attachToParent && parent != null;
        int start = attached ? parent.getChildCount() : 0;
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attached) {
            // inflate() returned the parent: the layout's roots are the children just added.
            int count = parent.getChildCount() - start;
            if (count != 1) {
                View[] roots = new View[count];
                for (int i = 0; i < count; i++) {
                    roots[i] = parent.getChildAt(start + i);
                }
                return (T) MAPPER.getDataBinder(component, roots, layoutId);
            }
            root = parent.getChildAt(start);
        }
        return (T) bind(component, root, layoutId);
    }

    /** The binding whose root is view, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    /** Creates the binding of a layout root whose layout id is known. */
    static ViewDataBinding bind(DataBindingComponent component, View root, int layoutId) {
        return MAPPER.getDataBinder(component, root, layoutId);
    }
}
