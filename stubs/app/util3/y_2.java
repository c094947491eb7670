// Stand-in for an R8-merged helper class: q hands on to Room's androidx.room.util.DBUtil.query.
package app.util3;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class y_2 {
    private y_2() {
    }

    public static Cursor q(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy) {
        return DBUtil.query(db, query, maybeCopy, null);
    }
}
