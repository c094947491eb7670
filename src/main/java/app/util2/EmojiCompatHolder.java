/*
 * Keeps one process-wide emoji object, which is created on the first request and returned by every
 * later call to get.
 */
package app.util2;

import android.content.Context;

import androidx.emoji2.text.o_2;

public final class EmojiCompatHolder {
    public static final EmojiCompatHolder INSTANCE;
    public o_2 emojiCompat;

    static {
        EmojiCompatHolder holder = new EmojiCompatHolder();
        holder.emojiCompat = null;
        INSTANCE = holder;
    }

    // Lazily creates the shared instance, preferring the application context.
    public static o_2 get(Context context) {
        EmojiCompatHolder holder = INSTANCE;
        o_2 result;
        // Locking on the holder makes the null check and the creation one step, so concurrent
        // first calls build only one instance.
        synchronized (holder) {
            if (holder.emojiCompat == null) {
                // The application context is used so that the cached object does not keep an
                // activity alive.
                Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                holder.emojiCompat = new o_2(applicationContext, 0);
            }
            result = holder.emojiCompat;
        }
        return result;
    }
}
