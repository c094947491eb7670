/*
 * Keyboard action that hides the software keyboard when a controller is present and then sets the
 * captured boolean state to false; both switchId branches run these same steps.
 */
package app.question

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

class HideKeyboardAndResetAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusState: MutableState<Boolean>,
    private val switchId: Int
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(state: KeyboardActionScope) {
        when (switchId) {
            0 -> {
                // With no controller, hiding is skipped, but the state is still cleared.
                if (keyboardController != null) {
                    keyboardController.hide()
                }
                focusState.value = false
            }
            else -> {
                if (keyboardController != null) {
                    keyboardController.hide()
                }
                focusState.value = false
            }
        }
    }
}
