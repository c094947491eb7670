/*
 * Plain year, month and day triple with value equality over all three fields; the constructor
 * makes no range checks, so any int is accepted.
 */
package parsing;

public final class ParsedDate {
   public final int year, month, day;

   public ParsedDate(int year, int month, int day) {
      this.year = year;
      this.month = month;
      this.day = day;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof ParsedDate)) return false;
      ParsedDate that = (ParsedDate) other;
      if (this.year != that.year) return false;
      if (this.month != that.month) return false;
      if (this.day != that.day) return false;
      return true;
   }

   @Override
   public int hashCode() {
      // Fields are folded in with multiplier 31: year 1, month 2, day 3 gives (1*31 + 2)*31 + 3 =
      // 1026.
      int _hash = Integer.hashCode(this.year);
      _hash = 31 * _hash + Integer.hashCode(this.month);
      _hash = 31 * _hash + Integer.hashCode(this.day);
      return _hash;
   }

   @Override
   public String toString() {
      return "ParsedDate(year=" + this.year + ", month=" + this.month + ", day=" + this.day + ')';
   }
}
