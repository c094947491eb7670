/*
 * Immutable value for one row of the contacts table: two numeric ids, an external id, a deleted
 * flag, name, phone, email and a date. The constructor passes each of the four strings, with its
 * field name, to o8_2.j before storing anything. copy builds a new instance field by field from a
 * bit mask. equals, hashCode and toString each walk the eight fields in declaration order.
 * ContactDeleteOrUpdateAdapter binds these fields into SQL, and QueryCallable kind 0 builds them
 * from cursor rows.
 */
package app.contacts;

import com.google.android.gms.internal.ads.o8_2;

public final class Contact {
    /**
     * Primary key of the row; the adapter's DELETE and UPDATE both use it in their WHERE clause.
     */
    public final long contactId;
    public final long userId;
    public final String contactExternalId;
    /**
     * Persisted as 1 or 0 and read back as true for any nonzero value.
     */
    public final boolean deleted;
    public final String displayName;
    public final String phone;
    public final String email;
    public final long date;

    public Contact(long contactId, long userId, String contactExternalId, boolean deleted, String displayName, String phone, String email, long date) {
        o8_2.j(contactExternalId, "contactExternalId");
        o8_2.j(displayName, "displayName");
        o8_2.j(phone, "phone");
        o8_2.j(email, "email");
        this.contactId = contactId;
        this.userId = userId;
        this.contactExternalId = contactExternalId;
        this.deleted = deleted;
        this.displayName = displayName;
        this.phone = phone;
        this.email = email;
        this.date = date;
    }

    // Each set bit of mask keeps that field from the given contact instead of the argument (or default).
    public static Contact copy(Contact contact, boolean deleted, String displayName, String phone, String email, long date, int mask) {
        // contactId and userId have no parameters, so a cleared bit 1 or 2 yields 0. Example: mask
        // 7 keeps contactId, userId and contactExternalId from contact and takes the other five
        // values from the arguments; mask 0 gives both ids 0 and an empty external id.
        long contactId = 0;
        if ((mask & 1) != 0) {
            contactId = contact.contactId;
        }

        long userId = 0;
        if ((mask & 2) != 0) {
            userId = contact.userId;
        }

        String contactExternalId;
        // With bit 4 cleared, contactExternalId is the empty string, as it has no argument either.
        if ((mask & 4) != 0) {
            contactExternalId = contact.contactExternalId;
        } else {
            contactExternalId = "";
        }

        boolean newDeleted;
        if ((mask & 8) != 0) {
            newDeleted = contact.deleted;
        } else {
            newDeleted = deleted;
        }

        String newDisplayName;
        if ((mask & 16) != 0) {
            newDisplayName = contact.displayName;
        } else {
            newDisplayName = displayName;
        }

        String newPhone;
        if ((mask & 32) != 0) {
            newPhone = contact.phone;
        } else {
            newPhone = phone;
        }

        String newEmail;
        if ((mask & 64) != 0) {
            newEmail = contact.email;
        } else {
            newEmail = email;
        }

        long newDate;
        if ((mask & 128) != 0) {
            newDate = contact.date;
        } else {
            newDate = date;
        }

        // Dereferences contact, so a null contact throws NullPointerException here even when mask
        // read none of its fields.
        contact.getClass();
        o8_2.j(contactExternalId, "contactExternalId");
        o8_2.j(newDisplayName, "displayName");
        o8_2.j(newPhone, "phone");
        o8_2.j(newEmail, "email");
        return new Contact(contactId, userId, contactExternalId, newDeleted, newDisplayName, newPhone, newEmail, newDate);
    }

    /**
     * Primitives compare with == and strings through o8_2.c; the first differing field returns
     * false, and an object of another class is never equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Contact)) {
            return false;
        } else {
            Contact contact = (Contact)other;
            if (this.contactId != contact.contactId) {
                return false;
            } else if (this.userId != contact.userId) {
                return false;
            } else if (!o8_2.c(this.contactExternalId, contact.contactExternalId)) {
                return false;
            } else if (this.deleted != contact.deleted) {
                return false;
            } else if (!o8_2.c(this.displayName, contact.displayName)) {
                return false;
            } else if (!o8_2.c(this.phone, contact.phone)) {
                return false;
            } else if (!o8_2.c(this.email, contact.email)) {
                return false;
            } else {
                return this.date == contact.date;
            }
        }
    }

    /**
     * Folds the same eight fields as equals with multiplier 31, so equal contacts hash alike;
     * partial holds the two ids, result is reused for contactExternalId's hash, and deleted adds 1
     * or 0.
     */
    public int hashCode() {
        int result = Long.hashCode(this.contactId);
        int partial = result * 31 + Long.hashCode(this.userId);
        result = this.contactExternalId.hashCode();
        int deletedHash = this.deleted ? 1 : 0;
        result = ((partial * 31 + result) * 31 + deletedHash) * 31 + this.displayName.hashCode();
        result = (result * 31 + this.phone.hashCode()) * 31 + this.email.hashCode();
        return result * 31 + Long.hashCode(this.date);
    }

    /**
     * Produces text such as Contact(contactId=1, userId=2, contactExternalId=x, deleted=false,
     * ...), with a null string appended as null.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("Contact(contactId=");
        builder.append(this.contactId);
        builder.append(", userId=");
        builder.append(this.userId);
        builder.append(", contactExternalId=");
        builder.append(this.contactExternalId);
        builder.append(", deleted=");
        builder.append(this.deleted);
        builder.append(", displayName=");
        builder.append(this.displayName);
        builder.append(", phone=");
        builder.append(this.phone);
        builder.append(", email=");
        builder.append(this.email);
        builder.append(", date=");
        builder.append(this.date);
        builder.append(")");
        return builder.toString();
    }
}
