/*
 * Casts its argument to DisplaySpec and returns Unit; INSTANCE is the shared one-argument
 * instance.
 */
package app.home2

import kotlin.jvm.internal.Lambda

class UnitLambda(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		p1 as DisplaySpec
		return Unit
	}

	companion object {
		@JvmField
		val INSTANCE = UnitLambda(1)
	}
}
