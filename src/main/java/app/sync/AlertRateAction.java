/*
 * Lists rate-alert outcomes: now, later, never, bug, and two cron triggers.
 */
package app.sync;

public enum AlertRateAction {

    alert_rate_button_now,
    alert_rate_button_later,
    alert_rate_button_never,
    alert_rate_button_bug,
    alert_rate_cron_new_draw,
    alert_rate_cron_fail,

}
