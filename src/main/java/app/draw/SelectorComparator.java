/*
 * Implements Comparator with two modes chosen at construction: mode 0 wraps a two-argument
 * function returning a Number, and any other mode takes an array of one-argument selectors and
 * compares key by key. The argument's type must match the mode, or compare throws
 * ClassCastException.
 */
package app.draw;

import com.google.android.gms.internal.ads.o8_2;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectorComparator implements Comparator {
    public final int mode;
    public final Object argument;

    public SelectorComparator(int mode, Object argument) {
        this.mode = mode;
        this.argument = argument;
    }

    @Override
    public final int compare(Object first, Object second) {
        int mode = this.mode;
        Object argument = this.argument;
        // Mode 0 delegates to a comparison function; otherwise the selectors are compared in turn.
        switch (mode) {
            case 0:
                Function2 comparison = (Function2) argument;
                o8_2.j(comparison, "$tmp0");
                return ((Number) comparison.invoke(first, second)).intValue();
            default:
                Function1[] selectors = (Function1[]) argument;
                o8_2.j(selectors, "$selectors");
                int length = selectors.length;
                int result = 0;
                for (int index = 0; index < length; index++) {
                    Function1 selector = selectors[index];
                    // A tie moves on to the next selector: with selectors name then age, (Ann, 30)
                    // against (Ann, 25) ties on name and returns the positive age result.
                    // compareValues ranks null below any value.
                    result = ComparisonsKt.compareValues((Comparable) selector.invoke(first), (Comparable) selector.invoke(second));
                    if (result != 0) {
                        return result;
                    }
                }
                // An empty selector array returns 0, so every pair compares equal.
                return result;
        }
    }
}
