/*
 * Singleton Flow collector that turns Amplify logging failures into crash reports. Each emitted
 * HubEvent's name is checked against the write-failure and flush-failure logging event names. A
 * match writes an error to Logcat and records a new Exception, carrying the event's text, with
 * Crashlytics. Events with other names have no effect, and emit always returns Unit without
 * suspending.
 */
package app.service;

import android.util.Log;

import com.amplifyframework.hub.HubEvent;
import com.amplifyframework.logging.LoggingEventName;
import com.google.android.gms.internal.ads.o8_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class AmplifyLogHub implements FlowCollector {
    public static final AmplifyLogHub INSTANCE = new AmplifyLogHub();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        HubEvent hubEvent = (HubEvent) obj;
        String name = hubEvent.getName();
        if (o8_2.c(name, LoggingEventName.WRITE_LOG_FAILURE.toString())) {
            Log.e("HubChannel.LOGGING", "Failed to write logs");
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception("Amplify failed to write logs " + hubEvent));
        } else if (o8_2.c(name, LoggingEventName.FLUSH_LOG_FAILURE.toString())) {
            Log.e("HubChannel.LOGGING", "Failed to flush logs");
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception("Amplify to flush logs " + hubEvent));
        }
        return Unit.INSTANCE;
    }
}
