// Compose UI's pointerHoverIcon modifier that R8 had inlined into app/home2/AddQuestionFabLambda.kt:
// the hover icon holder remembered per composition, its update effect and its input modifier. The
// built lambda calls Modifier.pointerHoverIcon. The block stands here word for word from the first
// commit; it names invented types (composition.*, modifier.*, SpecHolder, HolderUpdate, ...) that no
// class holds, so this file stays in compile-excludes.txt.
package app.home2

import composition.MutableValue
import composition.SideEffects
import composition.SlotComposer
import composition.SlotComposerImpl
import composition.SlotDefaults
import defaults.SpecDefaults
import icons.FabIcon
import modifier.EmptyModifier
import modifier.UiModifier
import resources.StringResources

// AddQuestionFabLambda.kt, lines 44-95 of the first commit: the hover icon modifier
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
