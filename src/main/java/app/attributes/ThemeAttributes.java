package app.attributes;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Reads attributes of the current theme.
 */
public abstract class ThemeAttributes {

    /** The attribute's value in the context's theme, or null when the theme does not set it. */
    public static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    /** Like resolve, but a missing attribute throws, naming errorName (the asking component). */
    public static TypedValue resolveRequired(Context context, int attr, String errorName) {
        TypedValue value = resolve(context, attr);
        if (value == null) {
            throw new IllegalArgumentException(errorName + " requires a value for the attribute "
                    + context.getResources().getResourceName(attr) + " in the theme.");
        }
        return value;
    }

    public static TypedValue resolveRequiredForView(View view, int attr) {
        return resolveRequired(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    /** The boolean value of the attribute, or defaultValue when it is unset or not a boolean. */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = resolve(context, attr);
        return value != null && value.type == TypedValue.TYPE_INT_BOOLEAN ? value.data != 0 : defaultValue;
    }
}
