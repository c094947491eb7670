/*
 * Supplies fixed button and badge contents as composable lambda singletons that take a scope, a
 * composer and change flags. Each instance holds a kind number. invoke returns early for kind 3
 * and otherwise passes the composer to render. render picks a cancel, ok, close-icon or
 * welcome-action label from string resources and runs it in place.
 */
package app.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.valtenix.android.whosnext.R
import kotlin.jvm.internal.Lambda

class ButtonLabelLambda(
    val kind: Int
) : Lambda<Unit>(3), Function3<Any?, Composer, Int, Unit> {

    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        if (kind == 3) {
            // Badge without content
            return
        }
        render(composer, changed)
    }

    fun render(composer: Composer, changed: Int) {
        // The label is drawn by a composable lambda run on the given composer.
        val label: @Composable () -> Unit = {
        when (kind) {
            0 -> Text(stringResource(R.string.Common_Cancel))
            1 -> Text(stringResource(R.string.Common_Ok))
            2 -> Text(stringResource(R.string.Common_Ok))
            4 -> Icon(Icons.Filled.Close, stringResource(R.string.Popup_Close_Description))
            5 -> Text(stringResource(R.string.Welcome_action_create_sample))
            else -> Text(stringResource(R.string.Welcome_action_create_custom))
        }
        }
        @Suppress("UNCHECKED_CAST")
        (label as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }

    /**
     * There are seven shared instances, one for each kind from 0 to 6. No kind reads the scope
     * argument.
     */
    companion object {
        @JvmField
        val CANCEL = ButtonLabelLambda(0)

        @JvmField
        val OK = ButtonLabelLambda(1)

        @JvmField
        val CONFIRM = ButtonLabelLambda(2)

        @JvmField
        val EMPTY_BADGE = ButtonLabelLambda(3)

        @JvmField
        val CLOSE = ButtonLabelLambda(4)

        @JvmField
        val CREATE_SAMPLE = ButtonLabelLambda(5)

        @JvmField
        val CREATE_CUSTOM = ButtonLabelLambda(6)
    }
}
