// Stand-in for an R8-merged library class named in one merged case of items.ItemActionTask: a
// holder of an analytics logger that takes an event's parameters.
package events;

import android.os.Bundle;

public final class AppEvents {
    public final Logger analytics;

    public AppEvents(Logger analytics) {
        this.analytics = analytics;
    }

    public interface Logger {
        void logEvent(Bundle params);
    }
}
