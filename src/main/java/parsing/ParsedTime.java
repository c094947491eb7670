/*
 * Plain holder for a time of day with nanoseconds and an offset in seconds, compared field by
 * field; the constructor stores the values without range checks.
 */
package parsing;

public final class ParsedTime {
   public final int hour, minute, second, nanos, offsetSeconds;

   public ParsedTime(int hour, int minute, int second, int nanos, int offsetSeconds) {
      this.hour = hour;
      this.minute = minute;
      this.second = second;
      this.nanos = nanos;
      this.offsetSeconds = offsetSeconds;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof ParsedTime)) return false;
      ParsedTime that = (ParsedTime) other;
      if (this.hour != that.hour) return false;
      if (this.minute != that.minute) return false;
      if (this.second != that.second) return false;
      if (this.nanos != that.nanos) return false;
      if (this.offsetSeconds != that.offsetSeconds) return false;
      return true;
   }

   @Override
   public int hashCode() {
      // All five fields are folded in with multiplier 31 in declaration order. Hour 1 with
      // everything else 0 hashes to 31^4 = 923521, while minute 1 alone gives 29791.
      int _hash = Integer.hashCode(this.hour);
      _hash = 31 * _hash + Integer.hashCode(this.minute);
      _hash = 31 * _hash + Integer.hashCode(this.second);
      _hash = 31 * _hash + Integer.hashCode(this.nanos);
      _hash = 31 * _hash + Integer.hashCode(this.offsetSeconds);
      return _hash;
   }

   @Override
   public String toString() {
      // The labels are shortened to min, sec, ns and offsetSec.
      return "ParsedTime(hour=" + this.hour + ", min=" + this.minute + ", sec=" + this.second +
            ", ns=" + this.nanos + ", offsetSec=" + this.offsetSeconds + ')';
   }
}
