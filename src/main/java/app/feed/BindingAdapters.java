package app.feed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Binding adapters the generated bindings call (PatientItemBindingImpl).
 */
public abstract class BindingAdapters {

    /** Sets the view's top margin in pixels; views without margin parameters are left alone. */
    public static void setTopMargin(View view, float topMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = Math.round(topMargin);
            view.setLayoutParams(params);
        }
    }
}
