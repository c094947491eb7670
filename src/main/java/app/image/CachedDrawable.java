/*
 * Pairs a drawable with a fromCache flag and gives the pair value equality: two instances are
 * equal when o8_2.c accepts their drawables and their flags match.
 */
package app.image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.ads.o8_2;

public final class CachedDrawable {
    public final Drawable drawable;
    public final boolean fromCache;

    public CachedDrawable(BitmapDrawable drawable, boolean fromCache) {
        this.drawable = drawable;
        this.fromCache = fromCache;
    }

    @Override
    public boolean equals(Object other) {
        boolean equal = false;
        if (this == other) {
            return true;
        }
        if (!(other instanceof CachedDrawable)) {
            return false;
        }
        CachedDrawable cachedDrawable = (CachedDrawable) other;
        if (o8_2.c(this.drawable, cachedDrawable.drawable) && this.fromCache == cachedDrawable.fromCache) {
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // The drawable must be non-null here; for example a drawable hash of 2 and fromCache true
        // give 2 * 31 + 1231 = 1293.
        return Boolean.hashCode(this.fromCache) + (this.drawable.hashCode() * 31);
    }
}
