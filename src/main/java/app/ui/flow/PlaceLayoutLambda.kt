/*
 * Places two measured children: the left one at x 0 and its own y, the right one at the captured
 * position.
 */
package app.ui.flow

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope

class PlaceLayoutLambda(
    private val `$leftPlaceable`: Placeable,
    private val `$leftY`: Int,
    private val `$rightPlaceable`: Placeable,
    private val `$rightX`: Int,
    private val `$rightY`: Int
) : (PlacementScope) -> Unit {
    /**
     * `place` needs the scope as its receiver.
     */
    override fun invoke(layout: PlacementScope) = with(layout) {
        `$leftPlaceable`.place(0, `$leftY`)
        `$rightPlaceable`.place(`$rightX`, `$rightY`)
    }
}
