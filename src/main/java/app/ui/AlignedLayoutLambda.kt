/*
 * Measures and places two children around a split reported by GapMeasurer. invoke reads the shared
 * static w0_2.d coordinates and gets an orientation and edge bounds from measurePolicy. It turns
 * those into fixed-size constraints for each side, then places one child at the origin and the
 * other flush with the far edge.
 */
package app.ui

import com.google.android.gms.internal.ads.jr0
import k2.a_2
import k2.b_2
import k2.j_2
import p1.i0
import p1.m0_2
import p1.w0_2
import app.ui3.g1_2
import app.auth.util.k_2

class AlignedLayoutLambda(
    private val measurePolicy: GapMeasurer,
    private val density: b_2,
    private val scope: m0_2,
    private val constraints: Long,
    private val startMeasurable: i0,
    private val endMeasurable: i0
) : (w0_2) -> Unit {

    override fun invoke(layoutScope: w0_2) {
        val layoutDirection = scope.layoutDirection
        // If w0_2.d is still null after w0_2.e?.c(), the pass returns without measuring or placing
        // either child.
        if (w0_2.d == null) w0_2.e?.c()
        val coordinates = w0_2.d
        if (coordinates == null) return

        val (orientation, bounds) = measurePolicy.measure(density, layoutDirection, coordinates)

        val left = k_2.b0(constraints, jr0.d1(bounds.a))
        val top = k_2.b0(constraints, jr0.d1(bounds.c))
        val right = k_2.a0(constraints, jr0.d1(bounds.b))
        val bottom = k_2.a0(constraints, jr0.d1(bounds.d))

        val endConstraints: Long
        val startConstraints: Long

        // The last argument is a default mask: 12 keeps the height bounds, 3 keeps the width bounds.
        if (orientation == g1_2.Vertical) {
            // Ltr and Rtl swap the two widths: with a_2.h(constraints)=400, left=180 and top=240,
            // Ltr gives 180 then 160, and Rtl gives 160 then 180.
            val width = when (scope.layoutDirection) {
                j_2.Ltr -> left
                j_2.Rtl -> a_2.h(constraints) - top
            }
            endConstraints = a_2.a(constraints, width, width, 0, 0, 12)
            val otherWidth = when (scope.layoutDirection) {
                j_2.Ltr -> a_2.h(constraints) - top
                j_2.Rtl -> left
            }
            startConstraints = a_2.a(constraints, otherWidth, otherWidth, 0, 0, 12)
        } else {
            endConstraints = a_2.a(constraints, 0, 0, right, right, 3)
            val maxHeight = a_2.g(constraints)
            startConstraints = a_2.a(constraints, 0, 0, maxHeight - bottom, maxHeight - bottom, 3)
        }

        // The start child is measured with endConstraints and the end child with startConstraints,
        // each merged with constraints by k_2.Z.
        val startPlaceable = startMeasurable
            .c(k_2.Z(constraints, endConstraints))
        val endPlaceable = endMeasurable
            .c(k_2.Z(constraints, startConstraints))

        w0_2.d(layoutScope, startPlaceable, 0, 0)
        // The end child sits flush with the far edge: in the vertical case, with
        // a_2.h(constraints)=400 and H=150, it goes at x=250, y=0.
        w0_2.d(
            layoutScope,
            endPlaceable,
            if (orientation == g1_2.Vertical) a_2.h(constraints) - endPlaceable.H else 0,
            if (orientation != g1_2.Vertical) a_2.g(constraints) - endPlaceable.I else 0
        )
    }
}
