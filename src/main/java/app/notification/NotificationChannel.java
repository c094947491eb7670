package app.notification;

/**
 * Where a notification came from; persisted by constant name through NotificationDao.
 */
public enum NotificationChannel {
    Pinpoint,
    Event,
    NotificationList,
    Unknown
}
