/*
 * Pairs a gap's orientation with its rectangle; the gap measurers return it as their result.
 * bounds is stored as passed.
 */
package app.ui;

import app.ui3.GapOrientation;

import com.google.android.gms.internal.ads.o8_2;

import geometry.Rect2;

public final class GapPlacement {
    public final GapOrientation orientation;
    public final Rect2 bounds;

    public GapPlacement(GapOrientation orientation, Rect2 bounds) {
        o8_2.j(orientation, "gapOrientation");
        this.orientation = orientation;
        this.bounds = bounds;
    }
}
