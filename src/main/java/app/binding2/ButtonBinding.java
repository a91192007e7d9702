/*
 * Abstract binding base that keeps one Button view and passes the binding component, root view and
 * local field count to ViewDataBinding.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBinding extends ViewDataBinding {

    public final Button button;

    protected ButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

}
