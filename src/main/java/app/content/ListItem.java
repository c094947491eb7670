package app.content;

import app.diagnostics.QueryFormatter;
import app.grid.MessageFormatter;

import com.google.android.gms.internal.ads.o8_2;

/**
 * A list element.
 *
 * @property id The element id as a key
 * @property title The element title
 * @property containText The element description text
 * @property isSelectable Whether element can be selected or not
 * @property contactId The contact id of the element
 * @property isOwner Whether the list is owned or not
 * @property nbBadge The badge count of the element
 * @property isShare Whether the list is shared or not
 * @property nbNewSubscribers The number of new subscribers
 */
public final class ListItem {
    public final boolean isSelectable;
    public final long id;
    public final String title;
    public final String containText;
    public final long contactId;
    public final boolean isOwner;
    public final int nbBadge;
    public final boolean isShare;
    public final int nbNewSubscribers;

    // Each set bit of defaultsMask replaces the matching optional argument with its default value.
    public ListItem(long id, String title, String containText, boolean isSelectable, long contactId, boolean isOwner, int nbBadge, boolean isShare, int nbNewSubscribers, int defaultsMask) {
        this.id = id;
        this.title = title;
        this.containText = containText;
        // Bits 1, 2 and 4 are never read, since id, title and containText have no default. Mask 72
        // (8 | 64) forces isSelectable to true and nbBadge to 0 and keeps every other passed
        // value.
        this.isSelectable = (defaultsMask & 8) != 0 ? true : isSelectable;
        this.contactId = (defaultsMask & 16) != 0 ? 0L : contactId;
        this.isOwner = (defaultsMask & 32) != 0 ? true : isOwner;
        this.nbBadge = (defaultsMask & 64) != 0 ? 0 : nbBadge;
        this.isShare = (defaultsMask & 128) != 0 ? false : isShare;
        this.nbNewSubscribers = (defaultsMask & 256) != 0 ? 0 : nbNewSubscribers;
    }

    /**
     * Compares every field, with title and containText going through o8_2.c (areEqual). A field added
     * here must also go into hashCode in the same order.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListItem)) {
            return false;
        }
        ListItem listItem = (ListItem) other;
        if (this.id != listItem.id) {
            return false;
        }
        if (!o8_2.c(this.title, listItem.title)) {
            return false;
        }
        if (!o8_2.c(this.containText, listItem.containText)) {
            return false;
        }
        if (this.isSelectable != listItem.isSelectable) {
            return false;
        }
        if (this.contactId != listItem.contactId) {
            return false;
        }
        if (this.isOwner != listItem.isOwner) {
            return false;
        }
        if (this.nbBadge != listItem.nbBadge) {
            return false;
        }
        return this.isShare == listItem.isShare && this.nbNewSubscribers == listItem.nbNewSubscribers;
    }

    @Override
    public final int hashCode() {
        // Each step folds one more field into the running value and multiplies by 31, in the same
        // order equals uses; booleans add 1 or 0.
        int hashCode = Long.hashCode(this.id) * 31;
        int titleHash = QueryFormatter.combineString(this.title, hashCode, 31);
        int containHash = QueryFormatter.combineString(this.containText, titleHash, 31);
        int selectableHash = (containHash + (this.isSelectable ? 1 : 0)) * 31;
        int contactHash = MessageFormatter.combineLong(this.contactId, selectableHash, 31);
        int ownerHash = (contactHash + (this.isOwner ? 1 : 0)) * 31;
        int badgeHash = (ownerHash + Integer.hashCode(this.nbBadge)) * 31;
        int shareHash = (badgeHash + (this.isShare ? 1 : 0)) * 31;
        return Integer.hashCode(this.nbNewSubscribers) + shareHash;
    }

    @Override
    public final String toString() {
        // The log text labels id as key and containText as contain, so log searches must use those
        // names.
        StringBuilder sb = new StringBuilder("ListItemElm(key=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", contain=");
        sb.append(this.containText);
        sb.append(", isSelectable=");
        sb.append(this.isSelectable);
        sb.append(", contactId=");
        sb.append(this.contactId);
        sb.append(", isOwner=");
        sb.append(this.isOwner);
        sb.append(", nbBadge=");
        sb.append(this.nbBadge);
        sb.append(", isShare=");
        sb.append(this.isShare);
        sb.append(", nbNewSubscribers=");
        sb.append(this.nbNewSubscribers);
        sb.append(")");
        return sb.toString();
    }
}
