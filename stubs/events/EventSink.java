// Stand-in for the R8-renamed library type of AnalyticsTracker's eventSink field, which nothing
// reads or writes.
package events;

public interface EventSink {
}
