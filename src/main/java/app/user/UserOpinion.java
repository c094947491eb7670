/*
 * Holds the three opinion fields of a user row, with equality, hashing and text output built from
 * all three. UserDao and UserRepository build one from the opinion_date, opinion_last_draw_id and
 * app_version columns.
 */
package app.user;

import com.google.android.gms.internal.ads.o8_2;

import app.grid.MessageFormatter;
import app.diagnostics.QueryFormatter;

public final class UserOpinion {
    public final long date;
    public final long lastDrawId;
    public final String appVersion;

    public UserOpinion(long date, long lastDrawId, String appVersion) {
        o8_2.j(appVersion, "appVersion");
        this.date = date;
        this.lastDrawId = lastDrawId;
        this.appVersion = appVersion;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserOpinion)) {
            return false;
        }
        UserOpinion other = (UserOpinion) obj;
        // The fields are compared in order (date, lastDrawId, then appVersion), stopping at the
        // first difference.
        if (this.date != other.date) {
            equal = false;
        } else if (this.lastDrawId != other.lastDrawId) {
            equal = false;
        } else if (!o8_2.c(this.appVersion, other.appVersion)) {
            equal = false;
        }
        return equal;
    }

    public final int hashCode() {
        // Uses the same three fields as equals, so equal opinions give equal hashes.
        return this.appVersion.hashCode() + MessageFormatter.b(this.lastDrawId, Long.hashCode(this.date) * 31, 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("UserOpinion(date=");
        builder.append(this.date);
        builder.append(", lastDrawId=");
        builder.append(this.lastDrawId);
        builder.append(", appVersion=");
        return QueryFormatter.r(builder, this.appVersion, ")");
    }

    /**
     * Sets both longs to 0.
     */
    public UserOpinion() {
        this(0, 0, "");
    }
}
