/*
 * Places a gap strip at a fixed fraction across the measured size; the strip's thickness is
 * gapSize converted to pixels. Mode 0 gives a full-height Vertical strip that mirrors in
 * right-to-left layouts. Every other mode gives a full-width Horizontal strip.
 */
package app.ui;

import androidx.fragment.app.b0_2;

import app.ui3.GapOrientation;

import com.google.android.gms.internal.ads.o8_2;

import measure.MeasureScope;

import units.Density;
import units.LayoutDirection;

public final class FractionGapMeasurer implements GapMeasurer {
    /**
     * The value 0 selects the vertical strip; any other value selects the horizontal one.
     */
    public final int orientationMode;
    public final float fraction;
    public final float gapSize;

    public FractionGapMeasurer(float fraction, float gapSize, int orientationMode) {
        this.orientationMode = orientationMode;
        this.fraction = fraction;
        this.gapSize = gapSize;
    }

    @Override
    public GapPlacement measure(Density density, LayoutDirection layoutDirection, MeasureScope contentPadding) {
        switch (this.orientationMode) {
            default:
                o8_2.j(density, "density");
                o8_2.j(layoutDirection, "<anonymous parameter 1>");
                // The low 32 bits of the packed size are used as the height and the high 32 bits
                // as the width.
                float frac1 = (int) (contentPadding.getSize() & 0xffffffffL) * this.fraction;
                float offset1 = this.gapSize;
                // Half the pixel thickness goes on each side of the fraction line. For height 600,
                // fraction 0.25 and 20 px, the strip spans y 140..160.
                float halfOffset1 = density.toPx(offset1) / 2.0f;
                return new GapPlacement(GapOrientation.Horizontal, new geometry.Rect2(0.0f, frac1 - halfOffset1, (int) (contentPadding.getSize() >> 32), frac1 + halfOffset1));
            case 0:
                o8_2.j(density, "density");
                o8_2.j(layoutDirection, "layoutDirection");
                float leftX = (int) (contentPadding.getSize() >> 32) * this.fraction;
                float layoutFraction = this.gapSize;
                float screenOffset = density.toPx(layoutFraction) / 2.0f;
                switch (layoutDirection) {
                    case Ltr -> {}
                    // In right-to-left layouts the fraction is measured from the right edge. Width
                    // 1000, fraction 0.25 and 20 px give x 240..260 in Ltr and 740..760 in Rtl.
                    case Rtl -> leftX = (int) (contentPadding.getSize() >> 32) * (1 - this.fraction);
                    // Any other direction value throws.
                    default -> throw new b0_2(13, (Object) null);
                }
                return new GapPlacement(GapOrientation.Vertical, new geometry.Rect2(leftX - screenOffset, 0.0f, leftX + screenOffset, (int) (contentPadding.getSize() & 0xffffffffL)));
        }
    }
}
