/*
 * Enum constants naming campaign analytics events, spelled in lower snake case.
 */
package app.sync;

public enum CampaignEvent {
    campaign_notif,
    campaign_receive,
    campaign_view,
    campaign_close,
    campaign_webview_deeplink_open,
    campaign_deeplink_not_supported
}
