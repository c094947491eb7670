/*
 * Maps values one way or the other between b1.c_2 and u.p_2 depending on kind; kind 2 only checks
 * that the value is a d2.f0_2 and returns Unit.
 */
package app.compose.ui

class ValueConversionLambda(val kind: Int) : (Any?) -> Any? {
    companion object {
        @JvmField
        val LONG_TO_OFFSET = ValueConversionLambda(0)
        @JvmField
        val OFFSET_TO_LONG = ValueConversionLambda(1)
        @JvmField
        val DRAW_NOOP = ValueConversionLambda(2)
    }

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val offset = (value as b1.c_2).a
            // When qb.b_2.s rejects the packed value, OffsetAnimationDefaults.unspecifiedVector is
            // returned instead of a converted u.p_2.
            if (qb.b_2.s(offset)) u.p_2(b1.c_2.c(offset), b1.c_2.d(offset)) else OffsetAnimationDefaults.unspecifiedVector
        }
        1 -> {
            val p = value as u.p_2
            // Combines the two fields a and b back into a single packed b1.c_2.
            b1.c_2(qb.b_2.d(p.a, p.b))
        }
        else -> {
            value as d2.f0_2
            Unit
        }
    }
}
