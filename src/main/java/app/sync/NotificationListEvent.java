/*
 * Five lowercase event constants for the notification list, with no fields or methods.
 */
package app.sync;

public enum NotificationListEvent {
    notification_list_open,
    notification_list_delete,
    notification_list_close,
    notification_list_webview_deeplink_open,
    notification_list_deeplink_not_supported,
}
