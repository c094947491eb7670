/*
 * Immutable notification record that the rest of the package writes to and reads from the
 * `notifications` table, one field per column. NotificationQuery builds instances through the
 * twelve-argument constructor when mapping rows. copy builds a changed instance from an existing
 * one, and the masked constructor fills chosen fields with defaults. equals, hashCode and toString
 * all cover the same twelve fields.
 */
package app.notification;

import com.google.android.gms.internal.ads.o8_2;

import java.time.Instant;

import app.diagnostics.QueryFormatter;
import app.grid.MessageFormatter;

public final class Notification {

    /**
     * Row key: NotificationWriteAdapter deletes and updates rows by matching this value against
     * the `notificationId` column.
     */
    public final long notificationId;
    public final String url;
    public final NotificationType type;
    public final long expiredDate;
    public final long date;
    public final String campaignId;
    public final NotificationChannel source;
    /**
     * Stored in the column named `id`, separate from the notificationId key; toString labels it id
     * to match that column.
     */
    public final String identifier;
    public final NotificationState notificationState;
    public final String title;
    public final String message;
    /**
     * Persisted as 1 or 0; reading back treats any nonzero value as true.
     */
    public final boolean isUrgent;

    public Notification(long notificationId, String url, NotificationType type, long expiredDate, long date, String campaignId, NotificationChannel source, String identifier, NotificationState notificationState, String title, String message, boolean isUrgent) {
        o8_2.j(type, "type");
        o8_2.j(source, "source");
        o8_2.j(identifier, "id");
        o8_2.j(notificationState, "notificationState");
        o8_2.j(title, "title");
        o8_2.j(message, "message");
        this.notificationId = notificationId;
        this.url = url;
        this.type = type;
        this.expiredDate = expiredDate;
        this.date = date;
        this.campaignId = campaignId;
        this.source = source;
        this.identifier = identifier;
        this.notificationState = notificationState;
        this.title = title;
        this.message = message;
        this.isUrgent = isUrgent;
    }

    // Fields whose bit is set in mask keep the original notification's value.
    public static Notification copy(Notification notification, String url, NotificationType type, long expiredDate, long date, String campaignId, NotificationState notificationState, String title, String message, int mask) {
        // Bit 1 keeps the original key; when it is clear the key becomes 0, since copy has no key
        // parameter. Example: mask 1 | 64 | 128 = 193 keeps the key, source and identifier and
        // takes every other value from the arguments, with isUrgent false because bit 2048 is
        // clear.
        long newNotificationId = (mask & 1) != 0 ? notification.notificationId : 0L;
        String newUrl = (mask & 2) != 0 ? notification.url : url;
        NotificationType newType = (mask & 4) != 0 ? notification.type : type;
        long newExpiredDate = (mask & 8) != 0 ? notification.expiredDate : expiredDate;
        long newDate = (mask & 16) != 0 ? notification.date : date;
        String newCampaignId = (mask & 32) != 0 ? notification.campaignId : campaignId;
        NotificationChannel newSource = (mask & 64) != 0 ? notification.source : null;
        String newIdentifier = (mask & 128) != 0 ? notification.identifier : null;
        NotificationState newNotificationState = (mask & 256) != 0 ? notification.notificationState : notificationState;
        String newTitle = (mask & 512) != 0 ? notification.title : title;
        String newMessage = (mask & 1024) != 0 ? notification.message : message;
        boolean newIsUrgent = (mask & 2048) != 0 ? notification.isUrgent : false;
        o8_2.j(newType, "type");
        o8_2.j(newSource, "source");
        o8_2.j(newIdentifier, "id");
        o8_2.j(newNotificationState, "notificationState");
        o8_2.j(newTitle, "title");
        o8_2.j(newMessage, "message");
        return new Notification(newNotificationId, newUrl, newType, newExpiredDate, newDate, newCampaignId, newSource, newIdentifier, newNotificationState, newTitle, newMessage, newIsUrgent);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Notification)) {
            return false;
        }
        Notification notification = (Notification) other;
        // Primitives and enum fields compare with ==, and the reference-typed string fields go
        // through a shared helper; the key is compared first, so differing keys end the chain
        // before any string is examined.
        return this.notificationId == notification.notificationId && o8_2.c(this.url, notification.url) && this.type == notification.type && this.expiredDate == notification.expiredDate && this.date == notification.date && o8_2.c(this.campaignId, notification.campaignId) && this.source == notification.source && o8_2.c(this.identifier, notification.identifier) && this.notificationState == notification.notificationState && o8_2.c(this.title, notification.title) && o8_2.c(this.message, notification.message) && this.isUrgent == notification.isUrgent;
    }

    @Override
    public final int hashCode() {
        // Accumulates with the multiply-by-31 scheme over the same twelve fields that equals
        // checks, in declaration order, so equal instances hash alike. A null url or campaignId
        // contributes 0, and isUrgent adds 1 or 0 as the last step without a further multiply.
        int result = Long.hashCode(this.notificationId) * 31;
        String url = this.url;
        result = (result + (url == null ? 0 : url.hashCode())) * 31;
        result = (this.type.hashCode() + result) * 31;
        result = MessageFormatter.hashLong(this.expiredDate, result, 31);
        result = MessageFormatter.hashLong(this.date, result, 31);
        String campaignId = this.campaignId;
        result = (result + (campaignId != null ? campaignId.hashCode() : 0)) * 31;
        result = (this.source.hashCode() + result) * 31;
        result = QueryFormatter.hashString(this.identifier, result, 31);
        result = (this.notificationState.hashCode() + result) * 31;
        result = QueryFormatter.hashString(this.title, result, 31);
        result = QueryFormatter.hashString(this.message, result, 31);
        return result + (this.isUrgent ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "Notification(notificationId=" + this.notificationId + ", url=" + this.url + ", type=" + this.type + ", expiredDate=" + this.expiredDate + ", date=" + this.date + ", campaignId=" + this.campaignId + ", source=" + this.source + ", id=" + this.identifier + ", notificationState=" + this.notificationState + ", title=" + this.title + ", message=" + this.message + ", isUrgent=" + this.isUrgent + ')';
    }

    // Fields whose bit is set in mask take their default value.
    public Notification(long notificationId, String url, NotificationType type, long expiredDate, String campaignId, NotificationChannel source, String identifier, String title, String message, boolean isUrgent, int mask) {
        // Bits 16 and 256 have no matching parameter: when set they give the current
        // epoch-millisecond time and Unread. Example: mask 16 | 256 = 272 gives date = now, state
        // Unread and every other field from the arguments. Bit 8 set substitutes a fixed constant
        // expiry.
        this((mask & 1) != 0 ? 0L : notificationId, (mask & 2) != 0 ? null : url, (mask & 4) != 0 ? NotificationType.Unknown : type, (mask & 8) != 0 ? 253402254000000L : expiredDate, (mask & 16) != 0 ? Instant.now().toEpochMilli() : 0L, (mask & 32) != 0 ? null : campaignId, (mask & 64) != 0 ? NotificationChannel.Unknown : source, (mask & 128) != 0 ? "" : identifier, (mask & 256) != 0 ? NotificationState.Unread : null, (mask & 512) != 0 ? "" : title, (mask & 1024) != 0 ? "" : message, (mask & 2048) != 0 ? false : isUrgent);
    }
}
