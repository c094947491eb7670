/*
 * Holds the Room database and the three write adapters the tasks use, and converts the three enums
 * to and from the text stored in their columns. NotificationWriteAdapter calls the to-string
 * converters when binding, and NotificationQuery calls the parsing ones when mapping rows. Both
 * sides use the exact constant names, so a value round-trips unchanged.
 */
package app.notification;

import androidx.room.RoomDatabase;

import adapters.QuestionInsertAdapter;

public final class NotificationDao {
    public final RoomDatabase __db;
    public final NotificationWriteAdapter deleteAdapter;
    public final QuestionInsertAdapter insertionAdapter;
    public final NotificationWriteAdapter updateAdapter;

    public NotificationDao(RoomDatabase roomDatabase) {
        super();

        this.__db = roomDatabase;
        this.insertionAdapter = new QuestionInsertAdapter(this, roomDatabase, 9);
        // Delete and update share one class: operation 0 selects the delete-by-key statement and 1
        // selects the full-row update, as createQuery there shows.
        this.deleteAdapter = new NotificationWriteAdapter(this, roomDatabase, 0);
        this.updateAdapter = new NotificationWriteAdapter(this, roomDatabase, 1);
    }

    public static String notificationStateToString(NotificationDao notificationDao, NotificationState notificationState) {
        // Dereferences the dao only so that a null dao throws NullPointerException; the instance
        // is otherwise unused, as in the other two to-string converters.
        notificationDao.getClass();
        // Null maps to null, though the write adapter checks for null itself before calling.
        if (notificationState == null) {
            return null;
        }
        switch (notificationState) {
            case Unread:
                return "Unread";
            case Read:
                return "Read";
            default:
                // Reached only if a constant is added to the enum without a case here.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + notificationState);
        }
    }

    public static String notificationTypeToString(NotificationDao notificationDao, NotificationType notificationType) {
        notificationDao.getClass();
        if (notificationType == null) {
            return null;
        }
        switch (notificationType) {
            case WebView:
                return "WebView";
            case Unknown:
                return "Unknown";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + notificationType);
        }
    }

    public static String notificationSourceToString(NotificationDao notificationDao, NotificationChannel notificationChannel) {
        notificationDao.getClass();
        if (notificationChannel == null) {
            return null;
        }
        switch (notificationChannel) {
            case Pinpoint:
                return "Pinpoint";
            case Event:
                return "Event";
            case NotificationList:
                return "NotificationList";
            case Unknown:
                return "Unknown";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + notificationChannel);
        }
    }

    public static NotificationState toNotificationState(String str) {
        if (str == null) {
            return null;
        }
        // Matching is exact and case-sensitive. Any other text, such as a lowercase name, throws,
        // which aborts the whole read in NotificationQuery after its cursor is closed.
        if (str.equals("Unread")) {
            return NotificationState.Unread;
        }
        if (str.equals("Read")) {
            return NotificationState.Read;
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
    }

    public static NotificationType toNotificationType(String str) {
        if (str == null) {
            return null;
        }
        if (str.equals("WebView")) {
            return NotificationType.WebView;
        }
        if (str.equals("Unknown")) {
            return NotificationType.Unknown;
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
    }

    public static NotificationChannel toNotificationSource(String str) {
        if (str == null) {
            return null;
        }
        // String switch over the four stored names; null is handled above because switching on a
        // null string throws NullPointerException.
        switch (str) {
            case "Pinpoint":
                return NotificationChannel.Pinpoint;
            case "Event":
                return NotificationChannel.Event;
            case "NotificationList":
                return NotificationChannel.NotificationList;
            case "Unknown":
                return NotificationChannel.Unknown;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
        }
    }
}
