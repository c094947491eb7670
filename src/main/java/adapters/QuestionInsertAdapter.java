/*
 * Maps entities of six record types to Room insert statements, with kind picking both the SQL text
 * and the binding branch. createQuery supplies a column list in a fixed order, and bind fills each
 * ? in that same order, so both switches must change together. Nullable text and UUID values go
 * through two helpers that bind NULL in place of a missing value. Enum fields are turned into text
 * by the DAO held in owner, so for kinds 9 and 12, and for kind 10 with a purchase state, owner
 * must be that DAO.
 */
package adapters;

import java.util.UUID;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.contacts.Contact;
import app.notification.Notification;
import app.notification.NotificationDao;
import app.question3.Question2;
import app.user.User2;
import app.user.UserDao;
import app.util3.UuidConverter;
import billing.Purchase2;
import billing.PurchaseDao;
import items.Item2;

/**
 * Insertion adapter shared by the DAOs; kind selects the table: 7 contacts, 8 items,
 * 9 notifications, 10 purchases, 11 questions, 12 users. owner is the DAO that converts enums.
 */
public final class QuestionInsertAdapter extends EntityInsertionAdapter<Object> {
    /**
     * Only read by bind, and only for the enum conversions of kinds 9, 10 and the default branch;
     * the other kinds ignore it.
     */
    public final Object owner;
    /**
     * Fixed at construction; any value other than 7 to 11 falls to the users table, so an unknown
     * kind binds entities as User2.
     */
    public final int kind;

