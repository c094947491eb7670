/*
 * Checks through the system NotificationManager whether the app may post notifications, and acts
 * on the answer. When notifications are enabled, requestNotificationPermission starts a
 * ReminderToggleCoroutine with true through jr0.D0 on the IO dispatcher. When they are disabled,
 * it launches the permission request through notificationPermissionLauncher.
 * syncNotificationEnabled starts a ReminderToggleCoroutine with the current state on every call
 * and returns that same state.
 */
package app.sync;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;

import app.service.AmplifyService;
import app.user.UserRepository;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;

/**
 * Checks whether notifications are enabled and requests the notification permission when they are not.
 */
public final class NotificationPermissionManager {

    public final UserRepository authService;
    public final AmplifyService amplifyService;
    public final AnalyticsService analyticsService;
    public final String notificationPermission;
    /**
     * The constructor does not set this, so it must be assigned before
     * requestNotificationPermission reaches its disabled branch, or that call throws.
     */
    public androidx.activity.result.ActivityResultLauncher notificationPermissionLauncher;

    public NotificationPermissionManager(UserRepository userRepository, AmplifyService amplifyService, AnalyticsService analyticsService)
    {
        o8_2.j(amplifyService, "amplifyService");
        o8_2.j(analyticsService, "analyticsService");
        authService = userRepository;
        this.amplifyService = amplifyService;
        this.analyticsService = analyticsService;
        // Below API 33 the POST_NOTIFICATIONS runtime permission does not exist, so the older
        // ACCESS_NOTIFICATION_POLICY string is used there.
        notificationPermission = Build.VERSION.SDK_INT < 33
                ? "android.permission.ACCESS_NOTIFICATION_POLICY"
                : "android.permission.POST_NOTIFICATIONS";
    }

    public final void requestNotificationPermission(Activity activity)
    {
        // The lazy wrapper is created and read within the same call, so the system service is
        // looked up again each time.
        if (((NotificationManager) LazyKt.lazy(() -> ContextCompat.getSystemService(activity, NotificationManager.class)).getValue()).areNotificationsEnabled()) {
            Log.i("", "Notification enable");
            jr0.D0(o8_2.a(Dispatchers.getIO()), null, null, (Function2) (scope, continuation) -> new ReminderToggleCoroutine(this, true).invoke((Continuation) continuation), 3);
        } else {
            Log.i("", "Notification disable display popup");
            androidx.activity.result.ActivityResultLauncher launcher = notificationPermissionLauncher;
            if (launcher == null) {
                o8_2.q("activityResultLauncherNotificationPermission");
                throw null;
            }
            // Only the request is launched here; its result goes to whatever callback was
            // registered with the launcher.
            launcher.launch(notificationPermission);
        }
    }

    public final boolean syncNotificationEnabled(Context context)
    {
        o8_2.j(context, "context");
        boolean areNotificationsEnabled = ((NotificationManager) LazyKt.lazy(() -> ContextCompat.getSystemService(context, NotificationManager.class))
                .getValue()).areNotificationsEnabled();
        // The value returned is the one read on the previous line, not anything the started
        // coroutine produces.
        jr0.D0(o8_2.a(Dispatchers.getIO()), null, null, (Function2) (scope, continuation) -> new ReminderToggleCoroutine(this, areNotificationsEnabled).invoke((Continuation) continuation), 3);
        return areNotificationsEnabled;
    }
}
