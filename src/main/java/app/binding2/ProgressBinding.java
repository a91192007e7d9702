/*
 * Abstract binding that exposes a single ProgressBar, passed in once by a subclass constructor and
 * kept as a final field.
 */
package app.binding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {

    public final ProgressBar progressBar;

    protected ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
    }
}
