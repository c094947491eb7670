/*
 * Lets the main activity start a device contact import with its own content resolver.
 */
package app.settings

import com.valtenix.android.whosnext.MainActivity

suspend fun ContactSyncManager.importContacts(activity: MainActivity) {
    val resolver = activity.getContentResolver()
    this.importDeviceContacts(resolver)
}
