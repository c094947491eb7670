/*
 * Gives callers access to users on top of UserDao. It offers one-off reads, Flows that re-run
 * their query when the users table changes, and writes that run through UserWriteTask inside Room
 * transactions. The suspending methods follow Kotlin's convention: they take a Continuation and
 * return either a result or the suspension marker. updateUser first checks that the key exists
 * with a blocking read. insertUserAndGet reads the new row back inside the same transaction as the
 * insert.
 */
package app.user;

import android.database.Cursor;
import android.util.Log;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.sync.AdsType;
import app.util3.UuidConverter;
import app.util3.y_2;

public final class UserRepository {
    public final UserDao dao;

    public UserRepository(UserDao dao) {
        this.dao = dao;
    }

    /**
     * Checks the id exists before writing. A missing user logs an error and returns Unit.INSTANCE with no
     * write.
     */
    public final Object updateUser(User2 userChange, Continuation continuation) {
        UserDao userDao = this.dao;
        long userId = userChange.userId;
        // The existence check is a separate blocking read on the calling thread, done before the
        // update's transaction starts.
        User2 userById = userDao.getUserById(userId);
        Unit unit = Unit.INSTANCE;
        if (userById == null) {
            Log.e("UserRepository", "userId Not found " + userId);
            return unit;
        }
        // Builds the row to write from userChange, passing its uuid explicitly.
        User2 userToChangeQuery = User2.copy(userChange, 0L, null, userChange.uuid, null, null, false, null, 0L, null, null, 16351);
        UserWriteTask task = new UserWriteTask(userDao, userToChangeQuery, 1);
        // The second argument, true, makes Room run the task in a transaction, in addition to the
        // one UserWriteTask opens itself.
        Object result = androidx.room.CoroutinesRoom.execute(userDao.database, true, task, continuation);
        // COROUTINE_SUSPENDED means the write finishes later and the caller resumes through the
        // continuation, so the marker must be returned unchanged.
        if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return unit;
    }

    /**
     * A Flow of the row with the highest userId. Room re-runs the query whenever the users table
     * is invalidated. The loader is given kind 0 for this single-row query.
     */
    public final Flow observeLastUser() {
        UserDao dao = this.dao;
        dao.getClass();
        UserLoader userLoader = new UserLoader(dao, RoomSQLiteQuery.acquire("SELECT * from users  order by userId DESC limit 1", 0), 0);
        return androidx.room.CoroutinesRoom.createFlow(dao.database, false, new String[]{"users"}, userLoader);
    }

    /**
     * Blocking form of observeLastUser: it reads on the calling thread and returns null for an
     * empty table. Its column mapping repeats getUserById and must be changed along with it.
     */
    public final User2 getLastUser() {
        User2 userObj;
        UserDao dao = this.dao;
        dao.getClass();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from users order by userId DESC limit 1  ", 0);
        RoomDatabase roomDatabase = dao.database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = y_2.q(roomDatabase, query, false);
        try {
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
            // For example, with stored ids 3 and 7, the DESC order and limit 1 leave only the row
            // with id 7.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(userIdIndex);
                String identityId = cursor.isNull(identityIdIndex) ? null : cursor.getString(identityIdIndex);
                String login = cursor.isNull(loginIndex) ? null : cursor.getString(loginIndex);
                String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                UUID uuid = cursor.isNull(uuidIndex) ? null : UuidConverter.bytesToUuid(cursor.getBlob(uuidIndex));
                AdsType adsStatus = UserDao.stringToAdsType(cursor.getString(adsStatusIndex));
                boolean enableNotification = cursor.getInt(enableNotificationIndex) != 0;
                String referrerUrl = cursor.isNull(referrerUrlIndex) ? null : cursor.getString(referrerUrlIndex);
                long nbGoalAchievementSinceLastVersion = cursor.getLong(nbGoalIndex);
                String appVersionName = cursor.isNull(appVersionNameIndex) ? null : cursor.getString(appVersionNameIndex);
                UserCategory userCategory = UserDao.stringToUserCategory(cursor.getString(userCategoryIndex));
                boolean isOnBoarding = cursor.getInt(isOnBoardingIndex) != 0;
                long opinionDate = cursor.getLong(opinionDateIndex);
                long opinionLastDrawId = cursor.getLong(opinionLastDrawIdIndex);
                String appVersion = cursor.isNull(appVersionIndex) ? null : cursor.getString(appVersionIndex);
                userObj = new User2(id, identityId, login, password, email, uuid, new UserOpinion(opinionDate, opinionLastDrawId, appVersion), adsStatus, enableNotification, referrerUrl, nbGoalAchievementSinceLastVersion, appVersionName, userCategory, isOnBoarding);
            } else {
                userObj = null;
            }
            return userObj;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts the user and returns the stored row read back by its new id.
     */
    public final Object insertUserAndGet(User2 user, Continuation<? super User2> continuation) {
        UserDao userDao = this.dao;
        // Kind 0 makes the task run the INSERT and return the new row id.
        UserWriteTask task = new UserWriteTask(userDao, user, 0);
        // task.call() opens its own transaction nested in the one execute starts. Its boxed row id
        // is unboxed for the read-back, so the caller gets the row as stored under its new id.
        Callable<User2> insertAndGet = () -> userDao.getUserById((Long) task.call());
        return androidx.room.CoroutinesRoom.execute(userDao.database, true, insertAndGet, continuation);
    }

    /**
     * Every stored user, emitted again after each change of the users table. Kind 1 makes the
     * loader read all rows.
     */
    public final Flow<List<User2>> getAll() {
        UserDao dao = this.dao;
        UserLoader userLoader = new UserLoader(dao, RoomSQLiteQuery.acquire("SELECT * from users", 0), 1);
        // The raw Flow from createFlow is cast to a Flow of lists. The element type depends on the
        // loader's kind 1.
        return (Flow) androidx.room.CoroutinesRoom.createFlow(dao.database, false, new String[]{"users"}, userLoader);
    }
}
