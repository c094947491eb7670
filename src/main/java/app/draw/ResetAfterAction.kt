package app.draw

import app.function.Action2
import app.ui.compose.StateHolder

class ResetAfterAction(
    private val action: Action2,
    private val shareProgress: StateHolder<Boolean>,
    private val kind: Int,
) : Action2 {
    override fun invoke() {
        // Kinds 0 to 3 run the action before clearing the flag. Any other kind clears the flag
        // first.
        if (kind in 0..3) {
            action()
            shareProgress.value = false
        } else {
            shareProgress.value = false
            action()
        }
    }
}
