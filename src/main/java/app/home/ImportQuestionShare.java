/*
 * A value holder that pairs a share title with a share UUID, with equality, hashing and a text
 * form built from both fields.
 */
package app.home;

import com.google.android.gms.internal.ads.o8_2;

import java.util.UUID;

public final class ImportQuestionShare {
    public final String title;
    public final UUID shareId;

    public ImportQuestionShare(String title, UUID shareId) {
        // Only the title goes through o8_2.j before being stored. shareId has no such call, and
        // hashCode and toString both accept a null shareId.
        o8_2.j(title, "title");
        this.title = title;
        this.shareId = shareId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImportQuestionShare)) {
            return false;
        }
        ImportQuestionShare importQuestionShare = (ImportQuestionShare) obj;
        return o8_2.c(this.title, importQuestionShare.title) && o8_2.c(this.shareId, importQuestionShare.shareId);
    }

    public final int hashCode() {
        // Dereferences title, and a null shareId hashes as 0; the title-then-shareId order
        // mirrors equals.
        int hash = this.title.hashCode() * 31;
        return (this.shareId == null ? 0 : this.shareId.hashCode()) + hash;
    }

    public final String toString() {
        // A null shareId prints as the text null.
        return "ImportQuestionShare(title=" + this.title + ", shareId=" + this.shareId + ")";
    }
}
