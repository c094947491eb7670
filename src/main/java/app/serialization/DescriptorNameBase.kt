package app.serialization

/** Base whose string form and hash code come from the simple class name. */
internal abstract class DescriptorNameBase {
    /**
     * All instances of one subclass share this hash.
     */
    final override fun hashCode(): Int = toString().hashCode()
    /**
     * Throws for classes without a simple name, such as anonymous ones.
     */
    final override fun toString(): String = this::class.simpleName!!
}
