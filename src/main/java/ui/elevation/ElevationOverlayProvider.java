/*
 * Reads the theme's elevation overlay settings from a context once: whether overlays are enabled,
 * the overlay, accent and surface colors, and the display density. Each value is stored in a final
 * field, so the object never changes after construction.
 */
package ui.elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.valtenix.android.whosnext.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlayProvider {

    /**
     * Math.round of 5.1 gives 5, which is then cast from long to int.
     */
    public static final int defaultElevation = (int) Math.round(5.1000000000000005D);
    public final boolean overlayEnabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayProvider(Context context) {
        TypedValue enabled = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
        // Type 18 is a boolean attribute; it must also be set to true.
        boolean isEnabled = enabled != null && enabled.type == 18 && enabled.data != 0;
        // A color attribute that does not resolve falls back to Color.TRANSPARENT, which is 0,
        // rather than throwing.
        int color = MaterialColors.getColor(context, R.attr.elevationOverlayColor, Color.TRANSPARENT);
        int accent = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, Color.TRANSPARENT);
        int surface = MaterialColors.getColor(context, R.attr.colorSurface, Color.TRANSPARENT);
        // The density is the display's dp-to-pixel scale; for example, at 2.0 a length of 4dp
        // spans 8 pixels.
        float displayDensity = context.getResources().getDisplayMetrics().density;
        overlayEnabled = isEnabled;
        overlayColor = color;
        accentColor = accent;
        surfaceColor = surface;
        density = displayDensity;
    }
}
