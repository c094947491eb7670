/*
 * Read status of a notification, persisted as the constant's name.
 */
package app.notification;

public enum NotificationState {
    Read,
    Unread
}
