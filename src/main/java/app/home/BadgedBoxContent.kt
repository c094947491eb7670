/*
 * Composable badge body: shows a Badge labelled with count when count is positive, otherwise one
 * labelled with dotCount when showDot is set and dotCount is positive.
 */
package app.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import app.share.BadgeCountLabel
import kotlin.jvm.internal.Ref

class BadgedBoxContent(
    private val count: Int,
    private val showDot: Boolean,
    private val dotCount: Int
) :
    @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(p1: BoxScope) {
        // Count takes precedence; with count 0 and no dot to show, no Badge is drawn.
        when {
            count > 0 -> Badge { BadgeCountLabel(0, Ref.ObjectRef<Int>().also { it.element = count }).render() }
            showDot && dotCount > 0 -> Badge { BadgeCountLabel(0, Ref.ObjectRef<Int>().also { it.element = dotCount }).render() }
        }
    }
}
