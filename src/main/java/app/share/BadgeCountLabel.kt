package app.share

import androidx.compose.material3.Badge
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Ref

/**
 * Shows the current value of [count]: kind 0 is the number itself, any other kind wraps it in a badge.
 */
@OptIn(ExperimentalMaterial3Api::class)
class BadgeCountLabel(val kind: Int, val count: Ref.ObjectRef<Int>) {

    /**
     * count.element is read once per composition. Ref.ObjectRef is not Compose state, so a later
     * write shows only when something else recomposes this.
     */
    @Composable
    fun render() {
        when (kind) {
            0 -> {
                Text(text = count.element.toString())
            }
            else -> {
                // The inner label always uses kind 0, so at most one badge is ever drawn.
                Badge {
                    BadgeCountLabel(0, count).render()
                }
            }
        }
    }
}
