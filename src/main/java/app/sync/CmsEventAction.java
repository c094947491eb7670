/*
 * Lists five event action constants; any code using name() sees their spelling.
 */
package app.sync;

public enum CmsEventAction {
    event_carousel_open,
    event_deeplink_open,
    event_close,
    event_webview_deeplink_open,
    event_deeplink_not_supported
}
