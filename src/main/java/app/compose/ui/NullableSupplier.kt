/*
 * Supplies either null or SelectionDefaults.defaultValue, depending on which shared instance is
 * invoked.
 */
package app.compose.ui

class NullableSupplier(val kind: Int) : () -> Any? {
    companion object {
        @JvmField
        val NULL_SUPPLIER = NullableSupplier(0)
        @JvmField
        val DEFAULT_VALUE_SUPPLIER = NullableSupplier(1)
    }

    override fun invoke(): Any? = when (kind) {
        0 -> null
        else -> SelectionDefaults.defaultValue
    }
}
