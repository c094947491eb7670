/*
 * Immutable value holding one CMS event: its id, start and end date strings, the minimum Android
 * app version as a double, a webview string, a language and its card. equals and hashCode both
 * cover all seven fields, so two events with the same data compare equal in sets and maps.
 */
package app.sync;

import com.google.android.gms.internal.ads.o8_2;

import app.diagnostics.QueryFormatter;

public final class CmsEvent {
    public final String id;
    public final String startDate;
    public final String endDate;
    /**
     * Stored as a double, so a version compares numerically, for example 2.5 < 2.10 is false
     * because 2.10 is 2.1.
     */
    public final double androidAppMinVersion;
    public final String webview;
    public final String lang;
    public final CmsEventCard cmsEventCard;

    public CmsEvent(String id, String startDate, String endDate, double androidAppMinVersion, String webview, String lang, CmsEventCard cmsEventCard) {
        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.androidAppMinVersion = androidAppMinVersion;
        this.webview = webview;
        this.lang = lang;
        this.cmsEventCard = cmsEventCard;
    }

    @Override
    public final boolean equals(Object obj) {
        // An identical reference skips every field check and returns true; otherwise fields are
        // compared one by one and the first mismatch returns false.
        if (this != obj) {
            if (!(obj instanceof CmsEvent)) {
                return false;
            }
            CmsEvent cmsEvent = (CmsEvent) obj;
            if (!o8_2.c(this.id, cmsEvent.id)) {
                return false;
            }
            if (!o8_2.c(this.startDate, cmsEvent.startDate)) {
                return false;
            }
            if (!o8_2.c(this.endDate, cmsEvent.endDate)) {
                return false;
            }
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
            // Double.hashCode.
            if (Double.compare(this.androidAppMinVersion, cmsEvent.androidAppMinVersion) != 0) {
                return false;
            }
            if (!o8_2.c(this.webview, cmsEvent.webview)) {
                return false;
            }
            if (!o8_2.c(this.lang, cmsEvent.lang)) {
                return false;
            }
            if (!o8_2.c(this.cmsEventCard, cmsEvent.cmsEventCard)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals with factor 31; id and cmsEventCard are
        // dereferenced directly, so either being null throws here.
        return this.cmsEventCard.hashCode() + QueryFormatter.combineString(this.lang, QueryFormatter.combineString(this.webview, (Double.hashCode(this.androidAppMinVersion) + QueryFormatter.combineString(this.endDate, QueryFormatter.combineString(this.startDate, this.id.hashCode() * 31, 31), 31)) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "CmsEvent(id=" + this.id + ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", androidAppMinVersion=" + this.androidAppMinVersion + ", webview=" + this.webview + ", lang=" + this.lang + ", cmsEventCard=" + this.cmsEventCard + ")";
    }
}
