/*
 * Immutable item record with value equality. One constructor stores all eight fields, a second
 * fills chosen fields with defaults picked by a bit mask, and copy$default builds a changed copy
 * of an existing item. equals and hashCode walk the same eight fields in the same order.
 */
package items;

import com.google.android.gms.internal.ads.o8_2;

import java.time.Instant;
import java.util.UUID;

public final class Item2 {
   public final long itemId;
   public final long updatedAt;
   public final long questionId;
   public final String title;
   public final float orderItem;
   public final boolean disabled;
   public final UUID uuid;
   /**
    * The only nullable field; a null value is stored as is and adds 0 to the hash.
    */
   public final Long contactId;

   public Item2(long itemId, long updatedAt, long questionId, String title,
   float orderItem, boolean disabled, UUID uuid, Long contactId) {
      // title and uuid are the two reference arguments passed to o8_2.j before any field is set;
      // contactId is not passed.
      o8_2.j(title, "title");
      o8_2.j(uuid, "uuid");
      this.itemId = itemId;
      this.updatedAt = updatedAt;
      this.questionId = questionId;
      this.title = title;
      this.orderItem = orderItem;
      this.disabled = disabled;
      this.uuid = uuid;
      this.contactId = contactId;
   }

   // each set bit in mask replaces the matching argument with its default value
   public Item2(long itemId, long updatedAt, long questionId, String title, float orderItem,
   boolean disabled, UUID uuid, Long contactId, int mask) {
      // Bits by argument position: 1 sets itemId to 0, 2 sets updatedAt to the current epoch
      // milliseconds, 4 sets questionId to 0, 8 sets title to an empty string, 16 sets orderItem
      // to 0, 32 sets disabled to false, 64 sets uuid to a fresh random UUID, and 128 sets
      // contactId to null. For example, mask 66 keeps the passed values except updatedAt, which
      // becomes now, and uuid, which becomes a new random one.
      this(((mask & 1) != 0) ? 0L : itemId, ((mask & 2) != 0) ? Instant.now().toEpochMilli() : updatedAt, ((mask & 4) != 0) ? 0L : questionId, ((mask & 8) != 0) ?
            "" : title, ((mask & 16) != 0) ? 0.0F : orderItem, ((mask & 32) != 0) ? false :
            disabled, ((mask & 64) != 0) ? UUID.randomUUID() : uuid, ((mask & 128) != 0) ?
            (Long) null : contactId);
   }

   /**
    * Each set bit in mask takes that field from item instead of from the argument, with the same
    * bit numbering as the mask constructor. For example, mask 247 (every bit except 8) yields a
    * copy of item that differs only in its title.
    */
   public static Item2 copy$default(Item2 item, long itemId, long updatedAt, long questionId,
   String title, float orderItem, boolean disabled, UUID uuid, int mask) {
      if ((mask & 1) != 0) {
         itemId = item.itemId;
      }

      if ((mask & 2) != 0) {
         updatedAt = item.updatedAt;
      }

      if ((mask & 4) != 0) {
         questionId = item.questionId;
      }

      if ((mask & 8) != 0) {
         title = item.title;
      }

      if ((mask & 16) != 0) {
         orderItem = item.orderItem;
      }

      if ((mask & 32) != 0) {
         disabled = item.disabled;
      }

      if ((mask & 64) != 0) {
         uuid = item.uuid;
      }

      // contactId has no argument: it is kept only when its bit is set, otherwise cleared
      Long contactId = ((mask & 128) != 0) ? item.contactId : null;

      o8_2.j(title, "title");
      o8_2.j(uuid, "uuid");
      return new Item2(itemId, updatedAt, questionId, title, orderItem, disabled, uuid, contactId);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Item2)) {
         return false;
      } else {
         Item2 that = (Item2)other;
         if (this.itemId != that.itemId) {
            return false;
         } else if (this.updatedAt != that.updatedAt) {
            return false;
         } else if (this.questionId != that.questionId) {
            return false;
         } else if (!o8_2.c(this.title, that.title)) {
            return false;
         } else if (Float.compare(this.orderItem, that.orderItem) != 0) {
            return false;
         } else if (this.disabled != that.disabled) {
            return false;
         } else if (!o8_2.c(this.uuid, that.uuid)) {
            return false;
         } else if (!o8_2.c(this.contactId, that.contactId)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Each field is folded in with multiplier 31, in the order equals checks them; title and
      // uuid are dereferenced directly.
      int hash = Long.hashCode(this.itemId);
      hash = 31 * hash + Long.hashCode(this.updatedAt);
      hash = 31 * hash + Long.hashCode(this.questionId);
      hash = 31 * hash + this.title.hashCode();
      hash = 31 * hash + Float.hashCode(this.orderItem);
      hash = 31 * hash + (this.disabled ? 1 : 0);
      hash = 31 * hash + this.uuid.hashCode();
      Long contact = this.contactId;
      return 31 * hash + (contact == null ? 0 : contact.hashCode());
   }

   @Override
   public String toString() {
      // The printed label is Item, not the class name.
      return "Item(itemId=" + this.itemId + ", updatedAt=" + this.updatedAt + ", questionId=" +
            this.questionId + ", title=" + this.title + ", orderItem=" + this.orderItem +
            ", disabled=" + this.disabled + ", uuid=" + this.uuid + ", contactId=" +
            this.contactId + ")";
   }
}
