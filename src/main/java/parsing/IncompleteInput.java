/*
 * Stateless parse state shared through one INSTANCE; it prints as incomplete input.
 */
package parsing;

import parser.ParseState;

public final class IncompleteInput extends ParseState {
   public static final IncompleteInput INSTANCE = new IncompleteInput();

   @Override
   public String toString() {
      return "incomplete input";
   }
}
