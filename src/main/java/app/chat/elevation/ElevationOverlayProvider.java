/*
 * Computes the colours of elevated surfaces from theme values that are read once when the object
 * is built. compositeOverlayIfEnabled leaves a colour unchanged unless overlays are enabled and
 * the colour, taken as opaque, equals the theme surface colour. The overlay strength grows with
 * the logarithm of the elevation in dp. It is blended over the surface, an accent layer at a fixed
 * low alpha can be composited on top, and the input's alpha is restored.
 */
package app.chat.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import app.resources4.R;
import app.theme.ThemeColors;
import app.attributes.ThemeAttributes;

public class ElevationOverlayProvider {

    /**
     * 255 × 0.02 = 5.1, which rounds to 5.
     */
    private static final int OVERLAY_ELEVATION_ALPHA =
            (int) Math.round(255 * 0.02f);

    private final int themeSurfaceColor;
    private final int themeOverlayColor;
    private final int themeAccentColor;
    private final boolean elevationOverlayEnabled;
    private final float displayDensity;

    public ElevationOverlayProvider(Context context) {
            // A missing attribute falls back to false or to colour 0. The surface colour is passed
            // as the fourth argument to match the other constructor.
            this(
                    ThemeAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled,
                              false),
                    ThemeColors.getColorOrDefault(
                            context,
                            R.attr.elevationOverlayColor,
                            0),
                    ThemeColors.getColorOrDefault(
                            context,
                            R.attr.elevationOverlayAccentColor,
                            0),
                    ThemeColors.getColorOrDefault(
                            context,
                            R.attr.colorSurface,
                            0),
                    context.getResources().getDisplayMetrics().density);
    }

      private boolean isSurfaceColor(int backgroundColor) {
          // Only the RGB channels are compared. For example, the surface colour at half alpha
          // still counts as the surface.
          return ColorUtils.setAlphaComponent(backgroundColor, 255) == themeSurfaceColor;
      }

      public float calculateOverlayAlpha(float elevation) {
          // A density or elevation of zero or below gives no overlay, which also prevents division
          // by zero.
          if (displayDensity <= 0 || elevation <= 0) {
              return 0f;
          }
          float elevationDp = elevation / displayDensity;
          // Example: an elevation of 8 px at density 2 is 4 dp. log1p(4) ≈ 1.609, times 4.5 ≈
          // 7.24, plus 2 gives 9.24%, which returns 0.0924.
          float alphaPercent = 4.5f * (float) Math.log1p(elevationDp) + 2;

          return Math.min(alphaPercent / 100, 1f);
      }

      public int compositeOverlayWithSurfaceColor(int backgroundColor, float elevation) {
          float overlayAlphaFraction = this.calculateOverlayAlpha(elevation);
          int compositeAlpha = Color.alpha(backgroundColor);
          int opaqueSurfaceColor = ColorUtils.setAlphaComponent(backgroundColor, 255);
          int compositeSurfaceColor =
                  ThemeColors.blendColors(
                          opaqueSurfaceColor, themeOverlayColor, overlayAlphaFraction);
          // The accent layer is added only when there is an overlay and an accent colour was
          // resolved, since 0 is the fallback value.
          if (overlayAlphaFraction > 0 && themeAccentColor != 0) {

              int surfaceLayerColor =
                  ColorUtils.setAlphaComponent(themeAccentColor, OVERLAY_ELEVATION_ALPHA);
              compositeSurfaceColor =
                  ThemeColors.compositeColors(compositeSurfaceColor, surfaceLayerColor);
          }
          // Puts back the caller's original alpha, which was dropped when the surface was made
          // opaque.
          return ColorUtils.setAlphaComponent(compositeSurfaceColor, compositeAlpha);
      }

      public int compositeOverlayIfEnabled(int backgroundColor, float elevation) {
          return elevationOverlayEnabled && isSurfaceColor(backgroundColor)
                  ? compositeOverlayWithSurfaceColor(backgroundColor, elevation)
                  : backgroundColor;
      }

      public boolean isThemeElevationOverlayEnabled() {
          return elevationOverlayEnabled;
      }

      /**
       * The argument order is overlay, accent, then surface. Swapping the int colours compiles but
       * gives wrong results.
       */
      public ElevationOverlayProvider(
              boolean elevationOverlayEnabled,
              int themeOverlayColor,
              int themeAccentColor,
              int themeSurfaceColor,
              float displayDensity) {
          this.elevationOverlayEnabled = elevationOverlayEnabled;
          this.themeOverlayColor = themeOverlayColor;
          this.themeAccentColor = themeAccentColor;
          this.themeSurfaceColor = themeSurfaceColor;
          this.displayDensity = displayDensity;
      }
  }
