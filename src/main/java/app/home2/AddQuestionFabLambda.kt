package app.home2

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composer as SlotComposer
import androidx.compose.runtime.ComposerImpl as SlotComposerImpl
import androidx.compose.runtime.MutableState as MutableValue
import androidx.compose.ui.Modifier as UiModifier
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.unit.dp
import app.home.HomeComposeCalls
import com.valtenix.android.whosnext.R
import kotlin.jvm.internal.Lambda

/**
 * Three-argument lambda shared by two call sites: case 0 builds a composed modifier,
 * case 1 draws the icon and label of the add-question button.
 */
class AddQuestionFabLambda private constructor(
	val caseIndex: Int,
	val useDescription: Boolean,
	val captured: Any?
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

	/**
	 * Case 1 captures the collapsed flag. The text label is hidden while its value is true.
	 */
	constructor(collapsed: MutableValue<*>, useDescription: Boolean) : this(1, useDescription, collapsed)

	/**
	 * Case 0 captures PointerIcon.Default, which is later cast back to PointerIcon.
	 */
	constructor(useDescription: Boolean) : this(0, useDescription, PointerIcon.Default)

	override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
		return when (caseIndex) {
			0 -> {
				val receiverModifier = p1 as UiModifier
				// The hover icon modifier, with the descendants override taken from useDescription.
				receiverModifier.pointerHoverIcon(captured as PointerIcon, useDescription)
			}
			else -> {
				val composer = p2 as SlotComposer
				val intValue = (p3 as Number).toInt()
				// Mask 81 covers bits 1, 16 and 64. It skips only if just bit 16 is set and the
				// composer is skipping. For example, 16 or 18 skips, while 17 or 80 recomposes.
				if ((intValue and 81) == 16 && (composer as SlotComposerImpl).skipping) {
					(composer as SlotComposerImpl).skipToGroupEnd()
				} else {
					val e = Icons.Filled.Add
					// Each branch opens its own group key so the two string loads keep separate
					// slots.
					val text = if (!useDescription) {
						val impl = composer as SlotComposerImpl
						impl.startReplaceableGroup(-2080879631)
						val label = HomeComposeCalls.string(R.string.home_action_add_question, impl)
						impl.endReplaceableGroup()
						label
					} else {
						val impl = composer as SlotComposerImpl
						impl.startReplaceableGroup(-2080879514)
						val label = HomeComposeCalls.string(R.string.home_question_title_description, impl)
						impl.endReplaceableGroup()
						label
					}
					HomeComposeCalls.icon(
						e,
						text,
						composer
					)
					// The text label is only shown while the button is not collapsed
					if (!((captured as MutableValue<*>).value as Boolean)) {
						val padded = UiModifier.padding(horizontal = 3.dp)
						HomeComposeCalls.text(
							HomeComposeCalls.string(R.string.home_action_add_question, composer),
							padded,
							composer
						)
					}
				}
				Unit
			}
		}
	}
}
