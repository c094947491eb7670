/*
 * Stores the arguments of one composable call and makes that call again each time it is invoked
 * with a Composer. The kind value chooses which of three composables runs, and lambda holds the
 * argument that composable needs.
 */
package app.lambda

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import components.ToggleRow
import layout.ConditionalContent

/**
 * Kind 0 calls BackHandler, 1 calls ToggleRow, and any other value calls ConditionalContent. The
 * type of lambda must match the kind, or the cast in invoke throws ClassCastException.
 */
class ContentLambda private constructor(private val kind: Int, private val value: Boolean, private val changed: Int, private val flags: Int, private val lambda: Any) : (Composer, Int) -> Unit {

    constructor(changed: Int, flags: Int, text: String, value: Boolean) : this(1, value, changed, flags, text)

    constructor(value: Boolean, content: Function<*>, changed: Int, flags: Int, kind: Int) : this(kind, value, changed, flags, content)

    // Re-runs the composable with the captured arguments when its scope restarts
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        when (kind) {
            0 -> BackHandler(value, lambda as () -> Unit, composer, changed or 1, flags)
            1 -> ToggleRow(lambda as String, value, composer, updateChangedFlags(changed or 1), flags)
            else -> ConditionalContent(value, lambda as (Composer, Int) -> Unit, composer, updateChangedFlags(changed or 1), flags)
        }
    }
}
