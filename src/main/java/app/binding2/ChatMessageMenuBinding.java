/*
 * Abstract binding base for a menu: a LinearLayout container plus five nested ButtonBinding
 * instances, one per included button. The constructor only stores the references it receives, in
 * parameter order first to fifth and then the container, and a subclass must pass them in that
 * order.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChatMessageMenuBinding extends ViewDataBinding {

    public final ButtonBinding firstMenuButton;

    public final ButtonBinding fourthMenuButton;

    public final ButtonBinding fifthMenuButton;

    /**
     * Marked NonNull, unlike the five nested button bindings.
     */
    @NonNull
    public final LinearLayout menuContainer;

    public final ButtonBinding secondMenuButton;

    public final ButtonBinding thirdMenuButton;

    protected ChatMessageMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, ButtonBinding firstMenuButton,
            ButtonBinding secondMenuButton, ButtonBinding thirdMenuButton, ButtonBinding fourthMenuButton, ButtonBinding fifthMenuButton,
            LinearLayout menuContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstMenuButton = firstMenuButton;
        this.secondMenuButton = secondMenuButton;
        this.thirdMenuButton = thirdMenuButton;
        this.fourthMenuButton = fourthMenuButton;
        this.fifthMenuButton = fifthMenuButton;
        this.menuContainer = menuContainer;
    }

}
