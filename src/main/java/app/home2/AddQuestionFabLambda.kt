package app.home2

import androidx.compose.material3.b1_2
import androidx.compose.material3.j4_2
import androidx.compose.ui.platform.k1_2
import callbacks.IndexedCallback
import com.valtenix.android.whosnext.R
import composition.MutableValue
import composition.SideEffects
import composition.SlotComposer
import composition.SlotComposerImpl
import composition.SlotDefaults
import defaults.SpecDefaults
import icons.FabIcon
import kotlin.jvm.internal.Lambda
import modifier.EmptyModifier
import modifier.UiModifier
import resources.StringResources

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
	 * Case 0 captures SpecDefaults.DEFAULT, which is later cast to DisplaySpec.
	 */
	constructor(useDescription: Boolean) : this(0, useDescription, SpecDefaults.DEFAULT)

	override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
		return when (caseIndex) {
			0 -> {
				val receiverModifier = p1 as UiModifier
				val composer = p2 as SlotComposerImpl
				var result: UiModifier = EmptyModifier.INSTANCE
				composer.startGroup(811087536)
				val service = composer.readLocal(k1_2.r) as ProvidedService?
				// Without a provided service the modifier stays empty
				if (service != null) {
					val callback = IndexedCallback(29, service)
					val spec = captured as DisplaySpec
					composer.startGroup(-492369756)
					// The holder is built only when the slot is empty. Later spec or flag changes
					// reach it through HolderUpdate, not a new holder.
					var holder = composer.rememberedSlot()
					val empty = SlotDefaults.EMPTY
					if (holder === empty) {
						holder = SpecHolder(spec, useDescription, callback)
						composer.updateSlot(holder)
					}
					composer.endGroup(false)
					val specHolder = holder as SpecHolder
					val keys = arrayOf<Any?>(specHolder, spec, useDescription, callback)
					composer.startGroup(-568225417)
					var changed = false
					// Uses non-short-circuit or, so changed() runs for all four keys on every
					// pass.
					for (i in 0 until 4) {
						changed = changed or composer.changed(keys[i])
					}
					var update = composer.rememberedSlot()
					if (changed || update === empty) {
						update = HolderUpdate(specHolder, spec, useDescription, callback)
						composer.updateSlot(update)
					}
					composer.endGroup(false)
					SideEffects.run(update as Function0<*>, composer)
					val parent = specHolder.parentHolder()
					// The input modifier is added only without an active parent, but chain() is
					// applied either way.
					if (parent == null || !parent.isActive()) {
						composer.startGroup(1157296644)
						val holderChanged = composer.changed(specHolder)
						var block = composer.rememberedSlot()
						if (holderChanged || block === empty) {
							block = HolderInputBlock(specHolder, null)
							composer.updateSlot(block)
						}
						composer.endGroup(false)
						result = InputModifiers.withInput(receiverModifier, specHolder, block as Function2<*, *, *>)
					}
					result = specHolder.chain(result)
				}
				composer.endGroup(false)
				result
			}
			else -> {
				val composer = p2 as SlotComposer
				val intValue = (p3 as Number).toInt()
				// Mask 81 covers bits 1, 16 and 64. It skips only if just bit 16 is set and the
				// composer is skipping. For example, 16 or 18 skips, while 17 or 80 recomposes.
				if ((intValue and 81) == 16 && (composer as SlotComposerImpl).isSkipping()) {
					(composer as SlotComposerImpl).skipGroup()
				} else {
					val e = FabIcon.vector()
					// Each branch opens its own group key so the two string loads keep separate
					// slots.
					val text = if (!useDescription) {
						val impl = composer as SlotComposerImpl
						impl.startGroup(-2080879631)
						val label = StringResources.load(R.string.home_action_add_question, impl)
						impl.endGroup(false)
						label
					} else {
						val impl = composer as SlotComposerImpl
						impl.startGroup(-2080879514)
						val label = StringResources.load(R.string.home_question_title_description, impl)
						impl.endGroup(false)
						label
					}
					b1_2.b(
						e,
						text,
						null,
						0L,
						composer,
						0,
						12
					)
					// The text label is only shown while the button is not collapsed
					if (!((captured as MutableValue<*>).value as Boolean)) {
						val padded = androidx.compose.foundation.layout.a_2.n(EmptyModifier.INSTANCE, 3, 0.0f, 2)
						j4_2.b(
							StringResources.load(R.string.home_action_add_question, composer),
							padded,
							0L,
							0L,
							null,
							null,
							null,
							0L,
							null,
							null,
							0L,
							0,
							false,
							0,
							0,
							null,
							null,
							composer,
							48,
							0,
							131068
						)
					}
				}
				Unit
			}
		}
	}
}
