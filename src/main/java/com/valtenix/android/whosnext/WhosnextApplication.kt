package com.valtenix.android.whosnext

import android.app.Application
import app.di.AppComponentImpl2
import com.google.firebase.FirebaseApp
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import database.DimensionHolder

/**
 * Builds the application graph (AppComponentImpl2) and sets Firebase going.
 */
class WhosnextApplication : Application(), GeneratedComponentManager<Any> {
    lateinit var component: AppComponentImpl2

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        component = AppComponentImpl2(ApplicationContextModule(this), DimensionHolder())
    }

    override fun generatedComponent(): Any = component
}
