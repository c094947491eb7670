package app.resources

import android.content.Context

/**
 * Reads the app's string resources for classes that hold no Context of their own.
 */
class StringResourcesProvider(private val context: Context) {
    fun getString(resId: Int): String = context.getString(resId)
}
