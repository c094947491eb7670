/*
 * Wraps an action so that running it also sets shareProgress back to false.
 */
package app.draw

import androidx.compose.runtime.MutableState

class ResetAfterAction(
    private val action: () -> Unit,
    private val shareProgress: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kinds 0 to 3 clear the flag after the action; any other kind clears it first, so the
        // action already sees false.
        if (kind in 0..3) {
            action()
            shareProgress.value = false
        } else {
            shareProgress.value = false
            action()
        }
    }
}
