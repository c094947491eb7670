/*
 * Enum with one constant, notif_enable, and no fields or methods.
 */
package app.sync;

public enum NotificationFlag {
    notif_enable
}
