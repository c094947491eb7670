package app.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable

class BadgedBoxContent(
    private val count: Int,
    private val showDot: Boolean,
    private val dotCount: Int
) :
    @Composable (BoxScope.() -> Unit) {

    @Composable
    override fun invoke(p1: BoxScope) {
        // count wins; dotCount shows only with showDot on and a positive value; otherwise no
        // badge.
        when {
            count > 0 -> Badge { BadgeCount(count) }
            showDot && dotCount > 0 -> Badge { BadgeCount(dotCount) }
        }
    }
}
