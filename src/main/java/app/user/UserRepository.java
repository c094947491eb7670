package app.user;

import android.database.Cursor;
import android.util.Log;

import fi.x_2;

import fj.j_2;

import java.util.UUID;

import ji.e_2;
import p4.d0_2;
import p4.h0_2;

import app.sync.AdsType;
import app.util3.u2_2;
import app.util3.y_2;

public final class UserRepository {
    public final UserDao dao;

    public UserRepository(UserDao dao) {
        this.dao = dao;
    }

    /**
     * Checks the id exists before writing. A missing user logs an error and returns x_2.a with no
     * write.
     */
    public final Object updateUser(User userChange, e_2 continuation) {
        UserDao userDao = this.dao;
        long userId = userChange.userId;
        User userById = userDao.getUserById(userId);
        x_2 unit = x_2.a;
        if (userById == null) {
            Log.e("UserRepository", "userId Not found " + userId);
            return unit;
        }
        // The written row is a copy of userChange with userChange.uuid passed explicitly. The
        // loaded userById is used only for the existence check.
        User userToChangeQuery = User.copy(userChange, 0L, null, userChange.uuid, null, null, false, null, 0L, null, null, 16351);
        // Kind 1 makes the task run the UPDATE.
        UserWriteTask task = new UserWriteTask(userDao, userToChangeQuery, 1);
        Object result = p4.g_2.c(userDao.database, task, continuation);
        // A suspended result is returned as is, so the caller resumes when the write finishes.
        if (result == ki.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return unit;
    }

    /**
     * The table list names users, the only table the query reads.
     */
    public final j_2 observeLastUser() {
        UserDao dao = this.dao;
        dao.getClass();
        // Highest userId only. Kind 0 selects the loader's query mode.
        UserQueryCallable userLoader = new UserQueryCallable(dao, h0_2.m("SELECT * from users  order by userId DESC limit 1", 0), 0);
        return p4.g_2.a(dao.database, false, new String[]{"users"}, userLoader);
    }

    /**
     * The most recent user by highest userId, or null when the table is empty.
     */
    public final User getLastUser() {
        User userObj;
        UserDao dao = this.dao;
        dao.getClass();
        h0_2 query = h0_2.m("SELECT * from users order by userId DESC limit 1  ", 0);
        d0_2 roomDatabase = dao.database;
        roomDatabase.b();
        Cursor cursor = y_2.q(roomDatabase, query, false);
        try {
            int userIdIndex = r7.f_2.o(cursor, "userId");
            int identityIdIndex = r7.f_2.o(cursor, "identityId");
            int loginIndex = r7.f_2.o(cursor, "login");
            int passwordIndex = r7.f_2.o(cursor, "password");
            int emailIndex = r7.f_2.o(cursor, "email");
            int uuidIndex = r7.f_2.o(cursor, "uuid");
            int adsStatusIndex = r7.f_2.o(cursor, "adsStatus");
            int enableNotificationIndex = r7.f_2.o(cursor, "enableNotification");
            int referrerUrlIndex = r7.f_2.o(cursor, "referrerUrl");
            int nbGoalIndex = r7.f_2.o(cursor, "nbGoalAchievementSinceLastVersion");
            int appVersionNameIndex = r7.f_2.o(cursor, "appVersionName");
            int userCategoryIndex = r7.f_2.o(cursor, "userCategory");
            int isOnBoardingIndex = r7.f_2.o(cursor, "isOnBoarding");
            int opinionDateIndex = r7.f_2.o(cursor, "opinion_date");
            int opinionLastDrawIdIndex = r7.f_2.o(cursor, "opinion_last_draw_id");
            int appVersionIndex = r7.f_2.o(cursor, "app_version");
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(userIdIndex);
                String identityId = cursor.isNull(identityIdIndex) ? null : cursor.getString(identityIdIndex);
                String login = cursor.isNull(loginIndex) ? null : cursor.getString(loginIndex);
                String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                UUID uuid = cursor.isNull(uuidIndex) ? null : u2_2.f(cursor.getBlob(uuidIndex));
                // Null or unknown text is handled as in UserDao.getUserById: null gives null,
                // unknown text throws.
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
                // The opinion is always non-null here, whatever the opinion columns hold.
                userObj = new User(id, identityId, login, password, email, uuid, new UserOpinion(opinionDate, opinionLastDrawId, appVersion), adsStatus, enableNotification, referrerUrl, nbGoalAchievementSinceLastVersion, appVersionName, userCategory, isOnBoarding);
            } else {
                userObj = null;
            }
            return userObj;
        } finally {
            // The cursor and query are released even if reading the row throws.
            cursor.close();
            query.n();
        }
    }
}
