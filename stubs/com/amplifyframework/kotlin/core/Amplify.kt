// Stand-in for Amplify Android's Kotlin facade (core-kotlin, not served): only the categories the
// app calls, each handing on to the served com.amplifyframework.core.Amplify categories.
package com.amplifyframework.kotlin.core

import com.amplifyframework.kotlin.api.KotlinApiFacade
import com.amplifyframework.kotlin.auth.KotlinAuthFacade
import com.amplifyframework.kotlin.datastore.KotlinDataStoreFacade
import com.amplifyframework.kotlin.hub.KotlinHubFacade

class Amplify {
    companion object {
        @JvmField
        val API = KotlinApiFacade()

        @JvmField
        val Auth = KotlinAuthFacade()

        @JvmField
        val DataStore = KotlinDataStoreFacade()

        @JvmField
        val Hub = KotlinHubFacade()
    }
}
