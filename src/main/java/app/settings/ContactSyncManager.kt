/*
 * Mirrors the device address book into the Room contacts table for the most recent user.
 * importDeviceContacts reads email rows and then phone rows from the contacts provider and hands
 * each row to upsertContact. upsertContact inserts or updates the stored contact, keyed by
 * external id and user id, and records that id in a shared set. Stored contacts missing from the
 * set are then rewritten by Contact.copy. Imports are skipped while the newest stored date is
 * under two hours old, syncContacts applies the same rewrite to every stored contact, and
 * searchContacts filters by name.
 */
package app.settings

import android.content.ContentResolver
import android.database.Cursor
import android.provider.ContactsContract
import androidx.activity.result.ActivityResultLauncher
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import app.contacts.Contact
import app.contacts.ContactDao
import app.contacts.ContactQueryCallable
import app.contacts.ContactTransactionCallable
import app.user.User2
import app.user.UserRepository
import app.util3.CursorUtil
import android.app.Activity
import kotlinx.coroutines.flow.first

class ContactSyncManager constructor(
    private val contactStore: ContactDao,
    private val accountProvider: UserRepository,
) {
    private val contactsPermission: String
    /**
     * Starts null and has to be assigned by the owner before requestContacts does anything.
     */
    var permissionLauncher: ActivityResultLauncher<String>?

    init {
        this.contactsPermission = "android.permission.READ_CONTACTS"
        this.permissionLauncher = null
    }

    /**
     * Passes each of the last user's contacts through the same Contact.copy call that
     * importDeviceContacts uses for contacts absent from the device; returns without changes when
     * there is no last user.
     */
    suspend fun syncContacts() {
        val account = this.accountProvider.getLastUser() ?: return
        val uid = account.userId
        val dao = this.contactStore
        // first() takes one snapshot of the flow, so the updates below do not restart the loop.
        for (contact in dao.getContactsByUserId(uid).first()) {
            dao.updateContact(Contact.copy(contact, true, null, null, null, 0L, 247))
        }
    }

    /**
     * Reads one provider row and stores it for the account. A null column index leaves that field
     * null, which keeps the stored value on update; seenIds gains the external id whether the row
     * is inserted or updated.
     */
    suspend fun upsertContact(cursor: Cursor, externalIdCol: Int, nameCol: Int?, phoneCol: Int?, emailCol: Int?, account: User2, seenIds: MutableSet<String>) {
        val externalId = cursor.getString(externalIdCol)
        if (externalId == "538") {
            println("qlsklsqlk")
        }
        var displayName: String? = null
        if (nameCol != null) displayName = cursor.getString(nameCol)
        var phone: String? = null
        if (phoneCol != null) phone = cursor.getString(phoneCol)
        var email: String? = null
        if (emailCol != null) email = cursor.getString(emailCol)
        val uid = account.userId
        val dao = this.contactStore
        val daoImpl = dao.daoImpl
        val db = daoImpl.database
        val stmt = RoomSQLiteQuery.acquire("SELECT * from contacts WHERE contactExternalId = ? and userId = ?", 2)
        stmt.bindString(1, externalId)
        stmt.bindLong(2, uid.toLong())
        // Room check that rejects running this blocking lookup inside a suspending transaction.
        db.assertNotSuspendingTransaction()
        val existing: Contact? = run {
            val cursor2 = query(db, stmt, false, null)
            try {
                val idxContactId = CursorUtil.getColumnIndexOrThrow(cursor2, "contactId")
                val idxUserId = CursorUtil.getColumnIndexOrThrow(cursor2, "userId")
                val idxExternalId = CursorUtil.getColumnIndexOrThrow(cursor2, "contactExternalId")
                val idxDeleted = CursorUtil.getColumnIndexOrThrow(cursor2, "deleted")
                val idxDisplayName = CursorUtil.getColumnIndexOrThrow(cursor2, "displayName")
                val idxPhone = CursorUtil.getColumnIndexOrThrow(cursor2, "phone")
                val idxEmail = CursorUtil.getColumnIndexOrThrow(cursor2, "email")
                val idxDate = CursorUtil.getColumnIndexOrThrow(cursor2, "date")
                // Only the first matching row is read; no match gives null and leads to an insert.
                val r = if (cursor2.moveToFirst()) {
                    Contact(
                        cursor2.getLong(idxContactId),
                        cursor2.getLong(idxUserId),
                        if (cursor2.isNull(idxExternalId)) null else cursor2.getString(idxExternalId),
                        cursor2.getInt(idxDeleted) != 0,
                        if (cursor2.isNull(idxDisplayName)) null else cursor2.getString(idxDisplayName),
                        if (cursor2.isNull(idxPhone)) null else cursor2.getString(idxPhone),
                        if (cursor2.isNull(idxEmail)) null else cursor2.getString(idxEmail),
                        cursor2.getLong(idxDate),
                    )
                } else null
                // The cursor and the pooled statement are released on both the normal and the
                // failing path; the statement must not be used after release.
                cursor2.close()
                stmt.release()
                r
            } catch (t: Throwable) {
                cursor2.close()
                stmt.release()
                throw t
            }
        }
        // Recorded before writing, so the pass at the end of importDeviceContacts leaves this
        // contact alone.
        seenIds.add(externalId)
        if (displayName != null && displayName.contains("Jordan")) {
            val msg = "Jordan ID $displayName | $externalId"
            println(msg)
        }
        // New contacts get id 0 and store empty strings for missing fields instead of null.
        if (existing == null) {
            val contact = Contact(
                0L,
                uid,
                externalId,
                false,
                displayName ?: "",
                phone ?: "",
                email ?: "",
                System.currentTimeMillis(),
            )
            val db2 = db
            // Inserts through the generated callable inside a Room transaction.
            CoroutinesRoom.execute(db2, true, ContactTransactionCallable(daoImpl, contact, 0))
        } else {
            // Null new values keep the stored ones. Example: a contact with an email and a phone
            // is inserted by the email pass with an empty phone, then the phone pass sets the
            // phone and keeps the email.
            dao.updateContact(
                Contact.copy(
                    existing,
                    false,
                    displayName ?: existing.displayName,
                    phone ?: existing.phone,
                    email ?: existing.email,
                    System.currentTimeMillis(),
                    7,
                )
            )
        }
    }

    suspend fun importDeviceContacts(resolver: ContentResolver) {
        val currentAccount = this.accountProvider.getLastUser() ?: return
        val uid = currentAccount.userId
        val dao = this.contactStore
        val db = dao.daoImpl.database
        // The newest stored date for the user serves as the time of the last import.
        val stmt = RoomSQLiteQuery.acquire("SELECT date from contacts WHERE userId = ? ORDER BY date DESC LIMIT 1", 1)
        stmt.bindLong(1, uid.toLong())
        db.assertNotSuspendingTransaction()
        val lastSyncTime = run {
            val c = query(db, stmt, false, null)
            try {
                val t = if (c.moveToFirst() && !c.isNull(0)) c.getLong(0) else null
                c.close()
                stmt.release()
                t
            } catch (t2: Throwable) {
                c.close()
                stmt.release()
                throw t2
            }
        }
        val now = System.currentTimeMillis()
        var dbTime: Long = 0L
        if (lastSyncTime != null) dbTime = lastSyncTime
        // 7,200,000 ms is two hours. Example: a newest date 90 minutes old gives 5,400,000, under
        // the limit, so nothing runs; with no rows dbTime stays 0 and the import always proceeds.
        if (now - dbTime < 7200000L) return
        val seenExternalIds = LinkedHashSet<String>()
        // data1 holds the address in Email rows and the number in Phone rows, so both passes read
        // the same three columns.
        val projection = arrayOf("contact_id", "display_name", "data1")
        val emailProjection = arrayOf("contact_id", "display_name", "data1")
        // Either query may return null; a null cursor skips its pass.
        var emailCursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, emailProjection, null, null, null)
        var phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)
        // Email rows are processed before phone rows, and both passes add to the same
        // seenExternalIds.
        try {
            if (emailCursor != null) {
                val cIdx = emailCursor.getColumnIndex("contact_id")
                val nIdx = emailCursor.getColumnIndex("display_name")
                val eIdx = emailCursor.getColumnIndex("data1")
                while (emailCursor!!.moveToNext()) {
                    this.upsertContact(emailCursor, cIdx, nIdx, null, eIdx, currentAccount, seenExternalIds)
                }
                emailCursor!!.close()
            }
            if (phoneCursor != null) {
                val cIdx = phoneCursor.getColumnIndex("contact_id")
                val nIdx = phoneCursor.getColumnIndex("display_name")
                val pIdx = phoneCursor.getColumnIndex("data1")
                while (phoneCursor!!.moveToNext()) {
                    this.upsertContact(phoneCursor, cIdx, nIdx, pIdx, null, currentAccount, seenExternalIds)
                }
                phoneCursor!!.close()
            }
        } finally {
            emailCursor?.close()
            phoneCursor?.close()
        }
        // Stored contacts whose external id neither pass saw get the Contact.copy rewrite; if both
        // queries returned null the set is empty and every stored contact is rewritten.
        val dbContacts = dao.getContactsByUserId(uid).first()
        for (c in dbContacts) {
            if (!seenExternalIds.contains(c.contactExternalId)) {
                dao.updateContact(Contact.copy(c, true, null, null, null, 0L, 247))
            }
        }
    }

    /**
     * Asks for READ_CONTACTS through the launcher that the activity registered; its callback
     * imports the contacts once granted. The activity is unused when the launcher is missing.
     */
    fun requestContacts(context: Activity) {
        this.permissionLauncher?.launch(this.contactsPermission)
    }

    /**
     * The last user's contacts that are not deleted and whose name contains the query.
     */
    suspend fun searchContacts(query: String): List<Contact> {
        // No last user yields an empty list.
        val account = this.accountProvider.getLastUser() ?: return emptyList()
        val daoImpl = this.contactStore.daoImpl
        val stmt = RoomSQLiteQuery.acquire("SELECT * from contacts WHERE userId = ? AND deleted = 0 AND displayName LIKE ? ORDER BY displayName ASC", 2)
        stmt.bindLong(1, account.userId.toLong())
        // The query is wrapped in % so it matches anywhere in the name; a % or _ inside it acts as
        // a wildcard too.
        stmt.bindString(2, "%$query%")
        // Runs outside a transaction with no cancellation signal.
        return CoroutinesRoom.execute(daoImpl.database, false, null, ContactQueryCallable(daoImpl, stmt))
    }
}
