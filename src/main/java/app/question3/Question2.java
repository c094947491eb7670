/*
 * Immutable value that holds the fields of one question row, which the query, adapter and save
 * classes in this package read from and write to the questions table. The full constructor stores
 * all fourteen fields as given. The mask constructor fills the fields chosen by the mask with
 * defaults and always sets the three counters to 0. copy builds a new instance that mixes a
 * source's fields with the given values. equals and hashCode both walk every field in declaration
 * order.
 */
package app.question3;

import com.google.android.gms.internal.ads.o8_2;

import java.time.Instant;
import java.util.UUID;

/**
 * All fields are public and final, so an instance never changes after construction; to change a
 * value, build a new instance, for example with copy.
 */
public final class Question2 {

    public final long questionId;

    /**
     * The mask constructor sets this to Instant.now().toEpochMilli() when bit 0x2 is set, so in
     * that case it holds milliseconds since the epoch.
     */
    public final long updatedAt;

    public final String title;
    
    public final float orderQuestion;

    public final boolean fairQuestion;

    /**
     * Nullable: the mask constructor defaults it to null, hashCode adds 0 for null, and the update
     * adapter binds SQL NULL.
     */
    public final UUID shareId;
    
    /**
     * Defaults to 3.0F under bit 0x40 of the mask constructor.
     */
    public final float drawsDuration;

    /**
     * Defaults to a fresh random UUID under bit 0x80. copy never replaces it, so a copy always
     * keeps its source's uuid.
     */
    public final UUID uuid;
    
    /**
     * Nullable in the same way as shareId: defaults to null under bit 0x100, and both hashCode and
     * binding handle null.
     */
    public final UUID subscriptionUuid;

    public final boolean isOwner;
    public final boolean enableNotification;
    /**
     * The three counters are always 0 when the mask constructor is used. Only the full constructor
     * and copy give them other values.
     */
    public final int nbBadge;
    public final int nbSubscribers;
    public final int nbNewSubscribers;

    /**
     * Stores each argument as given, with no checks, so a null title or uuid is accepted here.
     */
    public Question2(long questionId, long updatedAt, String title, float orderQuestion, boolean fairQuestion,
                     UUID shareId,
                     float drawsDuration, UUID uuid, UUID subscriptionUuid, boolean isOwner,boolean enableNotification,int nbBadge,int nbSubscribers, int nbNewSubscribers) {
        this.questionId = questionId;
        this.updatedAt = updatedAt;
        this.title = title;
        this.orderQuestion = orderQuestion;
        this.fairQuestion = fairQuestion;
        this.shareId = shareId;
        this.drawsDuration = drawsDuration;
        this.uuid = uuid;
        this.subscriptionUuid = subscriptionUuid;
        this.isOwner = isOwner;
        this.enableNotification = enableNotification;
        this.nbBadge = nbBadge;
        this.nbSubscribers = nbSubscribers;
        this.nbNewSubscribers = nbNewSubscribers;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public Question2(
        long questionId,
        long updatedAt,
        String title,
        float orderQuestion,
        boolean fairQuestion,
        UUID shareId,
        float drawsDuration,
        UUID uuid,
        UUID subscriptionUuid,
        boolean isOwner,
        boolean enableNotification,
        int mask
    ) {
        // Bits follow parameter order: 0x1 questionId, 0x2 updatedAt, 0x4 title, 0x8
        // orderQuestion, 0x10 fairQuestion, 0x20 shareId, 0x40 drawsDuration, 0x80 uuid, 0x100
        // subscriptionUuid, 0x200 isOwner, 0x400 enableNotification. Example: mask 0x82 keeps the
        // passed questionId and title, but uses the current time for updatedAt and a new random
        // uuid.
        this(
            (mask & 1) != 0 ? 0L : questionId,
            (mask & 2) != 0 ? Instant.now().toEpochMilli() : updatedAt,
            (mask & 4) != 0 ? "" : title,
            (mask & 8) != 0 ? 0.0F : orderQuestion,
            (mask & 0x10) != 0 ? true : fairQuestion,
            (mask & 0x20) != 0 ? null : shareId,
            (mask & 0x40) != 0 ? 3.0F : drawsDuration,
            (mask & 0x80) != 0 ? UUID.randomUUID() : uuid,
            (mask & 0x100) != 0 ? null : subscriptionUuid,
            (mask & 0x200) != 0 ? true : isOwner,
            (mask & 0x400) != 0 ? true : enableNotification,
            0,
            0,
            0
        );
    }

    // --- toString
    @Override
    public String toString() {
        // The output is labelled "Question(" and lists all fourteen fields in declaration order.
        return "Question(questionId=" + this.questionId + ", updatedAt=" + this.updatedAt + ", title=" + this.title + ", orderQuestion=" + this.orderQuestion + ", fairQuestion=" + this.fairQuestion + ", shareId=" + this.shareId + ", drawsDuration=" + this.drawsDuration + ", uuid=" + this.uuid + ", subscriptionUuid=" + this.subscriptionUuid + ", isOwner=" + this.isOwner + ", enableNotification=" + this.enableNotification + ", nbBadge=" + this.nbBadge + ", nbSubscribers=" + this.nbSubscribers + ", nbNewSubscribers=" + this.nbNewSubscribers + ")";
    }

    // --- hashCode
    @Override
    public int hashCode() {
        // Fields are folded in declaration order with multiplier 31 so the result agrees with
        // equals. Booleans add 1 or 0, shareId and subscriptionUuid add 0 when null, and title and
        // uuid are hashed directly.
        int result = Long.hashCode(this.questionId);
        result = (((result * 31 + Long.hashCode(this.updatedAt)) * 31 + this.title.hashCode()) * 31 + Float.hashCode(this.orderQuestion)) * 31;
        result = (result + (this.fairQuestion ? 1 : 0)) * 31;
        result = (result + (this.shareId == null ? 0 : this.shareId.hashCode())) * 31;
        result = ((result + Float.hashCode(this.drawsDuration)) * 31 + this.uuid.hashCode()) * 31;
        result = (result + (this.subscriptionUuid == null ? 0 : this.subscriptionUuid.hashCode())) * 31;
        result = (result + (this.isOwner ? 1 : 0)) * 31;
        result += this.enableNotification ? 1 : 0;
        result = ((result * 31 + Integer.hashCode(this.nbBadge)) * 31 + Integer.hashCode(this.nbSubscribers)) * 31 + Integer.hashCode(this.nbNewSubscribers);
        return result;
    }

    // --- equals
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also returns false for null, so equals(null) is false.
        if (!(other instanceof Question2)) return false;

        Question2 o = (Question2) other;

        if (this.questionId != o.questionId) return false;
        if (this.updatedAt != o.updatedAt) return false;
        if (!o8_2.c(this.title, o.title)) return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // the Float.hashCode values used in hashCode.
        if (Float.compare(this.orderQuestion, o.orderQuestion) != 0) return false;
        if (this.fairQuestion != o.fairQuestion) return false;
        if (!o8_2.c(this.shareId, o.shareId)) return false;
        if (Float.compare(this.drawsDuration, o.drawsDuration) != 0) return false;
        if (!o8_2.c(this.uuid, o.uuid)) return false;
        if (!o8_2.c(this.subscriptionUuid, o.subscriptionUuid)) return false;
        if (this.isOwner != o.isOwner) return false;
        if (this.enableNotification != o.enableNotification) return false;
        if (this.nbBadge != o.nbBadge) return false;
        if (this.nbSubscribers != o.nbSubscribers) return false;
        if (this.nbNewSubscribers != o.nbNewSubscribers) return false;

        return true;
    }

