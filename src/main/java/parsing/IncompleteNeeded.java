/*
 * Parse state carrying a count, which prints as incomplete input needed (n).
 */
package parsing;

import parser.ParseState;

public final class IncompleteNeeded extends ParseState {
   public final int count;

   public IncompleteNeeded(int count) {
      this.count = count;
   }

   /**
    * Equality and hash depend on count alone, so two instances built with 3 are equal and both
    * hash to 3.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof IncompleteNeeded)) return false;
      IncompleteNeeded that = (IncompleteNeeded) other;
      return this.count == that.count;
   }

   @Override
   public int hashCode() {
      return Integer.hashCode(count);
   }

   @Override
   public String toString() {
      return "incomplete input needed (" + count + ')';
   }
}
