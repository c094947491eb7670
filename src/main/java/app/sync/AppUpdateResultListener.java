/*
 * Shared callback, exposed as the single instance update, that logs the outcome of an activity
 * result for an app update.
 */
package app.sync;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class AppUpdateResultListener implements ActivityResultCallback {
    public static final AppUpdateResultListener update = new AppUpdateResultListener();

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult appUpdateResult = (ActivityResult) result;
        Log.i("AppUpdateVersionService", "Permission : " + appUpdateResult);
        // -1 is Activity.RESULT_OK; any other code is logged as a cancel and returns early, while
        // OK is logged at error level.
        if (appUpdateResult.getResultCode() != -1) {
            Log.i("AppUpdateVersionService", "UPDATE CANCEL : " + appUpdateResult);
            return;
        }
        Log.e("AppUpdateVersionService", "UPDATE OK : " + appUpdateResult);
    }
}
