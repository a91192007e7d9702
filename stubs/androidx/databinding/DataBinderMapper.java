// Stand-in for androidx.databinding.DataBinderMapper: maps layout ids to binding classes.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /** Returns null when the layout is not one of this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    /** Layout id for a root tag "layout/<name>_0", or 0 when unknown. */
    public abstract int getLayoutId(String tag);

    /** Name of a BR id, or null when unknown. */
    public abstract String convertBrIdToString(int id);

    /** Mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
