package app.service

import android.content.Context
import android.util.Log
import app.backend.LocalAppSyncServer
import com.amplifyframework.analytics.pinpoint.AWSPinpointAnalyticsPlugin
import com.amplifyframework.api.aws.AWSApiPlugin
import com.amplifyframework.auth.local.LocalAuthPlugin
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.AmplifyConfiguration
import com.amplifyframework.core.category.CategoryType
import com.amplifyframework.datastore.generated.model.AmplifyModelProvider
import com.amplifyframework.pushnotifications.pinpoint.AWSPinpointPushNotificationsPlugin
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Amplify's start, as the Application does it: the API, Analytics, Auth and DataStore plugins, configured from
 * res/raw/amplifyconfiguration.json, and the Hub subscribers.
 */
object AmplifySetup {
    private const val TAG = "AmplifySetup"

    @Volatile
    private var configured = false

    /**
     * Adds the plugins and configures Amplify, once per process (Amplify refuses a second
     * configure). A GraphQL endpoint on this machine is served by the local AppSync stand-in (which
     * each start points at its own backend), and DataStore then keeps to its local store, since
     * there is no cloud to sync with.
     */
    @JvmStatic
    @Synchronized
    fun configure(context: Context, amplifyService: AmplifyService) {
        val configuration = AmplifyConfiguration.fromConfigFile(context)
        val apis = configuration.forCategoryType(CategoryType.API).getPluginConfig("awsAPIPlugin")
        val apiNames = apis?.keys()?.asSequence()?.toList().orEmpty()
        var cloudSync = true
        for (name in apiNames) {
            val api = apis!!.getJSONObject(name)
            if (LocalAppSyncServer.startFor(api.getString("endpoint"), api.optString("apiKey", null)) != null) {
                cloudSync = false
            }
        }
        if (configured) return
        val apiPlugin = AWSApiPlugin.builder()
        apiNames.forEach { apiPlugin.configureClient(it, OkHttpTimeoutConfigurator()) }
        Amplify.addPlugin(apiPlugin.build())
        Amplify.addPlugin(AWSPinpointAnalyticsPlugin())
        Amplify.addPlugin(LocalAuthPlugin())
        Amplify.addPlugin(AWSPinpointPushNotificationsPlugin())
        Amplify.addPlugin(
            LocalStoreReachability.dataStoreBuilder(cloudSync)
                .modelProvider(AmplifyModelProvider.getInstance())
                .dataStoreConfiguration(amplifyService.buildDataStoreConfiguration())
                .build()
        )
        Amplify.configure(configuration, context.applicationContext)
        configured = true
        Log.i(TAG, "Amplify configured, APIs $apiNames, cloud sync $cloudSync")
    }

    /**
     * Starts the DataStore, Auth and logging Hub subscribers on the scope and routes RxJava's
     * undeliverable errors to the log and Crashlytics.
     */
    @JvmStatic
    fun startHubSubscribers(amplifyService: AmplifyService, scope: CoroutineScope) {
        RxJavaPlugins.setErrorHandler(RxErrorReporter(amplifyService))
        scope.launch { DataStoreHubSubscriber(amplifyService)() }
        scope.launch { AuthHubSubscriber(amplifyService)() }
        scope.launch { HubLoggingSubscriber(amplifyService).subscribe() }
    }
}
