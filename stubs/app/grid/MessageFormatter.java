// Stand-in for an R8-merged helper class: outlined steps of Kotlin data class hashCode and string
// concatenation, Room's StringUtil.newStringBuilder, and the execSQL runs of Room migrations.
package app.grid;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Hash helpers compute (result + Long or Float hashCode) * multiplier; execute runs statements in
 * order, and one that throws stops the rest.
 */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static StringBuilder createBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void execute(SupportSQLiteDatabase db, String... sql) {
        for (String statement : sql) {
            db.execSQL(statement);
        }
    }

    public static void execSql(SupportSQLiteDatabase db, String... sql) {
        execute(db, sql);
    }

    public static int combineLong(long value, int result, int multiplier) {
        return (result + Long.hashCode(value)) * multiplier;
    }

    public static int combine(long value, int result, int multiplier) {
        return combineLong(value, result, multiplier);
    }

    public static int hashLong(long value, int result, int multiplier) {
        return combineLong(value, result, multiplier);
    }

    public static int b(long value, int result, int multiplier) {
        return combineLong(value, result, multiplier);
    }

    public static int combineFloat(float value, int result, int multiplier) {
        return (result + Float.hashCode(value)) * multiplier;
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
