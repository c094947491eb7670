/*
 * Runs one numbered step of a Room schema migration against a SupportSQLiteDatabase, with the step
 * chosen by the index passed in. An instance is built either with explicit start and end versions
 * or from the index alone, in which case two switch tables map the index to a one-version step
 * such as 4 to 5. Room calls migrate with the open database, and migrate switches on the same
 * index. It then issues the ALTER, CREATE, INSERT, DELETE or table-rebuild statements for that
 * step, some directly through execSQL and some through MessageFormatter.execute. The step for
 * index 20 also runs a foreign key check afterwards and throws if any row fails it.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;

import java.util.LinkedHashMap;
import java.util.Map;

import app.grid.MessageFormatter;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * One class serves every step, and behaviour differs only by the index field, which both the
 * derived versions and migrate read.
 */
public final class AppDatabaseMigration extends Migration {
    // Selects which migration step this instance runs
    public final int index;

    /**
     * The versions given here are used as they are; the index only picks the SQL in migrate, so
     * the two are not cross-checked.
     */
    public AppDatabaseMigration(int startVersion, int endVersion, int index) {
        super(startVersion, endVersion);
        this.index = index;
    }

    /**
     * Derives both versions from the index, so index 20 gives start 4 and end 5 and Room sees a 4
     * to 5 migration; static helpers are used because the super call must come first.
     */
    public AppDatabaseMigration(int index) {
        super(startVersionFor(index), endVersionFor(index));
        this.index = index;
    }

    /**
     * Every entry is one more than the matching startVersionFor entry, so each index describes a
     * single-version step, e.g. index 24 gives end 9 against start 8.
     */
    private static int endVersionFor(int n) {
        switch (n) {
            case 24: {
                return 9;
            }
            case 23: {
                return 8;
            }
            case 22: {
                return 7;
            }
            case 21: {
                return 6;
            }
            case 20: {
                return 5;
            }
            case 19: {
                return 4;
            }
            case 18: {
                return 21;
            }
            case 17: {
                return 17;
            }
            case 16: {
                return 16;
            }
            case 15: {
                return 15;
            }
            case 14: {
                return 14;
            }
            case 13: {
                return 13;
            }
            case 12: {
                return 12;
            }
            case 11: {
                return 11;
            }
            case 10: {
                return 3;
            }
            case 9: {
                return 2;
            }
            case 8: {
                return 20;
            }
            case 25: {
                return 10;
            }
        }
        // Reached for any index not listed above, including 0 through 7, pairing with the default
        // start of 17.
        return 18;
    }

    /**
     * Mirrors endVersionFor case by case, but the indices do not run in version order: 9, 10, 19
     * and 20 give starts 1, 2, 3 and 4, while 8 and 18 give 19 and 20.
     */
    private static int startVersionFor(int n) {
        switch (n) {
            // Covers every unlisted index, 0 through 7 among them, so all of them describe the
            // same 17 to 18 step.
            default: {
                return 17;
            }
            case 20: {
                return 4;
            }
            case 19: {
                return 3;
            }
            case 18: {
                return 20;
            }
            case 17: {
                return 16;
            }
            case 16: {
                return 15;
            }
            case 15: {
                return 14;
            }
            case 14: {
                return 13;
            }
            case 13: {
                return 12;
            }
            case 12: {
                return 11;
            }
            case 11: {
                return 10;
            }
            case 10: {
                return 2;
            }
            case 9: {
                return 1;
            }
            case 25: {
                return 9;
            }
            case 24: {
                return 8;
            }
            case 23: {
                return 7;
            }
            case 22: {
                return 6;
            }
            case 21: {
                return 5;
            }
            case 8: {
                return 19;
            }
        }
    }

