/*
 * Records analytics events in two backends at once: each public log method builds a Firebase
 * Bundle and an Amplify AnalyticsEvent with the same event name and mostly the same keys, then
 * sends both. The constructor makes sure one FirebaseAnalytics instance exists in
 * FirebaseAnalyticsHolder and keeps it, so every AnalyticsService shares that instance. Depending
 * on the method, an optional value is either left out of the payload when null or written as the
 * text "null" through String.valueOf.
 */
package app.sync;

import android.os.Bundle;

import com.amplifyframework.analytics.AnalyticsEvent;
import com.amplifyframework.core.Amplify;
import com.google.firebase.analytics.FirebaseAnalytics;
import firebaseanalytics.FirebaseAnalyticsHolder;
import com.google.firebase.FirebaseApp;
import kotlin.jvm.internal.Intrinsics;
import app.notification.Notification;

public final class AnalyticsService {

    public final FirebaseAnalytics firebaseAnalytics;

    public AnalyticsService() {
        FirebaseAnalytics cachedInstance = FirebaseAnalyticsHolder.instance;
        // Create the shared instance once, guarded by the holder's lock
        if (FirebaseAnalyticsHolder.instance == null) {
            synchronized (FirebaseAnalyticsHolder.lock) {
                // Checked again under the lock because another thread may have created the
                // instance between the first test and taking the lock.
                if (FirebaseAnalyticsHolder.instance == null) {
                    FirebaseApp firebaseApp = FirebaseApp.getInstance();
                    firebaseApp.getApplicationContext();
                    FirebaseAnalyticsHolder.instance = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                }
            }
        }
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalyticsHolder.instance;
        // Throws if the holder is still null here, so a constructed service always holds a
        // non-null instance.
        Intrinsics.checkNotNull(firebaseAnalytics);
        this.firebaseAnalytics = firebaseAnalytics;
    }

    /**
     * Fills defaults from the bit mask i: bit 4 forces deeplink to null, and bit 8 selects
     * Boolean.FALSE for error, otherwise error is null. For example, i = 12 gives deeplink null
     * and error FALSE, while i = 4 gives error null, which is logged as the text "null".
     */
    public static void logNotificationEventWithDefaults$default(AnalyticsService analyticsService, String str, Notification notification, String str2, int i) {
        if ((i & 4) != 0) {
            str2 = null;
        }
        final Boolean bool = (i & 8) != 0 ? Boolean.FALSE : null;
        analyticsService.logNotificationEvent(str, notification, str2, bool);
    }

    public final void logSettingEvent(final SettingItem settingItem) {
        Intrinsics.checkNotNullParameter(settingItem, "setting");
        // The setting's toString text is the event name in both backends; only the Amplify event
        // gets type set to navigation, and Firebase receives an empty bundle.
        final String settingEvent = settingItem.toString();
        final Bundle params = new Bundle();
        this.firebaseAnalytics.logEvent(settingEvent, params);
        AnalyticsEvent analyticsEvent = AnalyticsEvent.builder().name(settingItem.toString()).addProperty("type", "navigation").build();
        Amplify.Analytics.recordEvent(analyticsEvent);
    }

    public final void logNotificationEvent(final String eventType, final Notification notification, final String deeplink, final Boolean error) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Intrinsics.checkNotNullParameter(notification, "notification");
        final Bundle params = new Bundle();
        // campaign_id and deeplink_uri are added only when non-null, while type, id and error are
        // always added; error goes through String.valueOf, so a null error is sent as "null".
        String str = notification.campaignId;
        if (str != null) {
            params.putString("campaign_id", str);
        }
        if (deeplink != null) {
            params.putString("deeplink_uri", deeplink);
        }
        params.putString("type", notification.type.toString());
        params.putString("id", notification.identifier);
        params.putString("error", String.valueOf(error));
        this.firebaseAnalytics.logEvent(eventType, params);
        AnalyticsEvent.Builder builder = AnalyticsEvent.builder().name(eventType);
        Intrinsics.checkNotNullExpressionValue(builder, "builder().name(eventType.toString())");
        if (deeplink != null) {
            builder.addProperty("deeplink_uri", deeplink);
        }
        if (str != null) {
            builder.addProperty("campaign_id", str);
        }
        builder.addProperty("type", notification.type.toString());
        builder.addProperty("id", notification.identifier);
        builder.addProperty("error", String.valueOf(error));
        Amplify.Analytics.recordEvent(builder.build());
    }

    public final void logEnumNotificationEvent(CmsEventAction eventEnum, Notification notification, String deeplink) {
        Intrinsics.checkNotNullParameter(eventEnum, "eventEnum");
        Intrinsics.checkNotNullParameter(notification, "notification");
        Bundle params = new Bundle();
        String str = notification.campaignId;
        // Unlike logNotificationEvent, a null campaign id is not skipped here but sent as the text
        // "null" under event_id.
        params.putString("event_id", String.valueOf(str));
        if (deeplink != null) {
            params.putString("deeplink_uri", deeplink);
        }
        this.firebaseAnalytics.logEvent(eventEnum.toString(), params);
        AnalyticsEvent.Builder builder = AnalyticsEvent.builder().name(eventEnum.toString());
        Intrinsics.checkNotNullExpressionValue(builder, "builder().name(eventEnum.toString())");
        builder.addProperty("event_id", String.valueOf(str));
        if (deeplink != null) {
            builder.addProperty("deeplink_uri", deeplink);
        }
        Amplify.Analytics.recordEvent(builder.build());
    }

    public final void logEvent(String eventName) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Bundle params = new Bundle();
        this.firebaseAnalytics.logEvent(eventName, params);
        AnalyticsEvent event = AnalyticsEvent.builder().name(eventName).build();
        Amplify.Analytics.recordEvent(event);
    }

    public final void logQuestionAction(String eventName, Long questionId, Long itemId) {
        Bundle params = new Bundle();
        // The type property set to action goes only to Amplify; the Firebase bundle carries just
        // the ids.
        AnalyticsEvent.Builder builder = AnalyticsEvent.builder().name(eventName).addProperty("type", "action");
        Intrinsics.checkNotNullExpressionValue(builder, "builder()\n            .n…roperty(\"type\", \"action\")");
        // Each id is added as its decimal text only when present, so questionId 42 becomes "42";
        // with both ids null, Firebase gets an empty bundle.
        if (questionId != null) {
            params.putString("questionId", questionId.toString());
            builder.addProperty("questionId", questionId.toString());
        }
        if (itemId != null) {
            params.putString("itemId", itemId.toString());
            builder.addProperty("itemId", itemId.toString());
        }
        this.firebaseAnalytics.logEvent(eventName, params);
        Amplify.Analytics.recordEvent(builder.build());
    }
}
