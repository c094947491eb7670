/*
 * Immutable holder of three strings (background, foreground and description) with field-wise
 * equals, hashCode and toString.
 */
package app.sync;

import app.diagnostics.QueryFormatter;
import kotlin.jvm.internal.Intrinsics;

public final class CmsEventCard {

    public final String background;

    public final String description;

    public final String foreground;

    public CmsEventCard(String background, String foreground, String description) {
        this.background = background;
        this.foreground = foreground;
        this.description = description;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CmsEventCard)) {
            return false;
        }
        CmsEventCard cmsEventCard = (CmsEventCard) other;
        // Each field is compared with the null-tolerant Intrinsics.areEqual, so two cards match
        // when all three strings are equal or both null.
        return Intrinsics.areEqual(this.background, cmsEventCard.background) && Intrinsics.areEqual(this.foreground, cmsEventCard.foreground) && Intrinsics.areEqual(this.description, cmsEventCard.description);
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on description and background directly, so hashing needs both to be
        // non-null even though equals accepts nulls.
        return this.description.hashCode() + QueryFormatter.combineString(this.foreground, this.background.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("CmsEventCard(background=");
        stringBuilder.append(this.background);
        stringBuilder.append(", foreground=");
        stringBuilder.append(this.foreground);
        stringBuilder.append(", description=");
        return QueryFormatter.r(stringBuilder, this.description, ")");
    }
}
