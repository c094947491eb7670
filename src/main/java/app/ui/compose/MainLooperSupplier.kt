/*
 * Supplies MainLooperDefault when a main looper exists, otherwise NoLooperDefault.
 */
package app.ui.compose

import android.os.Looper

object MainLooperSupplier : () -> Any {
    override fun invoke(): Any = if (Looper.getMainLooper() != null) MainLooperDefault else NoLooperDefault
}
