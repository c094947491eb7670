/*
 * Adapts one callback to many argument shapes chosen by kind: packed int pairs, longs, lists,
 * strings, floats, booleans, map entries and throwables. Kinds 0 to 3 rebuild a k2.i_2 through
 * mapPacked, and kinds 8 and 9 touch shared fields under the lock v0.p_2.b. Kind 10 and any kind
 * above 19 take the error-copying branch.
 */
package app.anim

import com.google.android.gms.internal.ads.xw
import kotlin.jvm.internal.Lambda

class LambdaDispatcher(
    @JvmField val kind: Int,
    @JvmField val callback: (Any?) -> Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    fun acceptLong(value: Long) {
        callback(value)
    }

    // Applies the callback to the high or the low int of a packed pair and keeps the other half.
    fun mapPacked(packed: Long): Long = when (kind) {
        0 -> v8.g0_2.a(
            (callback((packed shr 32).toInt()) as Number).toInt(),
            (packed and 0xffffffffL).toInt()
        )
        1 -> v8.g0_2.a(
            (packed shr 32).toInt(),
            (callback((packed and 0xffffffffL).toInt()) as Number).toInt()
        )
        2 -> v8.g0_2.a(
            (callback((packed shr 32).toInt()) as Number).toInt(),
            (packed and 0xffffffffL).toInt()
        )
        else -> v8.g0_2.a(
            (packed shr 32).toInt(),
            (callback((packed and 0xffffffffL).toInt()) as Number).toInt()
        )
    }

    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> k2.i_2(mapPacked((o as k2.i_2).a))
        1 -> k2.i_2(mapPacked((o as k2.i_2).a))
        2 -> k2.i_2(mapPacked((o as k2.i_2).a))
        3 -> k2.i_2(mapPacked((o as k2.i_2).a))
        4 -> callback((o as Number).toLong())
        5 -> {
            xw.w(o)
            throw NullPointerException()
        }
        6 -> h0.s0_2(o as h0.t0_2, callback)
        7 -> h0.z0_2(o as h0.a1_2, callback)
        8 -> {
            val invalid = o as v0.n_2
            // Post-increments the shared counter while holding the lock, so concurrent calls each
            // get a different id, the value from before the increment.
            val id = synchronized(v0.p_2.b) { v0.p_2.d++ }
            v0.g_2(id, invalid, callback)
        }
        9 -> {
            // The callback runs outside the lock, and only the update of v0.p_2.c is guarded.
            val snapshot = callback(o as v0.n_2) as v0.i_2
            synchronized(v0.p_2.b) {
                v0.p_2.c = v0.p_2.c.y(snapshot.d())
            }
            snapshot
        }
        11 -> {
            val entry = o as Map.Entry<*, *>
            val key = entry.key as u9.a_2
            val value = entry.value as u9.a_2
            (callback(key) as String) + "=" + (callback(value) as String)
        }
        12 -> {
            // Kinds 12 to 15 pass the long on and discard the callback's result.
            acceptLong((o as Number).toLong())
            Unit
        }
        13 -> {
            acceptLong((o as Number).toLong())
            Unit
        }
        14 -> {
            acceptLong((o as Number).toLong())
            Unit
        }
        15 -> {
            acceptLong((o as Number).toLong())
            Unit
        }
        16 -> {
            callback(o as List<*>)
            Unit
        }
        17 -> {
            callback(o as String)
            Unit
        }
        18 -> {
            callback((o as Number).toFloat())
            Unit
        }
        19 -> {
            callback(o as Boolean)
            Unit
        }
        // Returns the callback's copy of the error if it keeps the original message, otherwise null.
        else -> {
            val error = o as Throwable
            runCatching {
                val copy = callback(error) as Throwable
                // For an error with message boom, a copy is kept if its message is boom or equals
                // the error's toString(). runCatching also turns a throwing callback or a failed
                // cast into null.
                if (error.message == copy.message || copy.message == error.toString()) {
                    copy
                } else {
                    null
                }
            }.getOrNull()
        }
    }
}
