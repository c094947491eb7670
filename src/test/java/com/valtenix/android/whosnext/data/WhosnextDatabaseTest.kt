/*
 * Checks that WhosnextDatabase, opened with the four DimensionHolder migrations, stores questions,
 * items, draw batches and draws and reads them back. It also checks that a database file written
 * in a version-18 shape is migrated with its rows. The migration test writes that file directly
 * with SQLiteDatabase under the same name open() uses, so Room finds an existing database at
 * version 18 and migrates from there. open() assigns the db field that the @After close reads, so
 * every test must call open() first.
 */
package com.valtenix.android.whosnext.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.draws.Draw
import app.draws.DrawBatch
import app.draws.DrawDao2
import app.question3.Question2
import app.question3.QuestionDaoImpl
import app.question3.QuestionQueries
import app.question3.QuestionSaveCallable
import app.user.UserRepository
import app.util3.uuidToBytes
import database.DaoBinder
import database.DimensionHolder
import items.Item2
import items.ItemRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class WhosnextDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: WhosnextDatabase

    /** Builds the database the way the app's singleton provider does. */
    private fun open(): WhosnextDatabase {
        val migrations = DimensionHolder()
        db = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
            .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
            .allowMainThreadQueries()
            .build()
        return db
    }

    private companion object {
        /**
         * These are the tables the migration test creates itself in their older shape. Backticks
         * are included because the name cut out of each TABLES statement keeps them.
         */
        val OWN_V18 = setOf("`users`", "`notifications`", "`purchases`")
    }

    @After
    fun close() = db.close()

    @Test
    fun storesQuestionItemsAndDrawAndReadsThemBack() = runBlocking {
        // The local val shadows the field, but open() has also assigned the field, so close()
        // still closes this database.
        val db = open()
        val questionDao = db.questionDao() as QuestionDaoImpl
        val question = Question2(0, 0, "Who cooks?", 1f, true, null, 3f, UUID.randomUUID(), null, true, true, 0)
        // QuestionSaveCallable is run directly, and its call() result is the new row id.
        val questionId = QuestionSaveCallable(questionDao, question, 0).call() as Long
        val items = ItemRepository(db.itemDao(), questionDao)
        // Ann and Bob are inserted in that order, so ids[0] is Ann and ids[1] is Bob, the item
        // that gets the draw.
        val ids = listOf("Ann", "Bob").map { items.insertItem(Item2(0, 0, questionId, it, 0f, false, UUID.randomUUID(), null)) }
        val draws = DrawDao2(db.drawDao(), db.itemDao(), questionDao, DaoBinder())
        val batchId = draws.insertDrawBatch(DrawBatch(0, questionId, 10, true, UUID.randomUUID(), false))
        val drawUuid = UUID.randomUUID()
        val drawId = draws.insertDraw(Draw(0, ids[1], batchId, 20, drawUuid, false))

        assertEquals("Who cooks?", QuestionQueries(questionDao).getQuestionById(questionId).title)
        assertEquals("Ann", items.getItemById(ids[0])!!.title)
        assertEquals(ids[1], draws.getDrawByUuid(drawUuid)!!.itemId)
        assertEquals(batchId, draws.getLatestDrawBatchForQuestion(questionId)!!.drawBatchId)
        val listed = draws.getItemsWithDraws(questionId).first()
        // getItemsWithDraws is expected to list Bob, the item with a draw, before Ann, and the
        // first row must carry that draw's id.
        assertEquals(listOf("Bob", "Ann"), listed.map { it.title })
        assertEquals(drawId, listed[0].drawId)
        // Only one draw exists, so the id after it finds nothing.
        assertNull(draws.getDrawById(drawId + 1))
    }

    @Test
    fun migratesAVersion18DatabaseKeepingItsRows() {
        // getDatabasePath resolves the file Room later opens by name; mkdirs creates its parent
        // directory if it is missing.
        val file = context.getDatabasePath("whosnext_database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `users` (`userId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identityId` TEXT NOT NULL DEFAULT '', `login` TEXT NOT NULL DEFAULT '', `password` TEXT NOT NULL DEFAULT '', `uuid` BLOB NOT NULL, `opinion_date` INTEGER NOT NULL DEFAULT 0, `opinion_last_draw_id` INTEGER NOT NULL DEFAULT 0, `opinion_detail` TEXT NOT NULL DEFAULT 'unknown', `opinion_feedback` TEXT NOT NULL DEFAULT 'unknown', `opinion_rate` TEXT NOT NULL DEFAULT 'unknown', `email` TEXT NOT NULL DEFAULT '', `adsStatus` TEXT NOT NULL DEFAULT 'ads_type_disable', `enableNotification` INTEGER NOT NULL DEFAULT 0, `app_version` TEXT NOT NULL DEFAULT '', `referrerUrl` TEXT NOT NULL DEFAULT '', `nbGoalAchievementSinceLastVersion` INTEGER NOT NULL DEFAULT 0, `appVersionName` TEXT NOT NULL DEFAULT '')")
            old.execSQL("CREATE TABLE `notifications` (`notificationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT DEFAULT '0', `type` TEXT NOT NULL DEFAULT 'Unknown', `expiredDate` INTEGER NOT NULL DEFAULT 253402254000000, `campaignId` TEXT DEFAULT '0', `subType` TEXT NOT NULL DEFAULT 'Unknown', `source` TEXT NOT NULL DEFAULT 'Unknown')")
            old.execSQL("CREATE TABLE `import_question_shares` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `shareId` BLOB NOT NULL)")
            // For a statement of the form CREATE TABLE IF NOT EXISTS `users` (...), the cut-out
            // name is `users`. That name is in OWN_V18, so the statement is skipped, and every
            // other table is created from the current statements.
            schema.DatabaseCallback.TABLES.filterNot { it.substringAfter("EXISTS ").substringBefore(" ") in OWN_V18 }
                .forEach { old.execSQL(it) }
            // The uuid columns are BLOB, so the uuid is bound as bytes from uuidToBytes.
            old.execSQL("INSERT INTO users (login, uuid, opinion_detail) VALUES (?, ?, 'liked')", arrayOf<Any>("ann@example.org", uuidToBytes(UUID.randomUUID())))
            old.execSQL("INSERT INTO questions (title, uuid) VALUES ('Kept', ?)", arrayOf<Any>(uuidToBytes(UUID.randomUUID())))
            old.execSQL("INSERT INTO notifications (url) VALUES ('https://example.org')")
            // Setting version writes SQLite's user_version, which Room compares with its own
            // version to choose the migrations to run.
            old.version = 18
        }
        val db = open()
        val user = UserRepository(db.userDao()).lastUser!!
        assertEquals("ann@example.org", user.login)
        // The old users table has no category column, and the migrated user is expected to carry
        // the free category.
        assertEquals(app.user.UserCategory.free, user.userCategory)
        assertEquals(listOf("Kept"), QuestionQueries(db.questionDao()).questions.map { it.title })
        // The notifications row written into the old file is expected to be gone after migration,
        // so the count reads 0.
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM notifications").use {
            it.moveToFirst(); assertEquals(0, it.getInt(0))
        }
    }
}
