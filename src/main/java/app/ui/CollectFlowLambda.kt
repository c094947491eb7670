/*
 * Casts the item to b2_2, then collects flow into a q3_2 built from that item and 4.
 */
package app.ui

import fj.f_2
import app.ui.compose.b2_2
import app.ui.compose.q3_2

class CollectFlowLambda(private val flow: f_2<Any?>) {
    suspend operator fun invoke(item: Any?) {
        val emission = item as b2_2
        flow.collect(q3_2(emission, 4))
    }
}
