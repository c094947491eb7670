/*
 * Maps rows of the users table to User2 objects and back. The constructor builds the statement
 * adapters that later writes go through. The static converters turn the ads and category enums
 * into the text stored in their columns, and back again. getUserById reads one row by its key. The
 * writers in UserDeleteUpdateAdapter call the enum-to-text converters, while the readers here and
 * in UserRepository call the text-to-enum ones, so each pair must accept exactly the same strings.
 */
package app.user;

import android.database.Cursor;

import java.util.UUID;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import adapters.QuestionInsertAdapter;
import adapters.ItemDeletionAdapter;
import app.sync.AdsType;
import app.util3.UuidConverter;
import app.util3.y_2;

public final class UserDao {
    /**
     * The database every query and adapter here runs against. UserRepository and UserWriteTask
     * reach it through this field to start queries and transactions.
     */
    public final RoomDatabase database;
    /**
     * UserWriteTask uses this adapter for inserts that return the new row id.
     */
    public final QuestionInsertAdapter insertAdapter;
    /**
     * Built with kind 1, so it binds and runs the UPDATE statement. UserWriteTask uses it for
     * every write that is not an insert.
     */
    public final UserDeleteUpdateAdapter deleteUpdateAdapter;
    public final ItemDeletionAdapter userAdapter;

