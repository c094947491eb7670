/*
 * A Room Migration whose migrate method runs one of two raw SQL scripts through
 * MessageFormatter.execSql. The integer variant chooses both the schema versions passed to super
 * and the script. Variant 0 alters several tables and then rebuilds notifications. Every variant
 * other than 0 rebuilds users.
 */
package database;

import app.grid.MessageFormatter;

import common.Tag;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Variant 1 moves the schema from version 21 to 22; every other variant from 18 to 19.
 */
public final class DatabaseMigration extends Migration {
    /**
     * Read again in migrate to choose the script, so it must agree with the version pair chosen in
     * the constructor.
     */
    public final int variant;
    public final AutoMigrationSpec callback;

    public DatabaseMigration(int i) {
        // Variant 0 therefore registers 18→19, and variant 1 registers 21→22.
        super(i != 1 ? 18 : 21, i != 1 ? 19 : 22);
        this.variant = i;
        this.callback = new Tag(0);
    }

    @Override
    public void migrate(SupportSQLiteDatabase connection) {
        int i = this.variant;
        AutoMigrationSpec callback = this.callback;
        switch (i) {
            default:
                // Uses the SQLite recreate-table pattern, which is needed because ALTER TABLE
                // can't change an existing column's definition. The steps are: create the new
                // table, copy all sixteen columns, drop the old table, then rename. Copying has to
                // come before the drop, and the rename works only once the name users is free.
                MessageFormatter.execSql(
                    connection,
                    "CREATE TABLE IF NOT EXISTS `_new_users` (`userId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identityId` TEXT NOT NULL DEFAULT '', `login` TEXT NOT NULL DEFAULT '', `password` TEXT NOT NULL DEFAULT '', `email` TEXT NOT NULL DEFAULT '', `uuid` BLOB NOT NULL, `adsStatus` TEXT NOT NULL DEFAULT 'ads_type_disable', `enableNotification` INTEGER NOT NULL DEFAULT 0, `referrerUrl` TEXT NOT NULL DEFAULT '', `nbGoalAchievementSinceLastVersion` INTEGER NOT NULL DEFAULT 0, `appVersionName` TEXT NOT NULL DEFAULT '', `userCategory` TEXT NOT NULL DEFAULT 'free', `isOnBoarding` INTEGER NOT NULL DEFAULT 0, `opinion_date` INTEGER NOT NULL DEFAULT 0, `opinion_last_draw_id` INTEGER NOT NULL DEFAULT 0, `app_version` TEXT NOT NULL DEFAULT '')",
                    "INSERT INTO `_new_users` (`userId`,`identityId`,`login`,`password`,`email`,`uuid`,`adsStatus`,`enableNotification`,`referrerUrl`,`nbGoalAchievementSinceLastVersion`,`appVersionName`,`userCategory`,`isOnBoarding`,`opinion_date`,`opinion_last_draw_id`,`app_version`) SELECT `userId`,`identityId`,`login`,`password`,`email`,`uuid`,`adsStatus`,`enableNotification`,`referrerUrl`,`nbGoalAchievementSinceLastVersion`,`appVersionName`,`userCategory`,`isOnBoarding`,`opinion_date`,`opinion_last_draw_id`,`app_version` FROM `users`",
                    "DROP TABLE `users`",
                    "ALTER TABLE `_new_users` RENAME TO `users`"
                );
                callback.getClass();
                break;
            case 0:
                // Each NOT NULL column added here carries a DEFAULT, because SQLite rejects adding
                // a NOT NULL column without one to existing rows.
                MessageFormatter.execSql(
                    connection,
                    "DROP TABLE `import_question_shares`",
                    "ALTER TABLE `users` ADD COLUMN `userCategory` TEXT NOT NULL DEFAULT 'free'",
                    "ALTER TABLE `notifications` ADD COLUMN `date` INTEGER NOT NULL DEFAULT 0",
                    "ALTER TABLE `notifications` ADD COLUMN `id` TEXT NOT NULL DEFAULT '0'"
                );
                MessageFormatter.execSql(
                    connection,
                    "ALTER TABLE `notifications` ADD COLUMN `notificationState` TEXT NOT NULL DEFAULT 'Unread'",
                    "ALTER TABLE `notifications` ADD COLUMN `title` TEXT NOT NULL DEFAULT ''",
                    "ALTER TABLE `notifications` ADD COLUMN `message` TEXT NOT NULL DEFAULT ''",
                    "CREATE TABLE IF NOT EXISTS `purchases` (`purchaseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` TEXT NOT NULL DEFAULT '', `productId` TEXT NOT NULL DEFAULT '', `purchaseTime` INTEGER NOT NULL DEFAULT 0, `purchaseExpirationDate` INTEGER NOT NULL DEFAULT 0, `purchaseToken` TEXT NOT NULL DEFAULT '', `purchaseState` TEXT NOT NULL DEFAULT 'UNSPECIFIED_STATE')"
                );
                // The copy selects only the six original columns, so date, id, notificationState,
                // title and message in the rebuilt rows take their defaults of 0, '0', 'Unread',
                // '' and ''. These are the same values the ALTER statements above had just filled
                // in.
                MessageFormatter.execSql(
                    connection,
                    "CREATE TABLE IF NOT EXISTS `_new_notifications` (`notificationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT DEFAULT '0', `type` TEXT NOT NULL DEFAULT 'Unknown', `expiredDate` INTEGER NOT NULL DEFAULT 253402254000000, `date` INTEGER NOT NULL DEFAULT 0, `campaignId` TEXT DEFAULT '0', `source` TEXT NOT NULL DEFAULT 'Unknown', `id` TEXT NOT NULL DEFAULT '0', `notificationState` TEXT NOT NULL DEFAULT 'Unread', `title` TEXT NOT NULL DEFAULT '', `message` TEXT NOT NULL DEFAULT '')",
                    "INSERT INTO `_new_notifications` (`notificationId`,`url`,`type`,`expiredDate`,`campaignId`,`source`) SELECT `notificationId`,`url`,`type`,`expiredDate`,`campaignId`,`source` FROM `notifications`",
                    "DROP TABLE `notifications`",
                    "ALTER TABLE `_new_notifications` RENAME TO `notifications`"
                );
                callback.getClass();
                break;
        }
    }
}
