/*
 * onCreate starts Firebase first and then builds the component. It configures Amplify before
 * subscribing to its Hub in the process-wide lifecycle scope, and finally loads the events on the
 * IO dispatcher without waiting for them. generatedComponent returns that same component, so it
 * works only after onCreate has set it.
 */
package com.valtenix.android.whosnext

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.di.AppComponentImpl2
import app.service.AmplifyService
import app.service.AmplifySetup
import app.sync.EventsLoadJob
import app.sync.ScopeHolder
import com.google.firebase.FirebaseApp
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import database.DimensionHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Builds the application graph (AppComponentImpl2), sets Firebase going and configures Amplify with
 * its plugins and Hub subscribers, and loads the CMS events.
 */
open class WhosnextApplication : Application(), GeneratedComponentManager<Any> {
    lateinit var component: AppComponentImpl2

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        component = AppComponentImpl2(ApplicationContextModule(this), DimensionHolder())
        // Whatever get() returns is cast, so anything other than an AmplifyService throws
        // ClassCastException.
        val amplifyService = component.amplifyService.get() as AmplifyService
        AmplifySetup.configure(this, amplifyService)
        AmplifySetup.startHubSubscribers(amplifyService, ProcessLifecycleOwner.get().lifecycleScope)
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            // The process lifecycle scope lasts as long as the process, so this load is not tied
            // to any activity.
            EventsLoadJob(component.scopeHolder.get() as ScopeHolder, this@WhosnextApplication).run()
        }
    }

    override fun generatedComponent(): Any = component
}
