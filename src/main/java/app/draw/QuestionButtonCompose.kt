/*
 * Composable content that shows a basic alert dialog whose dismiss calls onClick and whose body is
 * ShareDialogContent built from the other fields. When the composer can skip and no input changed,
 * the whole group is skipped.
 */
package app.draw

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.window.DialogProperties
import java.util.UUID
import kotlin.jvm.internal.Lambda

class QuestionButtonCompose(
    val onClick: () -> Unit,
    val index: Int,
    val uuid: UUID,
    val count: Int?,
    val enabled: Boolean,
    val state: MutableState<Boolean>,
    val onChange: (Boolean) -> Unit,
    val onDelete: () -> Unit
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        // With flags 2 the group may be skipped. With flags 3 the masked value is 3, and the
        // dialog is composed again.
        if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val properties = DialogProperties()
            val impl = composer
            // The remembered dismiss callback lives in its own replaceable group, which is closed
            // before the dialog is emitted.
            impl.startReplaceableGroup(1157296644)
            val dismiss = onClick
            val changed = impl.changed(dismiss)
            val remembered = impl.rememberedValue()
            // A new dismiss callback is built only when onClick changed or the slot holds
            // Composer.Empty. Otherwise the remembered instance is reused, so the dialog keeps a stable
            // callback.
            val onDismiss = if (changed || remembered === Composer.Empty) {
                val created: () -> Unit = { dismiss() }
                impl.updateRememberedValue(created)
                created
            } else remembered
            impl.endReplaceableGroup()
            // The dialog body is a composable lambda created with this composer, and it receives
            // every field except onClick.
            @Suppress("UNCHECKED_CAST")
            DrawComposeCalls.basicAlertDialog(
                onDismiss as () -> Unit,
                properties,
                composableLambda(
                    impl,
                    -1361188466,
                    true,
                    ShareDialogContent(uuid, count, enabled, state, onChange, index, onDelete)
                ),
                impl,
                3456,
                2
            )
        }
        return Unit
    }
}