    /**
     * Exactly one branch runs per call; indices 21 and 22 end with break, which leaves the switch
     * and returns like the others, and any index with no case, such as 25, takes the default
     * branch.
     */
    @Override
    public void migrate(SupportSQLiteDatabase db) {
        switch (this.index) {
            case 0: {
                // Copies each alarmInfo row into SystemIdInfo, renaming alarm_id to system_id,
                // before alarmInfo is dropped so its data survives. It then tags each workspec
                // with its worker_class_name, where OR IGNORE skips any row that would break a
                // constraint on worktag instead of failing.
                MessageFormatter.execute(db,
                        "CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
                        "INSERT INTO SystemIdInfo(work_spec_id, system_id) SELECT work_spec_id, alarm_id AS system_id FROM alarmInfo",
                        "DROP TABLE IF EXISTS alarmInfo",
                        "INSERT OR IGNORE INTO worktag(tag, work_spec_id) SELECT worker_class_name AS tag, id AS work_spec_id FROM workspec");
                return;
            }
            case 1: {
                // Changes the -1 in schedule_requested_at to 0 only for rows with a nonzero
                // interval_duration whose state is not 2, 3 or 5; all other rows keep their value.
                db.execSQL("UPDATE workspec SET schedule_requested_at=0 WHERE state NOT IN (2, 3, 5) AND schedule_requested_at=-1 AND interval_duration<>0");
                return;
            }
            case 2: {
                // ALTER TABLE ADD COLUMN accepts a NOT NULL column only with a non-null default,
                // so existing rows get -1 in both new columns.
                db.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1");
                db.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1");
                return;
            }
            case 3: {
                // The cascading foreign key makes a progress row follow its WorkSpec row when that
                // id is updated or deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                return;
            }
            case 4: {
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec` (`period_start_time`)");
                return;
            }
            case 5: {
                db.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0");
                return;
            }
            case 6: {
                db.execSQL("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0");
                return;
            }
            case 7: {
                // Removes every question that has a subscriptionUuid and keeps those where it is
                // null.
                db.execSQL("delete from questions where subscriptionUuid is not null ");
                return;
            }
            case 8: {
                // Deletes notifications whose id is zero or positive; only rows with negative ids
                // remain.
                db.execSQL("delete from notifications where notificationId >= 0");
                return;
            }
            case 9: {
                // SQLite's ALTER TABLE cannot redefine columns, so items is rebuilt by creating
                // items2, copying the rows, dropping items and renaming. The old activated flag is
                // stored inverted as disabled, so activated 1 becomes disabled 0.
                MessageFormatter.execute(db,
                        "CREATE TABLE IF NOT EXISTS `items2` (`itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionId` INTEGER NOT NULL, `title` TEXT NOT NULL DEFAULT '', `orderItem` REAL NOT NULL DEFAULT 0, `disabled` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`questionId`) REFERENCES `questions`(`questionId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                        "INSERT INTO items2 (itemId, questionId, title,orderItem,disabled) SELECT itemId, questionId, title,orderItem,not activated from items",
                        "DROP TABLE items", "ALTER TABLE items2 RENAME TO items");
                // Dropping items also removed its index, so the questionId index is recreated on
                // the renamed table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_items_questionId` ON `items` (`questionId`)");
                return;
            }
            case 10: {
                // Fills each new uuid column with a random version-4 style UUID string. u is 32
                // lowercase hex characters from 16 random bytes, split 8-4-4-4-12 around a fixed
                // '4' and a v picked from '89ab' by abs(random()) % 4 + 1, which is 1 to 4. The
                // 36-character result skips the hex characters at positions 16 and 20.
                MessageFormatter.execute(db, "ALTER TABLE questions ADD `uuid` BLOB NOT NULL DEFAULT ('')",
                        "UPDATE questions set uuid = (select substr(u,1,8)||'-'||substr(u,9,4)||'-4'||substr(u,13,3)||'-'||v||substr(u,17,3)||'-'||substr(u,21,12) from (select lower(hex(randomblob(16))) as u, substr('89ab',abs(random()) % 4 + 1, 1) as v) where questionId > 0)",
                        "ALTER TABLE items ADD `uuid` BLOB NOT NULL DEFAULT ('')",
                        "UPDATE items set uuid = (select substr(u,1,8)||'-'||substr(u,9,4)||'-4'||substr(u,13,3)||'-'||v||substr(u,17,3)||'-'||substr(u,21,12) from (select lower(hex(randomblob(16))) as u, substr('89ab',abs(random()) % 4 + 1, 1) as v) where itemId > 0)");
                // Same pattern for draws and drawsbatch. Each subquery's WHERE names the outer
                // table's id, which makes it correlated, so it is evaluated for every row and rows
                // get separate random values.
                MessageFormatter.execute(db, "ALTER TABLE draws ADD `uuid` BLOB NOT NULL DEFAULT ('')",
                        "UPDATE draws set uuid = (select substr(u,1,8)||'-'||substr(u,9,4)||'-4'||substr(u,13,3)||'-'||v||substr(u,17,3)||'-'||substr(u,21,12) from (select lower(hex(randomblob(16))) as u, substr('89ab',abs(random()) % 4 + 1, 1) as v) where drawId > 0)",
                        "ALTER TABLE drawsbatch ADD `uuid` BLOB NOT NULL DEFAULT ('')",
                        "UPDATE drawsbatch set uuid  = (select substr(u,1,8)||'-'||substr(u,9,4)||'-4'||substr(u,13,3)||'-'||v||substr(u,17,3)||'-'||substr(u,21,12) from (select lower(hex(randomblob(16))) as u, substr('89ab',abs(random()) % 4 + 1, 1) as v) where drawBatchId > 0)");
                // users gets its uuid column at creation with no default, so every insert into
                // users must supply one.
                db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`userId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identityId` TEXT NOT NULL DEFAULT '', `login` TEXT NOT NULL DEFAULT '', `password` TEXT NOT NULL DEFAULT '', `uuid` BLOB NOT NULL)");
                return;
            }
            case 11: {
                // Existing users rows take 'ads_type_disable' and 0 for the new columns;
                // notifications is created here with its own defaults for url, type and
                // expiredDate.
                db.execSQL("ALTER TABLE `users` ADD COLUMN `adsStatus` TEXT NOT NULL DEFAULT 'ads_type_disable'");
                db.execSQL("ALTER TABLE `users` ADD COLUMN `enableNotification` INTEGER NOT NULL DEFAULT 0");
                db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`notificationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT DEFAULT '0', `type` TEXT NOT NULL DEFAULT 'Unknown', `expiredDate` INTEGER NOT NULL DEFAULT 253402254000000)");
                return;
            }
            case 12: {
                // The column stays nullable, and existing notifications get '0' as campaignId.
                db.execSQL("ALTER TABLE `notifications` ADD COLUMN `campaignId` TEXT DEFAULT '0'");
                return;
            }
            case 13: {
                db.execSQL("ALTER TABLE `users` ADD COLUMN `app_version` TEXT NOT NULL DEFAULT ''");
                return;
            }
            case 14: {
                // shareId is NOT NULL with no default, which CREATE TABLE allows because the table
                // starts empty.
                db.execSQL("CREATE TABLE IF NOT EXISTS `import_question_shares` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `shareId` BLOB NOT NULL)");
                return;
            }
            case 15: {
                db.execSQL("ALTER TABLE `notifications` ADD COLUMN `subType` TEXT NOT NULL DEFAULT 'Unknown'");
                return;
            }
            case 16: {
                db.execSQL("ALTER TABLE `users` ADD COLUMN `referrerUrl` TEXT NOT NULL DEFAULT ''");
                db.execSQL("ALTER TABLE `users` ADD COLUMN `nbGoalAchievementSinceLastVersion` INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE `users` ADD COLUMN `appVersionName` TEXT NOT NULL DEFAULT ''");
                return;
            }
            case 17: {
                db.execSQL("ALTER TABLE `notifications` ADD COLUMN `source` TEXT NOT NULL DEFAULT 'Unknown'");
                return;
            }
            case 18: {
                db.execSQL("ALTER TABLE `users` ADD COLUMN `isOnBoarding` INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE `notifications` ADD COLUMN `isUrgent` INTEGER NOT NULL DEFAULT 0");
                return;
            }
            case 19: {
                // Adds five opinion columns to users, four through MessageFormatter.execute and
                // the fifth directly; text columns default to 'unknown' and numeric ones to 0.
                MessageFormatter.execute(db, "ALTER TABLE `users` ADD COLUMN `opinion_date` INTEGER NOT NULL DEFAULT 0",
                        "ALTER TABLE `users` ADD COLUMN `opinion_last_draw_id` INTEGER NOT NULL DEFAULT 0",
                        "ALTER TABLE `users` ADD COLUMN `opinion_detail` TEXT NOT NULL DEFAULT 'unknown'",
                        "ALTER TABLE `users` ADD COLUMN `opinion_feedback` TEXT NOT NULL DEFAULT 'unknown'");
                db.execSQL("ALTER TABLE `users` ADD COLUMN `opinion_rate` TEXT NOT NULL DEFAULT 'unknown'");
                return;
            }
            case 20: {
                // Creates contacts, then rebuilds items with a new nullable contactId that
                // references it. contactId is left out of the copy, so every existing item gets
                // NULL there, which the foreign key accepts.
                MessageFormatter.execute(db,
                        "CREATE TABLE IF NOT EXISTS `contacts` (`contactId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL DEFAULT 0, `contactExternalId` TEXT NOT NULL DEFAULT '', `deleted` INTEGER NOT NULL DEFAULT 0, `displayName` TEXT NOT NULL DEFAULT '', `phone` TEXT NOT NULL DEFAULT '', `email` TEXT NOT NULL DEFAULT '', `date` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`userId`) REFERENCES `users`(`userId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                        "CREATE TABLE IF NOT EXISTS `_new_items` (`itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionId` INTEGER NOT NULL, `title` TEXT NOT NULL DEFAULT '', `orderItem` REAL NOT NULL DEFAULT 0, `disabled` INTEGER NOT NULL DEFAULT 0, `uuid` BLOB NOT NULL, `contactId` INTEGER, FOREIGN KEY(`questionId`) REFERENCES `questions`(`questionId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`contactId`) REFERENCES `contacts`(`contactId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                        "INSERT INTO `_new_items` (`itemId`,`questionId`,`title`,`orderItem`,`disabled`,`uuid`) SELECT `itemId`,`questionId`,`title`,`orderItem`,`disabled`,`uuid` FROM `items`",
                        "DROP TABLE `items`");
                // The rename and the index creation must follow the drop, since the name items and
                // the index name are only free once the old table is gone.
                db.execSQL("ALTER TABLE `_new_items` RENAME TO `items`");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_items_questionId` ON `items` (`questionId`)");
                // Fail the migration if the rebuilt table breaks any foreign key
                Cursor cursor = db.query("PRAGMA foreign_key_check(`items`)");
                try {
                    if (cursor.getCount() > 0) {
                        StringBuilder builder = new StringBuilder();
                        // Taken before the loop and reported as the number of violating rows.
                        int count = cursor.getCount();
                        // Keyed by constraint index, so repeated violations of one constraint
                        // count once, and insertion order keeps the report in first-seen order.
                        // Example: three bad rows, two on constraint 0 and one on constraint 1,
                        // report 2 different violations and 3 rows.
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        while (cursor.moveToNext()) {
                            // The table name is written once, from the first row, since the check
                            // covers only items.
                            if (cursor.isFirst()) {
                                builder.append("Foreign key violation(s) detected in '");
                                builder.append(cursor.getString(0));
                                builder.append("'.\n");
                            }
                            String constraintIndex = cursor.getString(3);
                            if (!map.containsKey(constraintIndex)) {
                                o8_2.i(constraintIndex, "constraintIndex");
                                String parentTable = cursor.getString(2);
                                o8_2.i(parentTable, "cursor.getString(2)");
                                map.put(constraintIndex, parentTable);
                            }
                        }
                        builder.append("Number of different violations discovered: ");
                        builder.append(map.keySet().size());
                        builder.append("\nNumber of rows in violation: ");
                        builder.append(count);
                        builder.append("\nViolation(s) detected in the following constraint(s):\n");
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            builder.append("\tParent Table = ");
                            builder.append(value);
                            builder.append(", Foreign Key Constraint Index = ");
                            builder.append(key);
                            builder.append("\n");
                        }
                        String message = builder.toString();
                        o8_2.i(message, "StringBuilder().apply(builderAction).toString()");
                        // Throwing inside the try sends control to the catch below, so the cursor
                        // still reaches jr0.J before the exception leaves migrate.
                        throw new SQLiteConstraintException(message);
                    }
                } catch (Throwable e) {
                    // Rethrows the same Throwable unchanged, and the finally passes the cursor and
                    // that Throwable to jr0.J on the way out.
                    try {
                        throw e;
                    } finally {
                        jr0.J(cursor, e);
                    }
                }
                // Normal path with no violations: jr0.J gets the cursor with a null Throwable.
                jr0.J(cursor, null);
                return;
            }
            case 21: {
                // Index 21 runs no SQL, so its migration only moves the version number.
                break;
            }
            case 22: {
                // Rebuilds questions with new columns. Only questionId, title, orderQuestion,
                // fairQuestion, drawsDuration and uuid are copied, so updatedAt, nbBadge and the
                // other new columns take their defaults, while shareId and subscriptionUuid become
                // NULL. questionId values are kept, so rows elsewhere that refer to them still
                // match.
                MessageFormatter.execute(db, "ALTER TABLE `items` ADD COLUMN `updatedAt` INTEGER NOT NULL DEFAULT 0",
                        "ALTER TABLE `users` ADD COLUMN `email` TEXT NOT NULL DEFAULT ''",
                        "CREATE TABLE IF NOT EXISTS `_new_questions` (`questionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `updatedAt` INTEGER NOT NULL DEFAULT 0, `title` TEXT NOT NULL DEFAULT '', `orderQuestion` REAL NOT NULL DEFAULT 1.0, `fairQuestion` INTEGER NOT NULL DEFAULT 1, `shareId` BLOB, `drawsDuration` REAL NOT NULL DEFAULT 1, `uuid` BLOB NOT NULL, `subscriptionUuid` BLOB, `isOwner` INTEGER NOT NULL DEFAULT 1, `enableNotification` INTEGER NOT NULL DEFAULT 1, `nbBadge` INTEGER NOT NULL DEFAULT 0)",
                        "INSERT INTO `_new_questions` (`questionId`,`title`,`orderQuestion`,`fairQuestion`,`drawsDuration`,`uuid`) SELECT `questionId`,`title`,`orderQuestion`,`fairQuestion`,`drawsDuration`,`uuid` FROM `questions`");
                // The drop must come after the copy and before the rename, which needs the name
                // questions to be free.
                db.execSQL("DROP TABLE `questions`");
                db.execSQL("ALTER TABLE `_new_questions` RENAME TO `questions`");
                break;
            }
            case 23: {
                // Existing drawsbatch rows get fair set to 1.
                db.execSQL("ALTER TABLE `drawsbatch` ADD COLUMN `fair` INTEGER NOT NULL DEFAULT 1");
                return;
            }
            case 24: {
                // Existing rows in both tables get uiRefresh set to 1.
                db.execSQL("ALTER TABLE `draws` ADD COLUMN `uiRefresh` INTEGER NOT NULL DEFAULT 1");
                db.execSQL("ALTER TABLE `drawsbatch` ADD COLUMN `uiRefresh` INTEGER NOT NULL DEFAULT 1");
                return;
            }
            default: {
                // Runs for index 25 or any other index with no case; existing questions start with
                // both subscriber counts at 0.
                db.execSQL("ALTER TABLE `questions` ADD COLUMN `nbSubscribers` INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE `questions` ADD COLUMN `nbNewSubscribers` INTEGER NOT NULL DEFAULT 0");
                return;
            }
        }
    }
}
