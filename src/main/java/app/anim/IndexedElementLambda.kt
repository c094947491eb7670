/*
 * Depending on kind, reads one of four measurable methods at a fixed index, hands the index as
 * text to r7.y_2.t, or throws an out-of-bounds error that names it. Kinds 0 to 7 go through
 * intrinsicSize, 9 formats the index, and 8, 10 and any higher kind throw.
 */
package app.anim

import kotlin.jvm.internal.Lambda

class IndexedElementLambda(@JvmField val index: Int, @JvmField val kind: Int) :
    Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Kinds 4 to 6 repeat the calls made for 0 to 2, while 3 and every kind above 6 call I, so
     * kinds 0 to 3 and 4 to 7 read the same values.
     */
    fun intrinsicSize(measurable: p1.p_2): Int? = when (kind) {
        0 -> measurable.d(index)
        1 -> measurable.K(index)
        2 -> measurable.N(index)
        3 -> measurable.I(index)
        4 -> measurable.d(index)
        5 -> measurable.K(index)
        6 -> measurable.N(index)
        else -> measurable.I(index)
    }

    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> intrinsicSize(o as p1.p_2)
        1 -> intrinsicSize(o as p1.p_2)
        2 -> intrinsicSize(o as p1.p_2)
        3 -> intrinsicSize(o as p1.p_2)
        4 -> intrinsicSize(o as p1.p_2)
        5 -> intrinsicSize(o as p1.p_2)
        6 -> intrinsicSize(o as p1.p_2)
        7 -> intrinsicSize(o as p1.p_2)
        // The cast makes a non-Number argument fail with a ClassCastException before the index
        // error is thrown.
        8 -> {
            (o as Number).toInt()
            throw IndexOutOfBoundsException("Sequence doesn't contain element at index $index.")
        }
        9 -> {
            r7.y_2.t(o as z8.o_2, index.toString())
            Unit
        }
        10 -> {
            (o as Number).toInt()
            throw IndexOutOfBoundsException("Sequence doesn't contain element at index $index.")
        }
        else -> {
            (o as Number).toInt()
            throw IndexOutOfBoundsException("Sequence doesn't contain element at index $index.")
        }
    }
}
