package app.resources

import android.content.Context

/**
 * Reads the app's string resources outside of a composable, through the context it is built with.
 */
class StringResourcesProvider(private val context: Context) {
    fun getString(resId: Int): String = context.getString(resId)
}
