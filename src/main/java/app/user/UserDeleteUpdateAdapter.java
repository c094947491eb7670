/*
 * Gives Room's EntityDeletionOrUpdateAdapter one of two statements for the users table and binds a
 * User2 to its placeholders. The kind chosen at construction decides both the SQL from createQuery
 * and the binding in bindValues, so the two switches must agree. Kind 0 deletes by userId and
 * binds one value. Any other kind rewrites all sixteen columns and binds seventeen values. Room
 * calls createQuery and bind when a user is handed to the adapter, and the dao supplies the
 * enum-to-text converters.
 */
package app.user;

import java.util.UUID;

import app.sync.AdsType;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import app.util3.UuidConverter;

/** Binds a user to the delete statement (kind 0) or the update statement (any other kind). */
public final class UserDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Fixed at construction. UserDao builds one adapter with 0 and one with 1.
     */
    public final int kind;
    /**
     * Used only to reach UserDao's enum converters while binding.
     */
    public final UserDao dao;

    public UserDeleteUpdateAdapter(UserDao dao, RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `users` WHERE `userId` = ?";
            default:
                // OR ABORT makes SQLite abort this statement on a constraint conflict.
                // Placeholders are numbered by position, so a column added here needs a matching
                // bind in bindValues, in the same order.
                return "UPDATE OR ABORT `users` SET `userId` = ?,`identityId` = ?,`login` = ?,`password` = ?,`email` = ?,`uuid` = ?,`adsStatus` = ?,`enableNotification` = ?,`referrerUrl` = ?,`nbGoalAchievementSinceLastVersion` = ?,`appVersionName` = ?,`userCategory` = ?,`isOnBoarding` = ?,`opinion_date` = ?,`opinion_last_draw_id` = ?,`app_version` = ? WHERE `userId` = ?";
        }
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        // Both branches pass the value on unchanged. It must be a User2, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0:
                bindValues(statement, (User2) obj);
                return;
            default:
                bindValues(statement, (User2) obj);
                return;
        }
    }

    /**
     * Binds placeholders by 1-based index. Nullable fields bind SQL NULL in place of a value.
     */
    public final void bindValues(androidx.sqlite.db.SupportSQLiteStatement statement, User2 user) {
        switch (kind) {
            case 0:
                // The DELETE has a single placeholder, so only the key is bound.
                statement.bindLong(1, user.userId);
                return;
            default:
                // Parameter 1 is the new userId in the SET list. It gets the same value as the
                // WHERE parameter 17, so this statement never changes a row's key.
                statement.bindLong(1, user.userId);
                String identityId = user.identityId;
                if (identityId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, identityId);
                }
                String login = user.login;
                if (login == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, login);
                }
                String password = user.password;
                if (password == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, password);
                }
                String email = user.email;
                if (email == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, email);
                }
                UUID uuid = user.uuid;
                if (uuid == null) {
                    statement.bindNull(6);
                } else {
                    // Written with UuidConverter.g. The readers decode the column with UuidConverter.f, so the two
                    // must stay a pair.
                    statement.bindBlob(6, UuidConverter.uuidToBytes(uuid));
                }
                AdsType adsType = user.adsStatus;
                if (adsType == null) {
                    statement.bindNull(7);
                } else {
                    // Null is handled above, so the converter only throws for a constant it has no
                    // case for.
                    statement.bindString(7, UserDao.adsTypeToString(this.dao, adsType));
                }
                // Booleans become 1 or 0, and getUserById reads any non-zero value as true.
                statement.bindLong(8, user.enableNotification ? 1L : 0L);
                String referrerUrl = user.referrerUrl;
                if (referrerUrl == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, referrerUrl);
                }
                // Primitive longs can't be null, so they are bound directly.
                statement.bindLong(10, user.nbGoalAchievementSinceLastVersion);
                String appVersionName = user.appVersionName;
                if (appVersionName == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, appVersionName);
                }
                UserCategory userCategory = user.userCategory;
                if (userCategory == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, UserDao.userCategoryToString(this.dao, userCategory));
                }
                statement.bindLong(13, user.isOnBoarding ? 1L : 0L);
                UserOpinion userOpinion = user.opinion;
                // A null opinion writes NULL to all three opinion columns instead of failing.
                if (userOpinion != null) {
                    statement.bindLong(14, userOpinion.date);
                    statement.bindLong(15, userOpinion.lastDrawId);
                    String appVersion = userOpinion.appVersion;
                    if (appVersion == null) {
                        statement.bindNull(16);
                    } else {
                        statement.bindString(16, appVersion);
                    }
                } else {
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                }
                // WHERE clause
                statement.bindLong(17, user.userId);
                return;
        }
    }
}
