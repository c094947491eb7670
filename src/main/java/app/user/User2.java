/*
 * An immutable user record of fourteen fields with value equality, a hash and a text form. A
 * defaults constructor and a static copy take a bit mask num in which bit k stands for the k-th
 * field in declaration order (1 for userId up to 8192 for isOnBoarding), and pick for each field
 * an argument, a default or a value from an existing user. Both end in the full constructor, which
 * passes each reference argument with its name to o8_2.j before storing it.
 */
package app.user;

import com.google.android.gms.internal.ads.o8_2;

import java.util.UUID;

import app.util3.f_2;
import app.grid.q_2;

import app.sync.AdsType;

public final class User2 {
    public final long userId;

    public final String identityId;

    public final String login;

    public final String password;

    public final String email;

    public final UUID uuid;

    public final UserOpinion opinion;

    public final AdsType adsStatus;

    public final boolean enableNotification;

    public final String referrerUrl;

    public final long nbGoalAchievementSinceLastVersion;

    public final String appVersionName;

    public final UserCategory userCategory;

    public final boolean isOnBoarding;

    /**
     * A set bit picks the default (an empty string, a random UUID, a new UserOpinion,
     * ads_type_disable or free); a clear bit picks the argument for identityId, login, password,
     * email and opinion, and null for uuid, adsStatus, referrerUrl, appVersionName and
     * userCategory. isOnBoarding keeps its argument unless bit 8192 forces false; userId and the
     * goal count are 0 and enableNotification false whatever num holds. Example: num 6 makes
     * identityId and login empty strings, takes password, email and opinion from the arguments and
     * leaves those five others null.
     */
    public User2(String identityId, String login, String password, String email, UserOpinion opinion, boolean isOnBoarding, int num) {
        this((num & 1) != 0 ? 0L : 0,
                (num & 2) != 0 ? "" : identityId,
                (num & 4) != 0 ? "" : login,
                (num & 8) != 0 ? "" : password,
                (num & 16) != 0 ? "" : email,
                (num & 32) != 0 ? UUID.randomUUID() : null,
                (num & 64) != 0 ? new UserOpinion() : opinion,
                (num & 128) != 0 ? AdsType.ads_type_disable : null,
                false,
                (num & 512) != 0 ? "" : null,
                (num & 1024) != 0 ? 0L : 0,
                (num & 2048) != 0 ? "" : null,
                (num & 4096) != 0 ? UserCategory.free : null,
                (num & 8192) == 0 && isOnBoarding);
    }

    public User2(long userId, String identityId, String login, String password, String email, UUID uuid, UserOpinion opinion, AdsType adsStatus, boolean enableNotification, String referrerUrl, long nbGoalAchievementSinceLastVersion, String appVersionName, UserCategory userCategory, boolean isOnBoarding) {
        o8_2.j(identityId, "identityId");
        o8_2.j(login, "login");
        o8_2.j(password, "password");
        o8_2.j(email, "email");
        o8_2.j(uuid, "uuid");
        o8_2.j(opinion, "opinion");
        o8_2.j(adsStatus, "adsStatus");
        o8_2.j(referrerUrl, "referrerUrl");
        o8_2.j(appVersionName, "appVersionName");
        o8_2.j(userCategory, "userCategory");
        this.userId = userId;
        this.identityId = identityId;
        this.login = login;
        this.password = password;
        this.email = email;
        this.uuid = uuid;
        this.opinion = opinion;
        this.adsStatus = adsStatus;
        this.enableNotification = enableNotification;
        this.referrerUrl = referrerUrl;
        this.nbGoalAchievementSinceLastVersion = nbGoalAchievementSinceLastVersion;
        this.appVersionName = appVersionName;
        this.userCategory = userCategory;
        this.isOnBoarding = isOnBoarding;
    }

