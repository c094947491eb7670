/*
 * Runs one of two per-item loops, chosen by the public constructor that built it. The private
 * constructor ties kind to the types of cache and holder, which the branches cast without checks.
 * Kind 0 positions each non-null placeable, and kind 1 maps keys to indices.
 */
package app.anim

import java.util.HashMap
import kotlin.jvm.internal.Lambda

class PlaceableLayoutLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val startIndex: Int,
    @JvmField val endIndex: Int,
    @JvmField val cache: Any?,
    @JvmField val holder: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    constructor(startIndex: Int, endIndex: Int, cache: HashMap<Any?, Any?>, holder: a0.q0_2) :
        this(1, startIndex, endIndex, cache, holder)

    /**
     * Here startIndex and endIndex hold the width and height of the space, not indices.
     */
    constructor(placeables: Array<p1.x0_2?>, owner: t.n_2, width: Int, height: Int) :
        this(0, width, height, placeables, owner)

    override fun invoke(o: Any?): Any? {
        when (kind) {
            // Places every measured child at its aligned position inside the given space
            0 -> {
                o as p1.w0_2
                val placeables = cache as Array<p1.x0_2?>
                val owner = holder as t.n_2
                for (placeable in placeables) {
                    if (placeable != null) {
                        val position = (owner.a.b as x0.g_2).a(
                            v8.g0_2.a(placeable.H, placeable.I),
                            v8.g0_2.a(startIndex, endIndex),
                            k2.j_2.Ltr,
                        )
                        p1.w0_2.b(
                            placeable,
                            (position shr 32).toInt(),
                            (position and 0xffffffffL).toInt(),
                            0.0f
                        )
                    }
                }
                return Unit
            }
            // Records a key for every index of the interval that lies within [startIndex, endIndex]
            else -> {
                val interval = o as a0.e_2
                val keyFactory = (interval.c as z.g_2).a
                val intervalStart = interval.a
                // Iterates over the overlap of [startIndex, endIndex] and the interval's absolute
                // range. With startIndex 5, endIndex 12, interval start 8 and size 3, i runs from
                // 8 to 10 and the key factory sees 0 to 2. No overlap means no iterations.
                for (i in maxOf(startIndex, intervalStart)..minOf(endIndex, interval.b + intervalStart - 1)) {
                    val key = keyFactory?.invoke(i - intervalStart) ?: a0.c_2(i)
                    (cache as HashMap<Any?, Any?>)[key] = i
                    val keys = holder as a0.q0_2
                    // keys.c is indexed relative to keys.d, so i minus keys.d must fall inside it.
                    keys.c[i - keys.d] = key
                }
                return Unit
            }
        }
    }
}
