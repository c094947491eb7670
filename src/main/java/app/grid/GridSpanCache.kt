/*
 * Works out which span row and column a grid position falls in, and can store results per position
 * in two SparseIntArray caches; it also turns the same four fields into a navigation argument.
 * getSpanIndex answers from the span cache or calls computeSpan. computeSpan resumes counting from
 * the nearest cached position below the target and calls getColumnIndex for that position's
 * column. The caches are read only while their flags are true, so a flag may be true only while
 * its field holds a SparseIntArray. buildNavArgument instead needs columnCache to be a NavType or
 * null, and it treats spanCache as the default value.
 */
package app.grid

import android.os.Parcelable
import android.util.SparseIntArray
import androidx.navigation.NavArgument
import androidx.navigation.NavType
import androidx.navigation.NavType.EnumType
import androidx.navigation.NavType.ParcelableArrayType
import androidx.navigation.NavType.ParcelableType
import androidx.navigation.NavType.SerializableArrayType
import androidx.navigation.NavType.SerializableType
import java.io.Serializable

class GridSpanCache {
    // The fields are shared: the span lookups keep their SparseIntArray caches and flags here,
    // while buildNavArgument reads them as the argument type, default value and flags.
    var columnCache: Any? = null
    var spanCache: Any? = null
    var useColumnCache = false
    var useSpanCache = false

    constructor() {
        columnCache = SparseIntArray()
        spanCache = SparseIntArray()
        useColumnCache = false
        useSpanCache = false
    }

    /**
     * Leaves both caches null and both flags false, so the span lookups never touch the caches.
     * With nothing assigned, buildNavArgument yields a StringType argument with a null default.
     */
    constructor(@Suppress("UNUSED_PARAMETER") marker: Int)

    fun buildNavArgument(): NavArgument {
        // A non-null columnCache is used as the type as it stands; only a null one makes the type
        // be inferred from spanCache.
        var type = columnCache as NavType<*>?
        if (type == null) {
            val value = spanCache
            type = if (value is Int) {
                NavType.IntType
            } else if (value is IntArray) {
                NavType.IntArrayType
            } else if (value is Long) {
                NavType.LongType
            } else if (value is LongArray) {
                NavType.LongArrayType
            } else if (value is Float) {
                NavType.FloatType
            } else if (value is FloatArray) {
                NavType.FloatArrayType
            } else if (value is Boolean) {
                NavType.BoolType
            } else if (value is BooleanArray) {
                NavType.BoolArrayType
            } else if (value !is String && value != null) {
                // String arrays are matched before the generic array cases because String is
                // itself Serializable. An element type that is both Parcelable and Serializable
                // gets ParcelableArrayType, because that check comes first.
                if (value is Array<*> && value.isArrayOf<String>()) {
                    NavType.StringArrayType
                } else if (value.javaClass.isArray &&
                    Parcelable::class.java.isAssignableFrom(value.javaClass.componentType)
                ) {
                    @Suppress("UNCHECKED_CAST")
                    ParcelableArrayType(value.javaClass.componentType as Class<Parcelable>)
                } else if (value.javaClass.isArray &&
                    Serializable::class.java.isAssignableFrom(value.javaClass.componentType)
                ) {
                    @Suppress("UNCHECKED_CAST")
                    SerializableArrayType(value.javaClass.componentType as Class<Serializable>)
                } else if (value is Parcelable) {
                    ParcelableType(value.javaClass)
                } else if (value is Enum<*>) {
                    EnumType(value.javaClass)
                } else {
                    // Any remaining value that is not Serializable cannot be typed, and the
                    // argument is rejected with IllegalArgumentException.
                    if (value !is Serializable) {
                        throw IllegalArgumentException(
                            "Object of type " + value.javaClass.name +
                                " is not supported for navigation arguments."
                        )
                    }
                    SerializableType(value.javaClass)
                }
            } else {
                // Reached for both String and null values, so a missing default is typed as a
                // string.
                NavType.StringType
            }
        }
        // navigation 2.8 takes a fifth flag, unknownDefaultValuePresent, which this build never sets.
        @Suppress("UNCHECKED_CAST")
        return NavArgument(type as NavType<Any?>, useColumnCache, spanCache, useSpanCache, false)
    }

    fun getSpanIndex(position: Int, column: Int): Int {
        if (!useSpanCache) {
            return computeSpan(position, column)
        }
        // -1 marks a miss; computeSpan never returns a negative span, so a stored value cannot be
        // mistaken for a miss.
        var span = (spanCache as SparseIntArray).get(position, -1)
        if (span == -1) {
            span = computeSpan(position, column)
            (spanCache as SparseIntArray).put(position, span)
        }
        return span
    }

    fun getColumnIndex(position: Int, column: Int): Int {
        if (!useColumnCache) {
            // For example, position 7 with 3 columns gives 1; a column count of 0 throws
            // ArithmeticException.
            return position % column
        }
        var index = (columnCache as SparseIntArray).get(position, -1)
        if (index == -1) {
            index = position % column
            (columnCache as SparseIntArray).put(position, index)
        }
        return index
    }

    /**
     * Only the column cache is emptied; cached spans stay, and later column lookups recompute the
     * same modulo values.
     */
    fun clearColumnCache() {
        (columnCache as SparseIntArray).clear()
    }

    /**
     * Walks positions from 0 up to position, advancing the column and starting a new span whenever
     * it reaches spanCount; for example, spanCount 3 maps positions 0-2 to span 0 and 3-5 to span
     * 1.
     */
    fun computeSpan(position: Int, spanCount: Int): Int {
        var spanIndex = 0
        var column = 0
        var i = 0
        if (useSpanCache) {
            val cache = spanCache as SparseIntArray
            // Binary search for the closest cached position before [position]
            var low = 0
            var high = cache.size() - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                if (cache.keyAt(mid) < position) {
                    low = mid + 1
                    continue
                }
                high = mid - 1
            }
            // low ends at the first key that is not below position, so found is the largest cached
            // key strictly below it, or -1 when there is none.
            val found = low - 1
            val lastPushedPosSpanValue = if (found >= 0 && found < cache.size()) cache.keyAt(found) else -1
            if (lastPushedPosSpanValue != -1) {
                spanIndex = (spanCache as SparseIntArray)[lastPushedPosSpanValue]
                i = lastPushedPosSpanValue + 1
                // Example: with keys 2, 5 and 9, position 7 and spanCount 3, key 5 is picked. Its
                // column 5 % 3 = 2 plus one reaches 3, so the span advances, the loop places
                // position 6 at column 1, and the result is cache[5] + 1.
                column = getColumnIndex(i - 1, spanCount) + 1
                if (column == spanCount) {
                    spanIndex++
                    column = 0
                }
            }
        }
        while (i < position) {
            column++
            if (column == spanCount) {
                column = 0
                spanIndex++
            } else if (column > spanCount) {
                spanIndex++
                column = 1
            }
            i++
        }
        // For a positive spanCount the resets above keep column below spanCount, so this only
        // fires when spanCount is zero or less.
        if (column + 1 > spanCount) {
            spanIndex++
        }
        return spanIndex
    }
}