    /**
     * Each set bit takes that field from user and each clear bit takes the argument; login,
     * password and email have no argument and become null, and isOnBoarding becomes false, when
     * bits 4, 8, 16 and 8192 are clear. Example: num 16383 sets all fourteen bits and gives a
     * field-by-field copy, while 16382 does the same but uses the userId argument.
     */
    public static User2 copy(User2 user, long userId, String identityId, UUID uuid, UserOpinion opinion, AdsType adsStatus, boolean enableNotification, String referrerUrl, long nbGoalAchievementSinceLastVersion, String appVersionName, UserCategory userCategory, int num) {
        if ((num & 1) != 0) {
            userId = user.userId;
        }
        if ((num & 2) != 0) {
            identityId = user.identityId;
        }
        String login = (num & 4) != 0 ? user.login : null;
        String password = (num & 8) != 0 ? user.password : null;
        String email = (num & 16) != 0 ? user.email : null;
        if ((num & 32) != 0) {
            uuid = user.uuid;
        }
        if ((num & 64) != 0) {
            opinion = user.opinion;
        }
        if ((num & 128) != 0) {
            adsStatus = user.adsStatus;
        }
        boolean notificationsEnabled = (num & 256) != 0 ? user.enableNotification : enableNotification;
        String referrerUrl2 = (num & 512) != 0 ? user.referrerUrl : referrerUrl;
        long goalCount = (num & 1024) != 0 ? user.nbGoalAchievementSinceLastVersion : nbGoalAchievementSinceLastVersion;
        String appVersionName2 = (num & 2048) != 0 ? user.appVersionName : appVersionName;
        UserCategory userCategory2 = (num & 4096) != 0 ? user.userCategory : userCategory;
        boolean onBoarding = (num & 8192) != 0 ? user.isOnBoarding : false;
        // The null test comes after the field reads, so with a null user any set bit throws
        // NullPointerException on that read, and num 0 reaches throw null, which throws one too.
        if (user != null) {
            return new User2(userId, identityId, login, password, email, uuid, opinion, adsStatus, notificationsEnabled, referrerUrl2, goalCount, appVersionName2, userCategory2, onBoarding);
        }
        throw null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof User2)) {
            return false;
        }
        User2 user = (User2) other;
        // Enum fields compare by identity, userId and the goal count by ==, and the rest through
        // o8_2.c; the first mismatch returns false.
        if (this.userId != user.userId || !o8_2.c(this.identityId, user.identityId) || !o8_2.c(this.login, user.login) || !o8_2.c(this.password, user.password) || !o8_2.c(this.email, user.email) || !o8_2.c(this.uuid, user.uuid) || !o8_2.c(this.opinion, user.opinion) || this.adsStatus != user.adsStatus || this.enableNotification != user.enableNotification || !o8_2.c(this.referrerUrl, user.referrerUrl) || this.nbGoalAchievementSinceLastVersion != user.nbGoalAchievementSinceLastVersion || !o8_2.c(this.appVersionName, user.appVersionName) || this.userCategory != user.userCategory || this.isOnBoarding != user.isOnBoarding) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, each step adding a field's hash to the running
        // value and multiplying by 31; the string fields and the goal count go through f_2.b and
        // q_2.b with the running hash and 31, while uuid, opinion, adsStatus and userCategory call
        // hashCode directly and so must be non-null.
        int hash = Long.hashCode(this.userId) * 31;
        hash = f_2.b(this.identityId, hash, 31);
        hash = f_2.b(this.login, hash, 31);
        hash = f_2.b(this.password, hash, 31);
        hash = f_2.b(this.email, hash, 31);
        hash = (this.uuid.hashCode() + hash) * 31;
        hash = (this.opinion.hashCode() + hash) * 31;
        hash = (this.adsStatus.hashCode() + hash) * 31;
        // true adds 1 and false adds 0 before the multiply.
        hash = (hash + (this.enableNotification ? 1 : 0)) * 31;
        hash = f_2.b(this.referrerUrl, hash, 31);
        hash = q_2.b(this.nbGoalAchievementSinceLastVersion, hash, 31);
        hash = f_2.b(this.appVersionName, hash, 31);
        hash = (this.userCategory.hashCode() + hash) * 31;
        return hash + (this.isOnBoarding ? 1 : 0);
    }

    /**
     * Lists all fourteen fields in declaration order inside User(...).
     */
    @Override
    public final String toString() {
        // The label reads User2, not User2.
        return "User(userId=" + this.userId + ", identityId=" + this.identityId + ", login=" + this.login + ", password=" + this.password + ", email=" + this.email + ", uuid=" + this.uuid + ", opinion=" + this.opinion + ", adsStatus=" + this.adsStatus + ", enableNotification=" + this.enableNotification + ", referrerUrl=" + this.referrerUrl + ", nbGoalAchievementSinceLastVersion=" + this.nbGoalAchievementSinceLastVersion + ", appVersionName=" + this.appVersionName + ", userCategory=" + this.userCategory + ", isOnBoarding=" + this.isOnBoarding + ")";
    }
}
