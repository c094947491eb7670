// Stand-in for an R8-merged helper class: o is Room's CursorUtil.getColumnIndexOrThrow, b is the
// outlined step of a Kotlin data class hashCode over a String field.
package app.util3;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class f_2 {
    private f_2() {
    }

    public static int o(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static int b(String value, int result, int multiplier) {
        return (result + value.hashCode()) * multiplier;
    }
}
