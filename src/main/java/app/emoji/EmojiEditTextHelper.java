/*
 * Attaches emoji handling to an EditText through a delegate that installs a text watcher and
 * editable factory once, then wraps key listeners and input connections on request. Calling
 * setEnabled switches only the watcher.
 */
package app.emoji;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.core.util.Preconditions;

public final class EmojiEditTextHelper {

    /**
     * Created once in the constructor; every public call forwards to it.
     */
    private final Delegate2 delegate;
    private int maxLength = Integer.MAX_VALUE;
    private int minLength = 0;

    public EmojiEditTextHelper(EditText editText, boolean enabled) {
        Preconditions.checkNotNull(editText, "editText cannot be null");
        this.delegate = new EditTextDelegate(editText, enabled);
    }

    public KeyListener filterKeyListener(KeyListener keyListener) {
        return delegate.filterKeyListener(keyListener);
    }

    public InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
        // A null connection is returned as null without reaching the delegate.
        if (inputConnection == null) {
            return null;
        }
        return delegate.wrapInputConnection(inputConnection, outAttrs);
    }

    public void setEnabled(boolean enabled) {
        delegate.setEnabled(enabled);
    }

    abstract static class Delegate2 {
        abstract KeyListener filterKeyListener(KeyListener keyListener);
        abstract InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo outAttrs);
        abstract void setEnabled(boolean enabled);
    }

    private static class EditTextDelegate extends Delegate2 {
        private final EditText editText;
        private final EmojiTextWatcher watcher;

        /**
         * Side effects run here: the watcher is registered and the editable factory replaced on
         * the EditText, so a single helper should be built per EditText.
         */
        EditTextDelegate(EditText editText, boolean expectInitializedEmoji) {
            this.editText = editText;
            this.watcher = new EmojiTextWatcher(editText, expectInitializedEmoji);
            this.editText.addTextChangedListener(watcher);
            this.editText.setEditableFactory(EmojiEditableFactory.getInstance());
        }

        @Override
        KeyListener filterKeyListener(KeyListener keyListener) {
            // An already wrapped listener is returned unchanged, so repeated calls never stack
            // wrappers.
            if (keyListener instanceof EmojiKeyListener) {
                return keyListener;
            } else if (keyListener == null) {
                return null;
            } else if (keyListener instanceof NumberKeyListener) {
                return keyListener;
            } else {
                return new EmojiKeyListener(keyListener);
            }
        }

        @Override
        InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
            // Same guard as for key listeners: an existing EmojiInputConnection is not wrapped
            // twice.
            if (inputConnection instanceof EmojiInputConnection) {
                return inputConnection;
            } else {
                return new EmojiInputConnection(editText, inputConnection, outAttrs);
            }
        }

        @Override
        void setEnabled(boolean enabled) {
            // Only the watcher is toggled; listeners and connections already wrapped stay in
            // place.
            watcher.setEnabled(enabled);
        }
    }
}
