/*
 * One shared Paint with flags 3, that is Paint.ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG.
 */
package app.image;

import android.graphics.Paint;

public abstract class ImageDefaults {
    public static final Paint paint = new Paint(3);
}
