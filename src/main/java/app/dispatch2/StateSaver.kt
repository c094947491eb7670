/*
 * Saver-style two-argument lambda that ignores the scope and returns the controller's saved
 * navigation state.
 */
package app.dispatch2

import androidx.compose.runtime.saveable.SaverScope
import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

object StateSaver: Lambda<Any?>(2), (SaverScope, NavHostController) -> Any? {
    override fun invoke(scope: SaverScope, state: NavHostController) = state.saveState()
}
