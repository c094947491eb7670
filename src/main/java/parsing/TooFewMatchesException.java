/*
 * Parse error that keeps the required and actual match counts as fields; the counts 2 and 1 give
 * the reason expected at least 2 matches of predicate; only matched 1.
 */
package parsing;

import com.google.android.gms.internal.ads.o8_2;

public final class TooFewMatchesException extends ParseException {
   public final int minMatches, matchCount;

   public TooFewMatchesException(String input, int pos, int minMatches, int matchCount) {
      super(input, pos, "expected at least " + minMatches + " matches of predicate; only matched " +
            matchCount);
      o8_2.j(input, "input");
      this.minMatches = minMatches;
      this.matchCount = matchCount;
   }
}
