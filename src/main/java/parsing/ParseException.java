/*
 * Parse error whose message joins the input, position and reason; input 12x, pos 2 and message bad
 * digit give parse `12x`: error at 2: bad digit.
 */
package parsing;

import com.google.android.gms.internal.ads.o8_2;

import errors.ParsingException;

public class ParseException extends ParsingException {
   public ParseException(String input, int pos, String message) {
      super("parse `" + input + "`: error at " + pos + ": " + message);
      o8_2.j(input, "input");
      o8_2.j(message, "message");
   }
}
