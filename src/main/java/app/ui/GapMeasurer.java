/*
 * Contract for computing a GapPlacement from density, layout direction and the measure scope.
 */
package app.ui;

import measure.MeasureScope;

import units.Density;
import units.LayoutDirection;

public interface GapMeasurer {
    GapPlacement measure(Density density, LayoutDirection layoutDirection, MeasureScope measureScope);
}
