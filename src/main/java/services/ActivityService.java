package services;

import android.app.Activity;

/**
 * A service started with the current activity (app/draw/ActivityActionSuspend runs it in a
 * coroutine).
 */
public interface ActivityService {
    void start(Activity activity);
}
