/*
 * Four data sources, exposed in declaration order through an entries object built once by jr0.Y
 * from values().
 */
package app.image;

import com.google.android.gms.internal.ads.jr0;

public enum DataSource {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK;

    private static final mi.a_2 $ENTRIES = jr0.Y(values());

    public static mi.a_2 getEntries() {
        return $ENTRIES;
    }
}
