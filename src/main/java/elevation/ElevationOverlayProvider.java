/*
 * Tints the theme surface color with an overlay color that grows stronger with elevation. All
 * theme values are read once in the constructor. compositeOverlay only changes colors that match
 * the theme surface color, ignoring alpha, and only when the overlay is enabled. Any other color
 * comes back unchanged.
 */
package elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlayProvider {

    public final boolean elevationOverlayEnabled;
    @ColorInt
    public final int elevationOverlayColor;
    @ColorInt
    public final int surfaceColor;
    public final float displayDensity;

    /**
     * Missing theme attributes fall back to false and 0, so a theme with no settings leaves the
     * overlay disabled.
     */
    public ElevationOverlayProvider(@NonNull Context context) {
        this.elevationOverlayEnabled =
                MaterialAttributes.resolveBoolean(
                        context, R.attr.elevationOverlayEnabled, false);
        this.elevationOverlayColor =
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    @ColorInt
    public int compositeOverlayWithElevation(@ColorInt int surfaceCol, float dp) {
        return compositeOverlay(surfaceCol, dp);
    }

    @ColorInt
    private int compositeOverlay(@ColorInt int surfaceCol, float dp) {
        if (elevationOverlayEnabled && isSurfaceColorEligibleForEnforcement(surfaceCol)) {
            final float overlayAlphaFraction = calculateOverlayAlphaFraction(dp);
            // The caller's alpha is saved and the color is layered as fully opaque. The saved
            // alpha is then restored, so a translucent surface stays translucent after tinting.
            final int surfaceAlpha = Color.alpha(surfaceCol);

            surfaceCol = ColorUtils.setAlphaComponent(surfaceCol, 255);
            final int surfaceAsOverlayAlpha =
                    MaterialColors.layer(
                            surfaceCol, elevationOverlayColor, overlayAlphaFraction);
            return ColorUtils.setAlphaComponent(surfaceAsOverlayAlpha, surfaceAlpha);
        }
        return surfaceCol;
    }

    private float calculateOverlayAlphaFraction(float dp) {
        // Zero or negative inputs give no tint. Example: density 2 and dp 8 give ln(1+4)≈1.609, so
        // (4.5×1.609+2)/100≈0.092, and the result never exceeds 1.
        if (displayDensity <= 0 || dp <= 0) return 0f;
        final float dpAsPercentOfOneDp = dp / displayDensity;
        return Math.min((4.5f * (float) Math.log1p(dpAsPercentOfOneDp) + 2f) / 100f, 1f);
    }

    private boolean isSurfaceColorEligibleForEnforcement(@ColorInt int surfaceColor) {
        // Alpha is ignored, so a half-transparent copy of the surface color still qualifies.
        return ColorUtils.setAlphaComponent(surfaceColor, 255) == this.surfaceColor;
    }
}
