/*
 * Builds the context a view should inflate with when its attributes or default style name a
 * materialThemeOverlay. The overlay is applied as a wrapping theme, then the view's own
 * android:theme or app theme is laid over it; the original context is returned when there is no
 * overlay or it is already that wrapper.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlayHelper {
    private static final int[] themeAttrs = new int[]{
            android.R.attr.theme,
            R.attr.theme
    };

    private static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

    private static int getThemeResourceId(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
        int androidThemeId = a.getResourceId(0, 0);
        int appThemeId = a.getResourceId(1, 0);
        a.recycle();

        // android:theme wins over the app theme attribute; 0 means neither is set.
        return androidThemeId != 0 ? androidThemeId : appThemeId;
    }

    private static int getOverlayThemeResId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray themeEnforcementAttributes = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);

        int themeEnforcementResId = themeEnforcementAttributes.getResourceId(0, 0);
        themeEnforcementAttributes.recycle();

        return themeEnforcementResId;
    }

    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int themeEnforcementResId = getOverlayThemeResId(context, attrs, defStyleAttr, defStyleRes);
        // Skipping an existing wrapper with the same overlay id keeps repeated calls from stacking
        // another ContextThemeWrapper each time.
        boolean isAlreadyThemeEnforcementWrapper = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == themeEnforcementResId;
        boolean themeEnforcementEnabled = themeEnforcementResId != 0;

        if (themeEnforcementEnabled && !isAlreadyThemeEnforcementWrapper) {

            Context wrappedContext = new ContextThemeWrapper(context, themeEnforcementResId);
            int appThemeId = getThemeResourceId(context, attrs);
            if (appThemeId != 0) {
                // Forced application lets the view's own theme override values the overlay set.
                wrappedContext.getTheme().applyStyle(appThemeId, true);
            }
            return wrappedContext;
        }

        return context;
    }
}
