/*
 * Room calls this delegate to build a fresh schema, to drop it, whenever a connection opens, and
 * to check a migrated schema. TABLES is the single source: createAllTables executes it, and
 * COLUMNS is parsed from the same strings. COLUMNS names the tables dropAllTables removes and the
 * columns onValidateSchema expects. A table or column added to a CREATE statement is therefore
 * created, dropped and checked without further edits.
 */
package schema

import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.valtenix.android.whosnext.data.WhosnextDatabase_Impl

/**
 * Open-helper delegate of WhosnextDatabase: creates the schema of [version] and checks that a
 * migrated database ends with the same tables and columns.
 */
class DatabaseCallback(private val database: RoomDatabase, version: Int, private val kind: Int) :
    RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        TABLES.forEach { db.execSQL(it) }
        // The index is created on its own, and it goes away with items when that table is dropped.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_items_questionId` ON `items` (`questionId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Room compares this stored hash with the one it expects on open, so IDENTITY_HASH must
        // change whenever the schema does. OR REPLACE keeps the single row 42 current when the
        // tables are rebuilt.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Only tables in COLUMNS are dropped. room_master_table survives, which is why
        // createAllTables uses IF NOT EXISTS and INSERT OR REPLACE for it.
        COLUMNS.keys.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        (database as? WhosnextDatabase_Impl)?.onDatabaseOpened(db)
        db.execSQL("PRAGMA foreign_keys = ON")
        database.invalidationTracker.internalInit(db)
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Only presence is checked: each expected column must exist, while extra columns, types,
        // defaults, nullability, foreign keys and indexes are not compared. A missing table reads
        // with no columns and fails. The first failing table ends the check; for example, a users
        // table without app_version gives "users: expected [userId, ..., app_version], found
        // [...]".
        for ((table, columns) in COLUMNS) {
            val found = TableInfo.read(db, table).columns.keys
            if (!found.containsAll(columns)) {
                return RoomOpenHelper.ValidationResult(false, "$table: expected $columns, found $found")
            }
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    companion object {
        const val IDENTITY_HASH = "3dd9ce234adc1a67d06fc8d1162fb350"

        val TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `questions` (`questionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `updatedAt` INTEGER NOT NULL DEFAULT 0, `title` TEXT NOT NULL DEFAULT '', `orderQuestion` REAL NOT NULL DEFAULT 1.0, `fairQuestion` INTEGER NOT NULL DEFAULT 1, `shareId` BLOB, `drawsDuration` REAL NOT NULL DEFAULT 1, `uuid` BLOB NOT NULL, `subscriptionUuid` BLOB, `isOwner` INTEGER NOT NULL DEFAULT 1, `enableNotification` INTEGER NOT NULL DEFAULT 1, `nbBadge` INTEGER NOT NULL DEFAULT 0, `nbSubscribers` INTEGER NOT NULL DEFAULT 0, `nbNewSubscribers` INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS `users` (`userId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identityId` TEXT NOT NULL DEFAULT '', `login` TEXT NOT NULL DEFAULT '', `password` TEXT NOT NULL DEFAULT '', `email` TEXT NOT NULL DEFAULT '', `uuid` BLOB NOT NULL, `adsStatus` TEXT NOT NULL DEFAULT 'ads_type_disable', `enableNotification` INTEGER NOT NULL DEFAULT 0, `referrerUrl` TEXT NOT NULL DEFAULT '', `nbGoalAchievementSinceLastVersion` INTEGER NOT NULL DEFAULT 0, `appVersionName` TEXT NOT NULL DEFAULT '', `userCategory` TEXT NOT NULL DEFAULT 'free', `isOnBoarding` INTEGER NOT NULL DEFAULT 0, `opinion_date` INTEGER NOT NULL DEFAULT 0, `opinion_last_draw_id` INTEGER NOT NULL DEFAULT 0, `app_version` TEXT NOT NULL DEFAULT '')",
            "CREATE TABLE IF NOT EXISTS `contacts` (`contactId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL DEFAULT 0, `contactExternalId` TEXT NOT NULL DEFAULT '', `deleted` INTEGER NOT NULL DEFAULT 0, `displayName` TEXT NOT NULL DEFAULT '', `phone` TEXT NOT NULL DEFAULT '', `email` TEXT NOT NULL DEFAULT '', `date` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`userId`) REFERENCES `users`(`userId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `items` (`itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionId` INTEGER NOT NULL, `title` TEXT NOT NULL DEFAULT '', `orderItem` REAL NOT NULL DEFAULT 0, `disabled` INTEGER NOT NULL DEFAULT 0, `uuid` BLOB NOT NULL, `contactId` INTEGER, `updatedAt` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`questionId`) REFERENCES `questions`(`questionId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`contactId`) REFERENCES `contacts`(`contactId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `drawsbatch` (`drawBatchId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `uuid` BLOB NOT NULL DEFAULT (''), `fair` INTEGER NOT NULL DEFAULT 1, `uiRefresh` INTEGER NOT NULL DEFAULT 1, FOREIGN KEY(`questionId`) REFERENCES `questions`(`questionId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `draws` (`drawId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` INTEGER NOT NULL, `drawBatchId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `uuid` BLOB NOT NULL DEFAULT (''), `uiRefresh` INTEGER NOT NULL DEFAULT 1, FOREIGN KEY(`itemId`) REFERENCES `items`(`itemId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`drawBatchId`) REFERENCES `drawsbatch`(`drawBatchId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `notifications` (`notificationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT DEFAULT '0', `type` TEXT NOT NULL DEFAULT 'Unknown', `expiredDate` INTEGER NOT NULL DEFAULT 253402254000000, `date` INTEGER NOT NULL DEFAULT 0, `campaignId` TEXT DEFAULT '0', `source` TEXT NOT NULL DEFAULT 'Unknown', `id` TEXT NOT NULL DEFAULT '0', `notificationState` TEXT NOT NULL DEFAULT 'Unread', `title` TEXT NOT NULL DEFAULT '', `message` TEXT NOT NULL DEFAULT '', `isUrgent` INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS `purchases` (`purchaseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` TEXT NOT NULL DEFAULT '', `productId` TEXT NOT NULL DEFAULT '', `purchaseTime` INTEGER NOT NULL DEFAULT 0, `purchaseExpirationDate` INTEGER NOT NULL DEFAULT 0, `purchaseToken` TEXT NOT NULL DEFAULT '', `purchaseState` TEXT NOT NULL DEFAULT 'UNSPECIFIED_STATE')",
        )

        /** Table name to the columns its CREATE statement above declares. */
        val COLUMNS: Map<String, List<String>> = TABLES.associate { sql ->
            val name = sql.substringAfter("EXISTS `").substringBefore('`')
            // The body runs from the first '(' up to the first FOREIGN KEY. A table without
            // foreign keys keeps the whole rest of the statement, because substringBefore returns
            // the full string when the delimiter is absent.
            val body = sql.substringAfter('(').substringBefore("FOREIGN KEY")
            // A name counts as a column only when a space and an uppercase type follow it; for
            // example, "`questionId` INTEGER" yields questionId. New statements must keep
            // backticked names and uppercase types, or their columns go unchecked.
            name to Regex("`(\\w+)` [A-Z]+").findAll(body).map { it.groupValues[1] }.toList()
        }
    }
}
