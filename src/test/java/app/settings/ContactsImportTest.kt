/*
 * Drives ContactSyncManager against a fresh Room database and FakeContactsProvider, and checks
 * what an import stores in the contacts table. The provider answers phone and email queries from
 * the same rows, so one row can yield a phone entry, an email entry or both. The stored contacts
 * show how the two are merged per contact id. A user is inserted when the test object is built,
 * because stored contacts are read back by that user's id.
 */
package app.settings

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.contacts.Contact
import app.contacts.ContactDao
import app.user.User2
import app.user.UserOpinion
import app.user.UserRepository
import com.valtenix.android.whosnext.data.WhosnextDatabase
import database.DimensionHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A contacts provider holding (id, name, phone, email) rows; it answers the phone and email queries. */
class FakeContactsProvider : ContentProvider() {
    /**
     * Tests add rows before an import and may remove them between imports; each query sees the
     * list as it is at that moment.
     */
    val rows = mutableListOf<List<String?>>()
    /**
     * Counts every query call, phone and email alike, so a test can check that nothing was read.
     */
    var queries = 0

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        queries++
        val column = if (uri == ContactsContract.CommonDataKinds.Phone.CONTENT_URI) 2 else 3
        val cursor = MatrixCursor(projection ?: arrayOf("contact_id", "display_name", "data1"))
        // Rows whose chosen value is null are left out. Each added row carries three values
        // (contact id, name, then phone or email), matched to the projection's columns by
        // position.
        rows.filter { it[column] != null }.forEach { cursor.addRow(arrayOf(it[0], it[1], it[column])) }
        return cursor
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class ContactsImportTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val migrations = DimensionHolder()
    private val db: WhosnextDatabase = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
        .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
        .allowMainThreadQueries()
        .build()
    private val provider = Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
    private val contacts = ContactDao(db.contactDao())
    private val manager = ContactSyncManager(contacts, UserRepository(db.userDao()))
    /**
     * JUnit builds a new instance for each test, so each test inserts this user afresh; the !!
     * fails construction if the insert returns null.
     */
    private val user: User2 = runBlocking {
        UserRepository(db.userDao()).insertUserAndGet(User2("id", "login", "pw", "mail", UserOpinion(), false, 0x3AA0))!!
    }

    @After
    fun close() = db.close()

    private fun stored(): List<Contact> = runBlocking { contacts.getContactsByUserId(user.userId).first() }

    @Test
    fun importStoresPhoneAndEmailContacts() = runBlocking {
        provider.rows += listOf("1", "Ann", "+33 1 23", "ann@example.org")
        provider.rows += listOf("2", "Bob", "+33 4 56", null)
        manager.importDeviceContacts(context.contentResolver)
        val rows = stored()
        assertEquals(listOf("1", "2"), rows.map { it.contactExternalId })
        assertEquals(listOf("Ann", "Bob"), rows.map { it.displayName })
        assertEquals(listOf("+33 1 23", "+33 4 56"), rows.map { it.phone })
        // Bob had no email, so the email query skipped him, and his stored email is the empty
        // string.
        assertEquals(listOf("ann@example.org", ""), rows.map { it.email })
        assertEquals(listOf(false, false), rows.map { it.deleted })
        assertEquals(listOf(user.userId, user.userId), rows.map { it.userId })
    }

    @Test
    fun contactRemovedFromTheProviderIsSoftDeletedOnTheNextImport() = runBlocking {
        provider.rows += listOf("1", "Ann", "+33 1 23", null)
        provider.rows += listOf("2", "Bob", null, "bob@example.org")
        manager.importDeviceContacts(context.contentResolver)
        provider.rows.removeAt(1)
        // The next import runs once the newest stored row is two hours old.
        db.openHelper.writableDatabase.execSQL("UPDATE contacts SET date = date - ?", arrayOf<Any>(3 * 3600 * 1000L))
        manager.importDeviceContacts(context.contentResolver)
        val rows = stored().sortedBy { it.displayName }
        // Bob, gone from the provider, stays stored with deleted set to true and keeps the email
        // he had.
        assertEquals(listOf("Ann" to false, "Bob" to true), rows.map { it.displayName to it.deleted })
        assertEquals("bob@example.org", rows[1].email)
    }

    @Test
    fun deniedPermissionReadsNothing() = runBlocking {
        provider.rows += listOf("1", "Ann", "+33 1 23", null)
        // No permission was granted in this test, so runSync is expected to send no query and
        // store nothing.
        manager.runSync()
        assertEquals(0, provider.queries)
        assertEquals(emptyList<Contact>(), stored())
    }
}
