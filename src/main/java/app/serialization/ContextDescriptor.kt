/*
 * Wraps a serial descriptor and delegates every member to it except the serial name, equality,
 * hash and string form. Two instances are equal only when both the wrapped descriptor and the
 * class match.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.reflect.KClass

/** Wraps [descriptor] and adds the simple name of [kClass] to its serial name. */
internal class ContextDescriptor(val descriptor: SerialDescriptor, val kClass: KClass<*>) : SerialDescriptor by descriptor {

	/**
	 * This is computed once, at construction. A descriptor named "Foo" wrapped with class Bar
	 * gives "Foo<Bar>".
	 */
	override val serialName: String = descriptor.serialName + "<" + kClass.simpleName + ">"

	override fun equals(other: Any?): Boolean {
		if (other is ContextDescriptor) {
			return descriptor == other.descriptor && other.kClass == kClass
		}
		return false
	}

	override fun hashCode(): Int {
		return kClass.hashCode() * 31 + serialName.hashCode()
	}

	override fun toString(): String {
		return "ContextDescriptor(kClass: $kClass, original: $descriptor)"
	}
}