    public QuestionInsertAdapter(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // In every query, nullif(?, 0) turns a bound id of 0 into NULL, so an entity whose id is
        // still 0 is inserted without an explicit key (contactId 0 gives NULL, contactId 5 gives
        // 5). With OR ABORT, a constraint conflict fails the statement and undoes its changes.
        switch (kind) {
            case 7:
                return "INSERT OR ABORT INTO `contacts` (`contactId`,`userId`,`contactExternalId`,`deleted`,`displayName`,`phone`,`email`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 8:
                return "INSERT OR ABORT INTO `items` (`itemId`,`updatedAt`,`questionId`,`title`,`orderItem`,`disabled`,`uuid`,`contactId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 9:
                return "INSERT OR ABORT INTO `notifications` (`notificationId`,`url`,`type`,`expiredDate`,`date`,`campaignId`,`source`,`id`,`notificationState`,`title`,`message`,`isUrgent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            case 10:
                return "INSERT OR ABORT INTO `purchases` (`purchaseId`,`orderId`,`productId`,`purchaseTime`,`purchaseExpirationDate`,`purchaseToken`,`purchaseState`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 11:
                return "INSERT OR ABORT INTO `questions` (`questionId`,`updatedAt`,`title`,`orderQuestion`,`fairQuestion`,`shareId`,`drawsDuration`,`uuid`,`subscriptionUuid`,`isOwner`,`enableNotification`,`nbBadge`,`nbSubscribers`,`nbNewSubscribers`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR ABORT INTO `users` (`userId`,`identityId`,`login`,`password`,`email`,`uuid`,`adsStatus`,`enableNotification`,`referrerUrl`,`nbGoalAchievementSinceLastVersion`,`appVersionName`,`userCategory`,`isOnBoarding`,`opinion_date`,`opinion_last_draw_id`,`app_version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * Statement indices are 1-based and follow the column order of createQuery. The cast of entity
     * must match kind, or a ClassCastException is thrown before anything is bound.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 7: {
                Contact contact = (Contact) entity;
                statement.bindLong(1, contact.contactId);
                statement.bindLong(2, contact.userId);
                bindText(statement, 3, contact.contactExternalId);
                // SQLite has no boolean type, so every boolean in this method is stored as 1 or 0.
                statement.bindLong(4, contact.deleted ? 1L : 0L);
                bindText(statement, 5, contact.displayName);
                bindText(statement, 6, contact.phone);
                bindText(statement, 7, contact.email);
                statement.bindLong(8, contact.date);
                return;
            }
            case 8: {
                Item2 item = (Item2) entity;
                statement.bindLong(1, item.itemId);
                statement.bindLong(2, item.updatedAt);
                statement.bindLong(3, item.questionId);
                bindText(statement, 4, item.title);
                statement.bindDouble(5, item.orderItem);
                statement.bindLong(6, item.disabled ? 1L : 0L);
                bindUuid(statement, 7, item.uuid);
                // contactId is the one nullable number of an item; it is checked before bindLong,
                // which would otherwise unbox a null.
                if (item.contactId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, item.contactId);
                }
                return;
            }
            case 9: {
                Notification value = (Notification) entity;
                // Cast eagerly, so kind 9 needs a NotificationDao owner even when all three enum
                // fields are null.
                NotificationDao dao = (NotificationDao) owner;
                statement.bindLong(1, value.notificationId);
                bindText(statement, 2, value.url);
                // A null enum is bound as NULL and never reaches the converter.
                bindText(statement, 3, value.type == null ? null : NotificationDao.notificationTypeToString(dao, value.type));
                statement.bindLong(4, value.expiredDate);
                statement.bindLong(5, value.date);
                bindText(statement, 6, value.campaignId);
                bindText(statement, 7, value.source == null ? null : NotificationDao.notificationSourceToString(dao, value.source));
                // The identifier field fills the column named id, the eighth in the column list.
                bindText(statement, 8, value.identifier);
                bindText(statement, 9, value.notificationState == null ? null
                        : NotificationDao.notificationStateToString(dao, value.notificationState));
                bindText(statement, 10, value.title);
                bindText(statement, 11, value.message);
                statement.bindLong(12, value.isUrgent ? 1L : 0L);
                return;
            }
            case 10: {
                Purchase2 purchase = (Purchase2) entity;
                statement.bindLong(1, purchase.purchaseId);
                bindText(statement, 2, purchase.orderId);
                bindText(statement, 3, purchase.productId);
                statement.bindLong(4, purchase.purchaseTime);
                statement.bindLong(5, purchase.purchaseExpirationDate);
                bindText(statement, 6, purchase.purchaseToken);
                // The owner cast sits inside the non-null branch, so a purchase without a state
                // binds even when owner is not a PurchaseDao.
                bindText(statement, 7, purchase.purchaseState == null ? null
                        : PurchaseDao.purchaseStateToString((PurchaseDao) owner, purchase.purchaseState));
                return;
            }
            case 11: {
                Question2 question = (Question2) entity;
                statement.bindLong(1, question.questionId);
                statement.bindLong(2, question.updatedAt);
                bindText(statement, 3, question.title);
                statement.bindDouble(4, question.orderQuestion);
                statement.bindLong(5, question.fairQuestion ? 1L : 0L);
                // The three UUID columns of a question are stored as blobs, while the rest of its
                // numbers are longs or doubles.
                bindUuid(statement, 6, question.shareId);
                statement.bindDouble(7, question.drawsDuration);
                bindUuid(statement, 8, question.uuid);
                bindUuid(statement, 9, question.subscriptionUuid);
                statement.bindLong(10, question.isOwner ? 1L : 0L);
                statement.bindLong(11, question.enableNotification ? 1L : 0L);
                statement.bindLong(12, question.nbBadge);
                statement.bindLong(13, question.nbSubscribers);
                statement.bindLong(14, question.nbNewSubscribers);
                return;
            }
            default: {
                User2 user = (User2) entity;
                // Cast before any binding, so this branch needs a UserDao owner whatever the
                // user's enum fields hold.
                UserDao dao = (UserDao) owner;
                statement.bindLong(1, user.userId);
                bindText(statement, 2, user.identityId);
                bindText(statement, 3, user.login);
                bindText(statement, 4, user.password);
                bindText(statement, 5, user.email);
                bindUuid(statement, 6, user.uuid);
                bindText(statement, 7, user.adsStatus == null ? null : UserDao.adsTypeToString(dao, user.adsStatus));
                statement.bindLong(8, user.enableNotification ? 1L : 0L);
                bindText(statement, 9, user.referrerUrl);
                statement.bindLong(10, user.nbGoalAchievementSinceLastVersion);
                bindText(statement, 11, user.appVersionName);
                bindText(statement, 12, user.userCategory == null ? null
                        : UserDao.userCategoryToString(dao, user.userCategory));
                statement.bindLong(13, user.isOnBoarding ? 1L : 0L);
                // The embedded opinion fills the last three columns together: with no opinion all
                // three are NULL, never a partial row.
                if (user.opinion == null) {
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                } else {
                    statement.bindLong(14, user.opinion.date);
                    statement.bindLong(15, user.opinion.lastDrawId);
                    bindText(statement, 16, user.opinion.appVersion);
                }
                return;
            }
        }
    }

    /**
     * Binds a string, or NULL when it is missing, so a null never reaches bindString.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Stores a UUID as the byte blob made by UuidConverter, or NULL when there is none, matching
     * the blob columns in createQuery.
     */
    private static void bindUuid(SupportSQLiteStatement statement, int index, UUID value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindBlob(index, UuidConverter.uuidToBytes(value));
        }
    }
}
