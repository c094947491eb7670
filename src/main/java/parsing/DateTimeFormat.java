/*
 * Five date-time formats; the entries object is built once from values() at class load, and
 * getEntries returns that same object every time.
 */
package parsing;

import com.google.android.gms.internal.ads.jr0;

import enums.EnumEntries;

public enum DateTimeFormat {
   ISO_8601, ISO_8601_CONDENSED, ISO_8601_CONDENSED_DATE, RFC_5322, EPOCH_SECONDS;

   private static final EnumEntries<DateTimeFormat> $ENTRIES = jr0.Y(values());

   public static EnumEntries<DateTimeFormat> getEntries() {
      return $ENTRIES;
   }
}
