/*
 * Holds one shared case-insensitive regex that matches numbers in scientific notation.
 */
package parsing;

import com.google.android.gms.internal.ads.o8_2;

import regex.Regex;
import regex.RegexOption;

import java.util.regex.Pattern;

public abstract class ScientificNotation {
   public static final Regex PATTERN;

   static {
      RegexOption option = RegexOption.IGNORE_CASE;
      o8_2.j(option, "option");
      int flags = option.getValue();
      // case-insensitive matching also turns on Unicode case folding (0x40)
      Pattern pattern = Pattern.compile("(-)?(\\d+(\\.(\\d+))?)E(-?\\d+)", (flags & 2) != 0 ? flags | 0x40 : flags);
      o8_2.i(pattern, "compile(...)");
      // Groups are 1 optional minus, 2 mantissa, 3 dot with fraction, 4 fraction digits and 5
      // signed exponent; -1.5e-3 yields -, 1.5, .5, 5 and -3.
      PATTERN = new Regex(pattern);
   }
}
