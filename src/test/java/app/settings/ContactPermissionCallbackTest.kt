/*
 * Starts the real MainActivity with FakeContactsProvider registered under the contacts authority,
 * so the activity's ContactSyncManager reads the fake rows. A grant is answered by Robolectric
 * directly. A denial goes through the activity's permission request, whose result the test
 * delivers by hand. In both cases the outcome is read back through the manager's contact search.
 */
package app.settings

import android.Manifest
import android.content.pm.PackageManager
import android.provider.ContactsContract
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.valtenix.android.whosnext.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The READ_CONTACTS answer as MainActivity's launcher hands it to ContactPermissionCallback. It uses
 * FakeContactsProvider of ContactsImportTest.
 */
@RunWith(RobolectricTestRunner::class)
class ContactPermissionCallbackTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Registered for ContactsContract.AUTHORITY, so contacts queries made through a
     * ContentResolver for that authority land here and raise its query counter.
     */
    private val provider = Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
    private val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

    private fun manager() = rule.activity.contactSyncManager

    /** The contacts the question editor offers: the stored ones not deleted. */
    private fun offered(manager: ContactSyncManager) = runBlocking(Dispatchers.IO) { manager.searchContacts("").map { it.displayName } }

    private fun importGranted(): ContactSyncManager {
        val manager = manager()
        val users = rule.activity.userRepository
        // Waits up to 10 s for the activity to store a user before any import is requested.
        rule.waitUntil(10_000) { runBlocking(Dispatchers.IO) { users.getLastUser() } != null }
        provider.rows += listOf("1", "Ann", "+33 1 23", "ann@example.org")
        provider.rows += listOf("2", "Bob", "+33 4 56", null)
        app.grantPermissions(Manifest.permission.READ_CONTACTS)
        rule.runOnUiThread { manager.requestContacts(rule.activity) }
        // The launcher answers a granted permission through the main looper.
        rule.waitForIdle()
        // Two rows were added, so the import counts as done once the search offers 2 names.
        rule.waitUntil(10_000) { offered(manager).size == 2 }
        return manager
    }

    @Test
    fun grantedPermissionImportsTheDeviceContacts() {
        assertEquals(listOf("Ann", "Bob"), offered(importGranted()))
    }

    @Test
    fun deniedPermissionReadsNoContact() {
        val manager = importGranted()
        // queries is an Int, so this keeps the count reached by the granted import for comparison
        // after the denial.
        val queries = provider.queries
        app.denyPermissions(Manifest.permission.READ_CONTACTS)
        rule.runOnUiThread { manager.requestContacts(rule.activity) }
        // The system's permission dialog answers "deny".
        val request = shadowOf(rule.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), request.requestedPermissions.toList())
        rule.runOnUiThread {
            rule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        // Denied, the stored contacts are marked deleted and the provider is not read.
        rule.waitUntil(10_000) { offered(manager).isEmpty() }
        // An unchanged count shows the denied path sent no query to the provider.
        assertEquals(queries, provider.queries)
    }
}
