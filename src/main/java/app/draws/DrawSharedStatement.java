package app.draws;

import com.google.android.gms.internal.ads.r61;

import persistence.RoomDatabase;

public final class DrawSharedStatement extends r61 {
    public final int mode;

    public DrawSharedStatement(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    public final String b() {
        switch (mode) {
            case 0:
                return "DELETE from draws WHERE drawId = ?";
            case 1:
                return "DELETE from drawsbatch WHERE drawBatchId = ?";
            case 2:
                return "UPDATE Draws SET uiRefresh = 1 WHERE uiRefresh = 0";
            default:
                return "UPDATE drawsbatch SET uiRefresh = 1 WHERE uiRefresh = 0";
        }
    }
}
