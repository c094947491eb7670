/*
 * Suspending extension that only runs the manager's contact sync pass.
 */
package app.settings

suspend fun ContactSyncManager.runSync(): Unit {
    this.syncContacts()
}
