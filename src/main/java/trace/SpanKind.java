/*
 * Three span kinds. getEntries returns $ENTRIES, which is built once from values() when the class
 * initializes.
 */
package trace;

import com.google.android.gms.internal.ads.jr0;

public enum SpanKind {
    INTERNAL,
    CLIENT,
    SERVER;

    private static final enums.EnumEntries $ENTRIES = jr0.Y(values());

    public static enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
