package app.expand

import androidx.compose.foundation.text.KeyboardActionScope

/** A keyboard action that runs the given callback. */
class ExpandAction(private val action: () -> Unit, private val switchId: Int) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        action()
    }
}
