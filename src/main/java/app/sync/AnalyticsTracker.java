/*
 * Holds the AnalyticsService it is built with, a mutable EventSink that stays null until assigned,
 * and a fixed version number of 1.
 */
package app.sync;

import events.EventSink;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsTracker {

    public final AnalyticsService analyticsService;
    public EventSink eventSink;
    public final int version = 1;

    public AnalyticsTracker(AnalyticsService analyticsService) {
        Intrinsics.checkNotNullParameter(analyticsService, "analyticsService");
        this.analyticsService = analyticsService;
    }
}
