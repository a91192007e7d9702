/*
 * Switches emoji processing on a TextView by keeping an EmojiInputFilter in its filter array and
 * wrapping its transformation method. The constructor picks the delegate: when active is true,
 * EnabledDelegate edits the view directly; when false, DisabledDelegate forwards to an inner
 * EnabledDelegate only while androidx.emoji2.text.f_2.i() returns true, and otherwise returns the
 * inputs unchanged. setEnabled records the new flag before rewriting the transformation method and
 * filters, since both read that flag.
 */
package app.emoji;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.core.util.Preconditions;

public final class EmojiTextViewHelper {

    private final Delegate2 delegate;

    public EmojiTextViewHelper(TextView textView, boolean active) {
        Preconditions.checkNotNull(textView, "textView cannot be null");
        if (!active) {
            this.delegate = new DisabledDelegate(textView);
        } else {
            this.delegate = new EnabledDelegate(textView);
        }
    }

    public InputFilter[] filterInputFilters(InputFilter[] inputFilters) {
        return delegate.filterInputFilters(inputFilters);
    }

    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    public void setEnabledInternal(boolean active) {
        delegate.setEnabledInternal(active);
    }

    public void setEnabled(boolean active) {
        delegate.setEnabled(active);
    }

    public TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        return delegate.wrapTransformationMethod(transformationMethod);
    }

    abstract static class Delegate2 {
        abstract InputFilter[] filterInputFilters(InputFilter[] inputFilters);
        public abstract boolean isEnabled();
        abstract void setEnabledInternal(boolean active);
        abstract void setEnabled(boolean active);
        abstract TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod);
    }

    private static class EnabledDelegate extends Delegate2 {
        private final EmojiInputFilter emojiFilter;
        private final TextView textView;
        /**
         * Starts true; filterInputFilters and wrapTransformationMethod read it to decide whether
         * to add or remove emoji handling.
         */
        private boolean enabled;

        EnabledDelegate(TextView textView) {
            this.textView = textView;
            this.enabled = true;
            this.emojiFilter = new EmojiInputFilter(textView);
        }

        /**
         * Matches by identity against this delegate's own filter, so calling again is a no-op.
         * Example: [A, B] becomes [A, B, emoji]; passing [A, B, emoji] returns that same array.
         */
        private InputFilter[] addEmojiFilter(InputFilter[] inputFilters) {
            final int numFilters = inputFilters.length;
            for (int i = 0; i < numFilters; i++) {
                if (inputFilters[i] == emojiFilter) {
                    return inputFilters;
                }
            }
            InputFilter[] newArray = new InputFilter[inputFilters.length + 1];
            System.arraycopy(inputFilters, 0, newArray, 0, numFilters);
            newArray[numFilters] = emojiFilter;
            return newArray;
        }

        /**
         * Keys are array indices of every EmojiInputFilter, including instances not created by
         * this delegate.
         */
        private SparseArray findEmojiFilters(InputFilter[] inputFilters) {
            SparseArray indices = new SparseArray(1);
            for (int i = 0; i < inputFilters.length; i++) {
                InputFilter filter = inputFilters[i];
                if (filter instanceof EmojiInputFilter) {
                    indices.put(i, filter);
                }
            }
            return indices;
        }

        /**
         * Drops every EmojiInputFilter and keeps the order of the others: [A, E, B, E] has two
         * hits and yields [A, B]. With no hits the same array is returned without copying.
         */
        private InputFilter[] removeEmojiFilters(InputFilter[] inputFilters) {
            SparseArray indices = findEmojiFilters(inputFilters);
            if (indices.size() == 0) {
                return inputFilters;
            }
            final int origLength = inputFilters.length;
            // Safe size because each index in indices is a distinct position in the original
            // array.
            InputFilter[] newArray = new InputFilter[inputFilters.length - indices.size()];
            int newIndex = 0;
            for (int i = 0; i < origLength; i++) {
                if (indices.indexOfKey(i) < 0) {
                    newArray[newIndex++] = inputFilters[i];
                }
            }
            return newArray;
        }

        private TransformationMethod unwrapTransformationMethod(TransformationMethod transformationMethod) {
            if (transformationMethod instanceof EmojiTransformationMethod) {
                return ((EmojiTransformationMethod) transformationMethod).getOriginalTransformationMethod();
            }
            return transformationMethod;
        }

        /**
         * Reads the view's current filters and writes them back filtered, so the emoji filter is
         * added or removed according to the enabled flag.
         */
        private void applyEmojiFilters() {
            InputFilter[] inputFilters = textView.getFilters();
            InputFilter[] result = filterInputFilters(inputFilters);
            textView.setFilters(result);
        }

        private TransformationMethod wrapTransformationMethod2(TransformationMethod transformationMethod) {
            if (transformationMethod instanceof EmojiTransformationMethod) {
                return transformationMethod;
            } else if (transformationMethod instanceof PasswordTransformationMethod) {
                return transformationMethod;
            } else {
                return new EmojiTransformationMethod(transformationMethod);
            }
        }

        @Override
        InputFilter[] filterInputFilters(InputFilter[] inputFilters) {
            if (!enabled) {
                return removeEmojiFilters(inputFilters);
            } else {
                return addEmojiFilter(inputFilters);
            }
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        void setEnabledInternal(final boolean active) {
            if (!active) {
                return;
            }
            updateTransformationMethod();
        }

        @Override
        void setEnabled(final boolean active) {
            // Set first so that updateTransformationMethod and applyEmojiFilters see the new
            // value.
            enabled = active;
            updateTransformationMethod();
            applyEmojiFilters();
        }

        @Override
        TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
            if (enabled) {
                return wrapTransformationMethod2(transformationMethod);
            }
            return unwrapTransformationMethod(transformationMethod);
        }

        /**
         * Records the flag without touching the view; DisabledDelegate uses it while f_2.i()
         * returns false.
         */
        void setEnabledWithoutUpdate(boolean active) {
            enabled = active;
        }

        /**
         * Rewraps the view's current transformation method, either adding the emoji wrapper or
         * removing it according to the flag.
         */
        void updateTransformationMethod() {
            TransformationMethod original = textView.getTransformationMethod();
            TransformationMethod wrapped = wrapTransformationMethod(original);
            textView.setTransformationMethod(wrapped);
        }
    }

    private static class DisabledDelegate extends Delegate2 {
        private final EnabledDelegate enabledDelegate;

        DisabledDelegate(TextView textView) {
            this.enabledDelegate = new EnabledDelegate(textView);
        }

        private boolean isEmojiUnsupported() {
            // True when androidx.emoji2.text.f_2.i() returns false; each override below checks it
            // on every call, so the result can change between calls.
            return !androidx.emoji2.text.f_2.i();
        }

        @Override
        InputFilter[] filterInputFilters(InputFilter[] inputFilters) {
            if (isEmojiUnsupported()) {
                return inputFilters;
            }
            return enabledDelegate.filterInputFilters(inputFilters);
        }

        @Override
        public boolean isEnabled() {
            return enabledDelegate.isEnabled();
        }

        @Override
        void setEnabledInternal(final boolean active) {
            if (isEmojiUnsupported()) {
                return;
            }
            enabledDelegate.setEnabledInternal(active);
        }

        @Override
        void setEnabled(final boolean active) {
            if (isEmojiUnsupported()) {
                // Keeps the flag in step without editing the view, so isEnabled still returns the
                // value that was set.
                enabledDelegate.setEnabledWithoutUpdate(active);
            } else {
                enabledDelegate.setEnabled(active);
            }
        }

        @Override
        TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
            if (isEmojiUnsupported()) {
                return transformationMethod;
            }
            return enabledDelegate.wrapTransformationMethod(transformationMethod);
        }
    }
}
