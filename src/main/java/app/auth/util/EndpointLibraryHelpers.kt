// Library pieces R8 merged into EndpointHelpers: the restJson1 error path and the Pinpoint
// EndpointLocation serializer of smithy-kotlin clients, flow wrappers and a callback adapter of
// other libraries, and the atomic helper of concurrent-futures' AbstractResolvableFuture. The
// smithy-kotlin runtime and serde classes are not on the build's class path (its smithy jars are
// metadata only) and the rest name classes known only by their R8 names, so this file stays in
// compile-excludes.txt.
package app.auth.util

import com.google.android.gms.internal.ads.jr0
import com.google.android.gms.internal.measurement.k3_2
import app.util3.h2_2
import app.util5.g0_2
import app.auth.util.n_2

abstract class EndpointLibraryHelpers {
    companion object {
        @JvmField
        var instance: g1.g_2? = null

        @JvmStatic
        suspend fun executeRestRequest(store: e9.a_2, request: s8.k_2): Nothing {
            val payload = h2_2.w(request.I.c)
            val response = g0_2.y(request.I, payload)
            val failedRequest = s8.k_2.a(request, response)
            val errorDetails =
                try {
                    e8.b_2.a(request.I.b, payload)
                } catch (error: Exception) {
                    val wrapped = g6.i_2("Failed to parse response as 'restJson1' error", error)
                    g0_2.r(wrapped, failedRequest.I, null)
                    throw wrapped
                }
            // The match on errorDetails.a is an exact, case-sensitive string comparison:
            // "TooManyRequestsException" builds a6.h_2(4) and casts its result to g6.i_2, while
            // any unlisted code, even a listed name in lower case, falls to the else branch built
            // from errorDetails.b alone.
            val exception =
                when (errorDetails.a) {
                    "UnauthorizedException" -> a6.h_2(5).a(store, failedRequest) as g6.i_2
                    "InvalidRequestException" -> a6.h_2(2).a(store, failedRequest) as g6.i_2
                    "TooManyRequestsException" -> a6.h_2(4).a(store, failedRequest) as g6.i_2
                    "ResourceNotFoundException" -> a6.h_2(3).a(store, failedRequest) as g6.i_2
                    else -> g6.i_2(errorDetails.b)
                }
            // The chosen exception goes to g0_2.r with the raw response and the parsed details
            // before it is thrown.
            g0_2.r(exception, response, errorDetails)
            throw exception
        }

        /**
         * A receiver that is already a z8.p_2 comes back unchanged, so repeated calls do not wrap
         * twice; otherwise an a9.f_2 contributes its H field and any other receiver is first
         * wrapped in a9.h_2.
         */
        @JvmStatic
        fun z8.z_2.asSharedFlow(): z8.p_2 {
            return if (this is z8.p_2) this else z8.a_2(jr0.u(if (this is a9.f_2) this.H else a9.h_2(this)))
        }

        @JvmStatic
        fun z8.a0_2.asStateFlow(): z8.q_2 {
            return if (this is z8.q_2) this else z8.b_2(jr0.v(n_2.d0(this)))
        }

        @JvmStatic
        fun toCallbackAdapter(block: () -> Unit): q1.i_2 {
            return q1.i_2(block)
        }

        /**
         * Six named field descriptors are built first, four of the string kind and Latitude and
         * Longitude of the double kind, and all six are gathered into the struct descriptor passed
         * to serializer.i before any value is written.
         */
        @JvmStatic
        fun serializeEndpointLocationDocument(serializer: i9.p_2, input: w7.u_2) {
            val stringKind = i9.n_2.h
            val cityDescriptor = i9.k_2(stringKind, 0, gi.n_2.X(arrayOf<i9.f_2>(k9.k_2("City"))))
            val countryDescriptor = i9.k_2(stringKind, 0, gi.n_2.X(arrayOf<i9.f_2>(k9.k_2("Country"))))
            val doubleKind = i9.n_2.b
            val latitudeDescriptor = i9.k_2(doubleKind, 0, gi.n_2.X(arrayOf<i9.f_2>(k9.k_2("Latitude"))))
            val longitudeDescriptor = i9.k_2(doubleKind, 0, gi.n_2.X(arrayOf<i9.f_2>(k9.k_2("Longitude"))))
            val postalCodeDescriptor = i9.k_2(stringKind, 0, gi.n_2.X(arrayOf<i9.f_2>(k9.k_2("PostalCode"))))
            val regionDescriptor = i9.k_2(stringKind, 0, gi.n_2.X(arrayOf<i9.f_2>(k9.k_2("Region"))))
            val fields: k3_2 = a6.f_2.k(22, cityDescriptor, countryDescriptor, latitudeDescriptor, longitudeDescriptor)
            fields.g(postalCodeDescriptor)
            fields.g(regionDescriptor)
            val struct = serializer.i(i9.l_2(fields))
            val city = input.a
            // Each property is written only when non-null, so an input with only city and latitude
            // set gives exactly two writes and no entries for the other four.
            if (city != null) {
                struct.g(cityDescriptor, city)
            }
            val country = input.b
            if (country != null) {
                struct.g(countryDescriptor, country)
            }
            val latitude = input.c
            if (latitude != null) {
                struct.d(latitudeDescriptor, latitude.toDouble())
            }
            val longitude = input.d
            if (longitude != null) {
                struct.d(longitudeDescriptor, longitude.toDouble())
            }
            val postalCode = input.e
            if (postalCode != null) {
                struct.g(postalCodeDescriptor, postalCode)
            }
            val region = input.f
            if (region != null) {
                struct.g(regionDescriptor, region)
            }
            struct.m()
        }
    }

    /**
     * Subclasses supply three compare-and-set operations, on a future's listeners, value and
     * waiters, each taking the future, the expected value and the replacement and returning a
     * Boolean.
     */
    abstract fun compareAndSetListeners(future: n2.h_2, expected: n2.d_2, update: n2.d_2): Boolean

    abstract fun compareAndSetValue(future: n2.h_2, expected: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(future: n2.h_2, expected: n2.g_2, update: n2.g_2): Boolean

    abstract fun setNext(waiter: n2.g_2, next: n2.g_2)

    abstract fun setThread(waiter: n2.g_2, thread: Thread)
}
