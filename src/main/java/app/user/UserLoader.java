/*
 * Runs a Room query against dao.database and maps each cursor row to a User2, building its
 * UserOpinion from the opinion_date, opinion_last_draw_id and app_version columns. kind picks the
 * result: 0 gives the first row's user or null, any other value an ArrayList of every row's user.
 * Column positions are resolved by name with f_2.o before rows are read, and once the cursor is
 * obtained a finally block closes it on every path. The query is released only in finalize, never
 * by call().
 */
package app.user;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import app.util3.f_2;
import app.util3.UuidConverter;
import app.util3.y_2;

import app.sync.AdsType;

public final class UserLoader implements Callable {
    /**
     * Chooses between the single-row result (0) and the list result (any other value); both
     * branches read the columns the same way.
     */
    public final int kind;
    public final RoomSQLiteQuery loader;
    public final UserDao dao;

    public UserLoader(UserDao dao, RoomSQLiteQuery statement, int index) {
        this.kind = index;
        this.dao = dao;
        this.loader = statement;
    }

    @Override
    public Object call() {
        int kind = this.kind;
        Object result = null;
        RoomSQLiteQuery statement = this.loader;
        UserDao dao = this.dao;
        switch (kind) {
            case 0:  {
                // y_2.q yields the cursor for statement on dao.database; the finally below closes
                // it whatever happens after this.
                Cursor cursor = y_2.q(dao.database, statement, false);
                try {
                    // Each of the sixteen column names is turned into the index the getters below
                    // use, before the first row is read.
                    int userIdIndex = f_2.o(cursor, "userId");
                    int identityIdIndex = f_2.o(cursor, "identityId");
                    int loginIndex = f_2.o(cursor, "login");
                    int passwordIndex = f_2.o(cursor, "password");
                    int emailIndex = f_2.o(cursor, "email");
                    int uuidIndex = f_2.o(cursor, "uuid");
                    int adsStatusIndex = f_2.o(cursor, "adsStatus");
                    int enableNotificationIndex = f_2.o(cursor, "enableNotification");
                    int referrerUrlIndex = f_2.o(cursor, "referrerUrl");
                    int goalCountIndex = f_2.o(cursor, "nbGoalAchievementSinceLastVersion");
                    int appVersionNameIndex = f_2.o(cursor, "appVersionName");
                    int userCategoryIndex = f_2.o(cursor, "userCategory");
                    int isOnBoardingIndex = f_2.o(cursor, "isOnBoarding");
                    int opinionDateIndex = f_2.o(cursor, "opinion_date");
                    int opinionLastDrawIdIndex = f_2.o(cursor, "opinion_last_draw_id");
                    int appVersionIndex = f_2.o(cursor, "app_version");
                    // Only the first row is read; further rows are ignored, and an empty cursor
                    // leaves result null.
                    if (cursor.moveToFirst()) {
                        // userId, the goal count and the two opinion numbers are read with no null
                        // check, unlike the nullable text columns, which map SQL NULL to a Java
                        // null.
                        long userId = cursor.getLong(userIdIndex);
                        // identityId, login, password and email go on to the User2 constructor as
                        // null when their columns are NULL.
                        String identityId = cursor.isNull(identityIdIndex) ? null : cursor.getString(identityIdIndex);
                        String login = cursor.isNull(loginIndex) ? null : cursor.getString(loginIndex);
                        String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                        String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                        // A NULL uuid column gives a null uuid. Otherwise the blob is converted by
                        // UuidConverter.f.
                        UUID uuid = cursor.isNull(uuidIndex) ? null : UuidConverter.bytesToUuid(cursor.getBlob(uuidIndex));
                        // The adsStatus and userCategory strings go to the UserDao converters
                        // without a null check.
                        AdsType adsStatus = UserDao.stringToAdsType(cursor.getString(adsStatusIndex));
                        // Booleans are stored as integers; any nonzero value, such as 2, reads as
                        // true and only 0 as false.
                        boolean enableNotification = cursor.getInt(enableNotificationIndex) != 0;
                        String referrerUrl = cursor.isNull(referrerUrlIndex) ? null : cursor.getString(referrerUrlIndex);
                        long goalCount = cursor.getLong(goalCountIndex);
                        String appVersionName = cursor.isNull(appVersionNameIndex) ? null : cursor.getString(appVersionNameIndex);
                        UserCategory userCategory = UserDao.stringToUserCategory(cursor.getString(userCategoryIndex));
                        boolean isOnBoarding = cursor.getInt(isOnBoardingIndex) != 0;
                        // These two numbers and app_version form a new UserOpinion for this user.
                        long opinionDate = cursor.getLong(opinionDateIndex);
                        long opinionLastDrawId = cursor.getLong(opinionLastDrawIdIndex);
                        String appVersion = null;
                        if (!cursor.isNull(appVersionIndex)) {
                            appVersion = cursor.getString(appVersionIndex);
                        }
                        result = new User2(userId, identityId, login, password, email, uuid, new UserOpinion(opinionDate, opinionLastDrawId, appVersion), adsStatus, enableNotification, referrerUrl, goalCount, appVersionName, userCategory, isOnBoarding);
                    }
                    // Returning inside try still runs the finally, so the cursor is closed after
                    // result is built, and also when a getter throws.
                    return result;
                } finally {
                    cursor.close();
                }
            }
            default:  {
                Cursor cursor = y_2.q(dao.database, statement, false);
                try {
                    int userIdIndex = f_2.o(cursor, "userId");
                    int identityIdIndex = f_2.o(cursor, "identityId");
                    int loginIndex = f_2.o(cursor, "login");
                    int passwordIndex = f_2.o(cursor, "password");
                    int emailIndex = f_2.o(cursor, "email");
                    int uuidIndex = f_2.o(cursor, "uuid");
                    int adsStatusIndex = f_2.o(cursor, "adsStatus");
                    int enableNotificationIndex = f_2.o(cursor, "enableNotification");
                    int referrerUrlIndex = f_2.o(cursor, "referrerUrl");
                    int goalCountIndex = f_2.o(cursor, "nbGoalAchievementSinceLastVersion");
                    int appVersionNameIndex = f_2.o(cursor, "appVersionName");
                    int userCategoryIndex = f_2.o(cursor, "userCategory");
                    int isOnBoardingIndex = f_2.o(cursor, "isOnBoarding");
                    int opinionDateIndex = f_2.o(cursor, "opinion_date");
                    int opinionLastDrawIdIndex = f_2.o(cursor, "opinion_last_draw_id");
                    int appVersionIndex = f_2.o(cursor, "app_version");
                    // The capacity comes from the row count only as a hint; the list still grows
                    // if more rows are added.
                    ArrayList users = new ArrayList(cursor.getCount());
                    // moveToNext from the position before the first row visits each row once; an
                    // empty cursor yields an empty list, never null.
                    while (cursor.moveToNext()) {
                        long userId = cursor.getLong(userIdIndex);
                        String identityId = cursor.isNull(identityIdIndex) ? null : cursor.getString(identityIdIndex);
                        String login = cursor.isNull(loginIndex) ? null : cursor.getString(loginIndex);
                        String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                        String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                        UUID uuid = cursor.isNull(uuidIndex) ? null : UuidConverter.bytesToUuid(cursor.getBlob(uuidIndex));
                        AdsType adsStatus = UserDao.stringToAdsType(cursor.getString(adsStatusIndex));
                        boolean enableNotification = cursor.getInt(enableNotificationIndex) != 0;
                        String referrerUrl = cursor.isNull(referrerUrlIndex) ? null : cursor.getString(referrerUrlIndex);
                        long goalCount = cursor.getLong(goalCountIndex);
                        String appVersionName = cursor.isNull(appVersionNameIndex) ? null : cursor.getString(appVersionNameIndex);
                        UserCategory userCategory = UserDao.stringToUserCategory(cursor.getString(userCategoryIndex));
                        boolean isOnBoarding = cursor.getInt(isOnBoardingIndex) != 0;
                        long opinionDate = cursor.getLong(opinionDateIndex);
                        long opinionLastDrawId = cursor.getLong(opinionLastDrawIdIndex);
                        // Same mapping as the single-row branch, with app_version read inline.
                        users.add(new User2(userId, identityId, login, password, email, uuid, new UserOpinion(opinionDate, opinionLastDrawId, !cursor.isNull(appVersionIndex) ? cursor.getString(appVersionIndex) : null), adsStatus, enableNotification, referrerUrl, goalCount, appVersionName, userCategory, isOnBoarding));
                    }
                    return users;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void finalize() {
        // Both branches release the statement, so finalization releases the query whatever kind
        // is.
        switch (this.kind) {
            case 0:
                this.loader.release();
                break;
            default:
                this.loader.release();
                break;
        }
    }
}
