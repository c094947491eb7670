/*
 * Pairs a position in the input with the value parsed there; two results are equal only when both
 * the position and the value match.
 */
package parsing;

import com.google.android.gms.internal.ads.o8_2;

public final class ParseResult {
   public final int pos;
   public final Object result;

   public ParseResult(int pos, Object result) {
      this.pos = pos;
      this.result = result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof ParseResult)) return false;
      ParseResult that = (ParseResult) other;
      if (this.pos != that.pos) return false;
      if (!o8_2.c(this.result, that.result)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      // The hash is 31 times the position hash plus the result hash, and a null result adds 0;
      // position 2 with a null result gives 62.
      int _hash = Integer.hashCode(this.pos);
      _hash = 31 * _hash + (this.result == null ? 0 : this.result.hashCode());
      return _hash;
   }

   @Override
   public String toString() {
      return "ParseResult(pos=" + this.pos + ", result=" + this.result + ")";
   }
}
