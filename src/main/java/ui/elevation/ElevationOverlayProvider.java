package ui.elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.valtenix.android.whosnext.R;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.lr0;

public final class ElevationOverlayProvider {

    /**
     * Math.round(5.1...) gives 5, so the default elevation is 5.
     */
    public static final int defaultElevation = (int) Math.round(5.1000000000000005D);
    public final boolean overlayEnabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayProvider(Context context) {
        TypedValue enabled = lr0.w0(context, R.attr.elevationOverlayEnabled);
        // Type 18 is a boolean attribute; it must also be set to true.
        boolean isEnabled = enabled != null && enabled.type == 18 && enabled.data != 0;
        int color = jr0.j0(context, R.attr.elevationOverlayColor, Color.TRANSPARENT);
        int accent = jr0.j0(context, R.attr.elevationOverlayAccentColor, Color.TRANSPARENT);
        int surface = jr0.j0(context, R.attr.colorSurface, Color.TRANSPARENT);
        // Density is captured once, at construction; for example, it is 2.0 on a 320 dpi screen.
        float displayDensity = context.getResources().getDisplayMetrics().density;
        overlayEnabled = isEnabled;
        overlayColor = color;
        accentColor = accent;
        surfaceColor = surface;
        density = displayDensity;
    }
}
