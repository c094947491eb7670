package app.user;

import java.util.UUID;

import app.sync.AdsType;
import p4.d0_2;
import p4.j_2;

import app.util3.u2_2;

/** Binds a user to the delete statement (kind 0) or the update statement (any other kind). */
public final class UserDeleteUpdateAdapter extends j_2 {
    /**
     * Selects the statement: 0 gives the DELETE, any other value the UPDATE. The same value picks
     * the binding branch, so the two must stay in step.
     */
    public final int kind;
    public final UserDao dao;

    public UserDeleteUpdateAdapter(UserDao dao, d0_2 database, int kind) {
        super(database, 0);
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final String b() {
        switch (kind) {
            case 0:
                // One placeholder only, so the delete branch of bindValues binds position 1 and
                // nothing else.
                return "DELETE FROM `users` WHERE `userId` = ?";
            default:
                // 17 placeholders. Positions 1 to 16 follow this column order and 17 is the WHERE
                // userId. Reordering columns here means renumbering every bind below.
                return "UPDATE OR ABORT `users` SET `userId` = ?,`identityId` = ?,`login` = ?,`password` = ?,`email` = ?,`uuid` = ?,`adsStatus` = ?,`enableNotification` = ?,`referrerUrl` = ?,`nbGoalAchievementSinceLastVersion` = ?,`appVersionName` = ?,`userCategory` = ?,`isOnBoarding` = ?,`opinion_date` = ?,`opinion_last_draw_id` = ?,`app_version` = ? WHERE `userId` = ?";
        }
    }

    @Override
    public final void q(u4.h_2 statement, Object obj) {
        // Both branches pass the value on unchanged. It must be a User, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0:
                bindValues(statement, (User) obj);
                return;
            default:
                bindValues(statement, (User) obj);
                return;
        }
    }

    /**
     * Binds by 1-based placeholder position in the text from b(). The kind here must match the
     * kind that chose that text.
     */
    public final void bindValues(u4.h_2 statement, User user) {
        switch (kind) {
            case 0:
                // The DELETE's single placeholder.
                statement.I(user.userId, 1);
                return;
            default:
                // The SET userId keeps its current value, since position 17 matches on the same
                // id.
                statement.I(user.userId, 1);
                String identityId = user.identityId;
                if (identityId == null) {
                    statement.B(2);
                } else {
                    statement.a0(identityId, 2);
                }
                String login = user.login;
                if (login == null) {
                    statement.B(3);
                } else {
                    statement.a0(login, 3);
                }
                String password = user.password;
                if (password == null) {
                    statement.B(4);
                } else {
                    statement.a0(password, 4);
                }
                String email = user.email;
                if (email == null) {
                    statement.B(5);
                } else {
                    statement.a0(email, 5);
                }
                UUID uuid = user.uuid;
                if (uuid == null) {
                    statement.B(6);
                } else {
                    // Written with u2_2.g. The readers decode the column with u2_2.f, so the two
                    // must stay a pair.
                    statement.Z(6, u2_2.g(uuid));
                }
                AdsType adsType = user.adsStatus;
                if (adsType == null) {
                    statement.B(7);
                } else {
                    // Stored as the enum name text that UserDao.stringToAdsType reads back.
                    statement.a0(UserDao.adsTypeToString(this.dao, adsType), 7);
                }
                // Booleans are written as 1 or 0, and the readers treat any non-zero value as
                // true.
                statement.I(user.enableNotification ? 1L : 0L, 8);
                String referrerUrl = user.referrerUrl;
                if (referrerUrl == null) {
                    statement.B(9);
                } else {
                    statement.a0(referrerUrl, 9);
                }
                statement.I(user.nbGoalAchievementSinceLastVersion, 10);
                String appVersionName = user.appVersionName;
                if (appVersionName == null) {
                    statement.B(11);
                } else {
                    statement.a0(appVersionName, 11);
                }
                UserCategory userCategory = user.userCategory;
                if (userCategory == null) {
                    statement.B(12);
                } else {
                    // Stored as the text UserDao.stringToUserCategory reads back.
                    statement.a0(UserDao.userCategoryToString(this.dao, userCategory), 12);
                }
                statement.I(user.isOnBoarding ? 1L : 0L, 13);
                UserOpinion userOpinion = user.opinion;
                // A null opinion leaves all three opinion columns NULL, positions 14 to 16.
                if (userOpinion != null) {
                    statement.I(userOpinion.date, 14);
                    statement.I(userOpinion.lastDrawId, 15);
                    String appVersion = userOpinion.appVersion;
                    if (appVersion == null) {
                        statement.B(16);
                    } else {
                        statement.a0(appVersion, 16);
                    }
                } else {
                    statement.B(14);
                    statement.B(15);
                    statement.B(16);
                }
                // WHERE clause
                statement.I(user.userId, 17);
                // The UPDATE branch has bound all 17 positions by this point.
                return;
        }
    }
}
