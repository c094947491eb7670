package app.service;

import android.content.Context;

import com.amplifyframework.datastore.AWSDataStorePlugin;
import com.amplifyframework.datastore.syncengine.ConnectivityProvider;
import com.amplifyframework.datastore.syncengine.ReachabilityMonitor;

import io.reactivex.rxjava3.core.Observable;

/**
 * DataStore's view of the cloud API when the configured GraphQL endpoint is not an AppSync
 * backend that can sync models: always out of reach, so DataStore keeps to its local store and
 * holds its mutations in the outbox. (Java, because ReachabilityMonitor is internal to Kotlin.)
 */
public final class LocalStoreReachability implements ReachabilityMonitor {

    /** A DataStore plugin builder that syncs with the cloud only when cloudSync is true. */
    public static AWSDataStorePlugin.Builder dataStoreBuilder(boolean cloudSync) {
        AWSDataStorePlugin.Builder builder = AWSDataStorePlugin.builder();
        if (!cloudSync) {
            builder.reachabilityMonitor(new LocalStoreReachability());
        }
        return builder;
    }

    @Override
    public void configure(Context context) {
    }

    @Override
    public void configure(Context context, ConnectivityProvider connectivityProvider) {
    }

    @Override
    public Observable<Boolean> getObservable() {
        return Observable.just(false);
    }
}
