package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * The app's Material theme around the navigation root, called with an explicit composer. Bit 1 of
 * defaults leaves darkTheme to the system setting.
 */
object AppTheme {
    @JvmStatic
    fun wrap(darkTheme: Boolean, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int, defaults: Int) {
        val themed: @Composable () -> Unit = {
            val dark = if ((defaults and 1) != 0) isSystemInDarkTheme() else darkTheme
            @Suppress("UNCHECKED_CAST")
            MaterialTheme(colorScheme = if (dark) darkColorScheme() else lightColorScheme(), content = content as @Composable () -> Unit)
        }
        @Suppress("UNCHECKED_CAST")
        (themed as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }
}
