package app.settings

// Pending: moves to src/test/java/app/settings once ContactPermissionCallback is in the build (it
// names MainActivity, which waits on app/di). It uses FakeContactsProvider of ContactsImportTest.

import android.content.Context
import android.provider.ContactsContract
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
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

/** The READ_CONTACTS answer as MainActivity's launcher hands it to ContactPermissionCallback. */
@RunWith(RobolectricTestRunner::class)
class ContactPermissionCallbackTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val migrations = DimensionHolder()
    private val db: WhosnextDatabase = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
        .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
        .allowMainThreadQueries()
        .build()
    private val provider = Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
    private val contacts = ContactDao(db.contactDao())
    private val manager = ContactSyncManager(contacts, UserRepository(db.userDao()))
    private val user: User2 = runBlocking {
        UserRepository(db.userDao()).insertUserAndGet(User2("id", "login", "pw", "mail", UserOpinion(), false, 0x3AA0))!!
    }

    @After
    fun close() = db.close()

    @Test
    fun deniedPermissionReadsNoContactAndMarksTheStoredOnesDeleted() {
        provider.rows += listOf("1", "Ann", "+33 1 23", "ann@example.org")
        provider.rows += listOf("2", "Bob", "+33 4 56", null)
        runBlocking { manager.importDeviceContacts(context.contentResolver) }
        provider.queries = 0

        // The denied path needs no activity.
        ContactPermissionCallback(null, manager).onActivityResult(false)
        val end = System.currentTimeMillis() + 10_000
        var rows = runBlocking { contacts.getContactsByUserId(user.userId).first() }
        while (rows.any { !it.deleted } && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            rows = runBlocking { contacts.getContactsByUserId(user.userId).first() }
        }
        assertEquals(listOf(true, true), rows.map { it.deleted })
        assertEquals(0, provider.queries)
    }
}