    public UserDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new QuestionInsertAdapter(this, database, 12);
        // The delete adapter is created but not kept.
        new UserDeleteUpdateAdapter(this, database, 0);
        this.deleteUpdateAdapter = new UserDeleteUpdateAdapter(this, database, 1);
        this.userAdapter = new ItemDeletionAdapter(this, database, 3);
    }

    /**
     * Converts an AdsType to the exact text stored in the adsStatus column. The strings must match
     * those stringToAdsType accepts, or a written row could not be read back. A new AdsType
     * constant therefore needs a case in both converters, or writing it throws
     * IllegalArgumentException.
     */
    public static String adsTypeToString(UserDao dao, AdsType adsType) {
        // getClass on a null dao throws NullPointerException, so a null dao fails here even though
        // nothing else uses it.
        dao.getClass();
        // This check must come before the switch, because a switch on a null enum throws
        // NullPointerException.
        if (adsType == null) {
            return null;
        }
        switch (adsType) {
            case ads_display_Interstitiel:
                return "ads_display_Interstitiel";
            case ads_type_disable:
                return "ads_type_disable";
            case ads_type_personalized:
                return "ads_type_personalized";
            case ads_type_not_personalized:
                return "ads_type_not_personalized";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + adsType);
        }
    }

    /**
     * Same contract for UserCategory and the userCategory column: null gives null, each of the
     * three constants gives its own name, and any other constant throws.
     */
    public static String userCategoryToString(UserDao dao, UserCategory userCategory) {
        dao.getClass();
        if (userCategory == null) {
            return null;
        }
        switch (userCategory) {
            case free:
                return "free";
            case no_ads:
                return "no_ads";
            case no_ads_subscription:
                return "no_ads_subscription";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + userCategory);
        }
    }

    /**
     * Reverses adsTypeToString for values read from the adsStatus column. Matching is exact and
     * case-sensitive: "ads_type_disable" gives ads_type_disable, while "ADS_TYPE_DISABLE" throws
     * IllegalArgumentException.
     */
    public static AdsType stringToAdsType(String str) {
        // A switch on a null String throws NullPointerException, so a null column value is
        // returned as null before it.
        if (str == null) {
            return null;
        }
        switch (str) {
            case "ads_display_Interstitiel":
                return AdsType.ads_display_Interstitiel;
            case "ads_type_disable":
                return AdsType.ads_type_disable;
            case "ads_type_not_personalized":
                return AdsType.ads_type_not_personalized;
            case "ads_type_personalized":
                return AdsType.ads_type_personalized;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
        }
    }

    /**
     * Reverses userCategoryToString. A null column gives null, and any text other than the three
     * stored names throws IllegalArgumentException.
     */
    public static UserCategory stringToUserCategory(String str) {
        if (str == null) {
            return null;
        }
        switch (str) {
            case "free":
                return UserCategory.free;
            case "no_ads":
                return UserCategory.no_ads;
            case "no_ads_subscription":
                return UserCategory.no_ads_subscription;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
        }
    }

    /**
     * Reads the row whose userId matches, synchronously on the calling thread, and returns null
     * when no row matches.
     */
    public final User2 getUserById(long userId) {
        User2 user;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from users WHERE userId = ?", 1);
        query.bindLong(1, userId);
        RoomDatabase roomDatabase = this.database;
        // Room throws here when the caller is inside a suspending transaction.
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = y_2.q(roomDatabase, query, false);
        try {
            // The column positions are looked up by name once, before the cursor moves, and reused
            // by the getters below.
            int userIdIndex = app.util3.f_2.o(cursor, "userId");
            int identityIdIndex = app.util3.f_2.o(cursor, "identityId");
            int loginIndex = app.util3.f_2.o(cursor, "login");
            int passwordIndex = app.util3.f_2.o(cursor, "password");
            int emailIndex = app.util3.f_2.o(cursor, "email");
            int uuidIndex = app.util3.f_2.o(cursor, "uuid");
            int adsStatusIndex = app.util3.f_2.o(cursor, "adsStatus");
            int enableNotificationIndex = app.util3.f_2.o(cursor, "enableNotification");
            int referrerUrlIndex = app.util3.f_2.o(cursor, "referrerUrl");
            int nbGoalIndex = app.util3.f_2.o(cursor, "nbGoalAchievementSinceLastVersion");
            int appVersionNameIndex = app.util3.f_2.o(cursor, "appVersionName");
            int userCategoryIndex = app.util3.f_2.o(cursor, "userCategory");
            int isOnBoardingIndex = app.util3.f_2.o(cursor, "isOnBoarding");
            int opinionDateIndex = app.util3.f_2.o(cursor, "opinion_date");
            int opinionLastDrawIdIndex = app.util3.f_2.o(cursor, "opinion_last_draw_id");
            int appVersionIndex = app.util3.f_2.o(cursor, "app_version");
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(userIdIndex);
                String identityId = cursor.isNull(identityIdIndex) ? null : cursor.getString(identityIdIndex);
                String login = cursor.isNull(loginIndex) ? null : cursor.getString(loginIndex);
                String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                UUID uuid = cursor.isNull(uuidIndex) ? null : UuidConverter.bytesToUuid(cursor.getBlob(uuidIndex));
                // No null check here, because stringToAdsType itself returns null for a null
                // column.
                AdsType adsStatus = stringToAdsType(cursor.getString(adsStatusIndex));
                // Booleans are stored as integers. The update binder writes 1 or 0, and any
                // non-zero value reads as true.
                boolean enableNotification = cursor.getInt(enableNotificationIndex) != 0;
                String referrerUrl = cursor.isNull(referrerUrlIndex) ? null : cursor.getString(referrerUrlIndex);
                long nbGoalAchievementSinceLastVersion = cursor.getLong(nbGoalIndex);
                String appVersionName = cursor.isNull(appVersionNameIndex) ? null : cursor.getString(appVersionNameIndex);
                UserCategory userCategory = stringToUserCategory(cursor.getString(userCategoryIndex));
                boolean isOnBoarding = cursor.getInt(isOnBoardingIndex) != 0;
                long opinionDate = cursor.getLong(opinionDateIndex);
                long opinionLastDrawId = cursor.getLong(opinionLastDrawIdIndex);
                String appVersion = cursor.isNull(appVersionIndex) ? null : cursor.getString(appVersionIndex);
                // The three opinion_ columns are folded into one UserOpinion. This is the reverse
                // of the update binder, which writes them as parameters 14 to 16.
                UserOpinion userOpinion = new UserOpinion(opinionDate, opinionLastDrawId, appVersion);
                user = new User2(id, identityId, login, password, email, uuid, userOpinion, adsStatus, enableNotification, referrerUrl, nbGoalAchievementSinceLastVersion, appVersionName, userCategory, isOnBoarding);
            } else {
                user = null;
            }
            return user;
        } finally {
            // The cursor is closed and the query released even when a converter throws on an
            // unknown enum string.
            cursor.close();
            query.release();
        }
    }
}