    // ===== copy with default arguments; set bits of mask keep the source's values =====
    public static Question2 copy(
        Question2 source,
        long questionId,
        long updatedAt,
        String title,
        float orderQuestion,
        boolean fairQuestion,
        UUID shareId,
        float drawsDuration,
        UUID subscriptionUuid,
        boolean isOwner,
        boolean enableNotification,
        int nbBadge,
        int nbSubscribers,
        int nbNewSubscribers,
        int mask
    ) {
        // Here a set bit keeps the source's value, which is the reverse of the mask constructor,
        // where a set bit picks the default. Example: mask 0x6 takes updatedAt and title from
        // source and every other field from the arguments.
        long nextQuestionId = (mask & 1) != 0 ? source.questionId : questionId;
        long nextUpdatedAt = (mask & 2) != 0 ? source.updatedAt : updatedAt;
        String nextTitle = (mask & 4) != 0 ? source.title : title;
        float nextOrderQuestion = (mask & 8) != 0 ? source.orderQuestion : orderQuestion;
        boolean nextFairQuestion = (mask & 0x10) != 0 ? source.fairQuestion : fairQuestion;
        UUID nextShareId = (mask & 0x20) != 0 ? source.shareId : shareId;
        float nextDrawsDuration = (mask & 0x40) != 0 ? source.drawsDuration : drawsDuration;
        // uuid has no parameter and bit 0x80 selects nothing here, so the copy always takes the
        // source's uuid. Because of this read, source must be non-null whatever mask holds.
        UUID nextUuid = source.uuid;
        UUID nextSubscriptionUuid = (mask & 0x100) != 0 ? source.subscriptionUuid : subscriptionUuid;
        boolean nextIsOwner = (mask & 0x200) != 0 ? source.isOwner : isOwner;
        boolean nextEnableNotification = (mask & 0x400) != 0 ? source.enableNotification : enableNotification;
        // The counters use bits 0x800, 0x1000 and 0x2000, which lie beyond the mask constructor's
        // range.
        int nextNbBadge = (mask & 0x800) != 0 ? source.nbBadge : nbBadge;
        int nextNbSubscribers = (mask & 0x1000) != 0 ? source.nbSubscribers : nbSubscribers;
        int nextNbNewSubscribers = (mask & 0x2000) != 0 ? source.nbNewSubscribers : nbNewSubscribers;
        return new Question2(
            nextQuestionId,
            nextUpdatedAt,
            nextTitle,
            nextOrderQuestion,
            nextFairQuestion,
            nextShareId,
            nextDrawsDuration,
            nextUuid,
            nextSubscriptionUuid,
            nextIsOwner,
            nextEnableNotification,
            nextNbBadge,
            nextNbSubscribers,
            nextNbNewSubscribers
        );
    }
}
