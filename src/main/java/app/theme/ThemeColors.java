/*
 * Static helpers that resolve theme attributes to colour ints or ColorStateLists and combine
 * colours by alpha scaling, compositing and blending. Each resolution goes through
 * ThemeAttributes, and resolveTypedValueColor prefers a colour resource id over the inline data.
 */
package app.theme;

import app.attributes.ThemeAttributes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

public abstract class ThemeColors {

    public static int withAlpha(int colorInt, int alpha) {
        // Scales the existing alpha instead of replacing it: alpha 255 with 128 gives 128, alpha
        // 128 with 128 gives 16384 / 255 = 64.
        int alphaMultiplied = (Color.alpha(colorInt) * alpha) / 255;
        return ColorUtils.setAlphaComponent(colorInt, alphaMultiplied);
    }

    public static int getColorOrDefault(Context context, int attr, int defaultColor) {
        // Gives null when the attribute does not resolve, and then the default is used.
        Integer color = resolveColor(context, attr);
        return color != null ? color.intValue() : defaultColor;
    }

    public static int getColorByName(Context context, int styleRes, String attrName) {
        TypedValue typedValue = ThemeAttributes.resolveRequired(context, styleRes, attrName);
        return resolveTypedValueColor(context, typedValue);
    }

    public static int getViewColor(View view, int colorAttr) {
        Context context = view.getContext();
        TypedValue typedValue = ThemeAttributes.resolveRequiredForView(view, colorAttr);
        return resolveTypedValueColor(context, typedValue);
    }

    public static int getViewColorOrDefault(View view, int attr, int defaultColor) {
        Context context = view.getContext();
        return getColorOrDefault(context, attr, defaultColor);
    }

    public static Integer resolveColor(Context context, int attrName) {
        TypedValue typedValue = ThemeAttributes.resolve(context, attrName);
        if (typedValue != null) {
            return resolveTypedValueColor(context, typedValue);
        }
        return null;
    }

    public static ColorStateList resolveColorStateList(Context context, int attrName) {
        TypedValue typedValue = ThemeAttributes.resolve(context, attrName);
        if (typedValue == null) {
            return null;
        }
        int resourceId = typedValue.resourceId;
        // A referenced resource wins because it may be a selector with several states.
        if (resourceId != 0) {
            return ContextCompat.getColorStateList(context, resourceId);
        }
        int colorValue = typedValue.data;
        // Inline data of 0 counts as unset and returns null, so a fully transparent black value is
        // never turned into a list.
        if (colorValue != 0) {
            return ColorStateList.valueOf(colorValue);
        }
        return null;
    }

    public static boolean isLightColor(int colorInt) {
        // Zero counts as not light; any other colour is light when its luminance is above half.
        return colorInt != 0 && ColorUtils.calculateLuminance(colorInt) > 0.5d;
    }

    public static int compositeColors(int baseInt, int overlayInt) {
        // ColorUtils takes the foreground first, so the arguments are swapped to draw the overlay
        // over the base.
        return ColorUtils.compositeColors(overlayInt, baseInt);
    }

    public static int blendColors(int baseInt, int overlayInt, float blendFactor) {
        // Scales only the overlay's alpha: alpha 200 with factor 0.5 gives 100, which is then
        // composited over the base.
        int overlay = ColorUtils.setAlphaComponent(overlayInt, Math.round(Color.alpha(overlayInt) * blendFactor));
        return compositeColors(baseInt, overlay);
    }

    public static int blendViewColors(View view, int baseColorName, int overlayColorName, float blendFactor) {
        int base = getViewColor(view, baseColorName);
        int overlay = getViewColor(view, overlayColorName);
        return blendColors(base, overlay, blendFactor);
    }

    private static int resolveTypedValueColor(Context context, TypedValue typedValue) {
        // A non-zero resource id means the attribute points to a colour resource, which is loaded
        // through ContextCompat; otherwise the data already holds the colour.
        int resourceId = typedValue.resourceId;
        if (resourceId != 0) {
            return ContextCompat.getColor(context, resourceId);
        }
        return typedValue.data;
    }
}
