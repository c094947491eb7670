package app.auth.util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.compose.material3.n3_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.home.ComposableWrapperLambda
import app.home.WelcomeContent
import com.google.android.gms.internal.ads.jr0
import com.google.android.gms.internal.ads.of0
import com.google.android.gms.internal.ads.qx0
import com.google.android.gms.internal.ads.ss
import com.google.android.gms.internal.measurement.k3_2
import app.grid.b3_2
import org.json.JSONArray
import org.json.JSONException
import app.util3.h2_2
import app.util5.g0_2
import app.auth.util.b_2
import app.auth.util.n_2

/**
 * Concrete subclasses supply the compare-and-set and field-write operations declared at the
 * bottom. The companion holds static helpers that do not depend on them.
 */
abstract class EndpointHelpers {
    companion object {
        @JvmField
        var instance: g1.g_2? = null

        @JvmStatic
        fun ConfirmQuestionDialog(
            visible: Boolean,
            createCustomQuestion: () -> Unit,
            createSampleQuestion: () -> Unit,
            cancel: () -> Unit,
            composer: m0.m_2,
            changed: Int,
        ) {
            val composerImpl = composer as m0.d0_2
            composerImpl.b0(1022082370)
            // Track which arguments changed so the group can be skipped when nothing did
            var dirty = if ((changed and 0xe) == 0) {
                (if (composerImpl.g(visible)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.h(createCustomQuestion)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.h(createSampleQuestion)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.h(cancel)) 2048 else 1024)
            }
            // Each argument takes a 3-bit slot in dirty: 4 means changed and 2 means unchanged. 2
            // + 16 + 128 + 1024 = 1170, so the group is skipped only when all four arguments are
            // unchanged and the composer allows skipping.
            if ((dirty and 0x16db) == 1170 && composerImpl.C()) {
                composerImpl.V()
            } else {
                if (!visible) {
                    val scope = composerImpl.w()
                    if (scope != null) {
                        scope.d = ComposableWrapperLambda(visible, createCustomQuestion, createSampleQuestion, cancel, changed, 0)
                    }
                    return
                }
                // dirty is handed to the content lambda so it sees the same change bits as this
                // group.
                n3_2.a(
                    null, null, 0L, 0L, 0.0f, 0.0f,
                    b_2.q(composerImpl, -434721145, WelcomeContent(cancel, dirty, createSampleQuestion, createCustomQuestion, 1)),
                    composerImpl, 12582912, 127
                )
            }
            // The restart lambda is registered both after a skip and after drawing, so the dialog
            // can recompose with the same arguments.
            val scope = composerImpl.w()
            if (scope != null) {
                scope.d = ComposableWrapperLambda(visible, createCustomQuestion, createSampleQuestion, cancel, changed, 1)
            }
        }

        @JvmStatic
        suspend fun executeRestRequest(store: e9.a_2, request: s8.k_2): Nothing {
            // This function never returns normally: every path ends in a throw.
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
            val exception =
                when (errorDetails.a) {
                    "UnauthorizedException" -> a6.h_2(5).a(store, failedRequest) as g6.i_2
                    "InvalidRequestException" -> a6.h_2(2).a(store, failedRequest) as g6.i_2
                    "TooManyRequestsException" -> a6.h_2(4).a(store, failedRequest) as g6.i_2
                    "ResourceNotFoundException" -> a6.h_2(3).a(store, failedRequest) as g6.i_2
                    else -> g6.i_2(errorDetails.b)
                }
            // The response and the parsed details are attached before the throw, so callers can
            // inspect them.
            g0_2.r(exception, response, errorDetails)
            throw exception
        }

        @JvmStatic
        fun z8.z_2.asSharedFlow(): z8.p_2 {
            // A receiver that is already z8.p_2 is returned as is, not wrapped again.
            return if (this is z8.p_2) this else z8.a_2(jr0.u(if (this is a9.f_2) this.H else a9.h_2(this)))
        }

        @JvmStatic
        fun z8.a0_2.asStateFlow(): z8.q_2 {
            return if (this is z8.q_2) this else z8.b_2(jr0.v(n_2.d0(this)))
        }

        @JvmStatic
        fun selectByContrast(lightValue: Float, darkValue: Float, composer: m0.m_2): Float {
            val composerImpl = composer as m0.d0_2
            composerImpl.a0(-1528360391)
            val contentColor = (composerImpl.l(h0.e0_2.a) as c1.r_2).a
            // A contentColor value of exactly 0.5 selects darkValue in both branches. The flag
            // only flips which side of 0.5 picks lightValue.
            val useDarkValue =
                if ((composerImpl.l(h0.z_2.a) as h0.x_2).m_3.value as Boolean) {
                    !(androidx.compose.ui.graphics.a_2.o(contentColor) > 0.5)
                } else {
                    !(androidx.compose.ui.graphics.a_2.o(contentColor) < 0.5)
                }
            val alpha = if (useDarkValue) darkValue else lightValue
            // This closes the group opened by a0 at entry. Each composable helper here keeps that
            // open/close pairing.
            composerImpl.u(false)
            return alpha
        }

        @JvmStatic
        fun equalsNullable(a: Any?, b: Any?): Boolean {
            // Kotlin == is null-safe: two nulls are equal, null against non-null is false, and
            // otherwise equals() decides.
            return a == b
        }

        @JvmStatic
        fun getBitmapSizeInBytes(bitmap: Bitmap): Int {
            // A recycled bitmap fails here with IllegalStateException instead of returning a stale
            // size.
            check(!bitmap.isRecycled) {
                "Cannot obtain size for recycled bitmap: $bitmap " +
                    "[${bitmap.width} x ${bitmap.height}] + ${bitmap.config}"
            }
            return try {
                bitmap.allocationByteCount
            } catch (e: Exception) {
                // This fallback estimates the size from the pixel format. For example, 100 x 50 in
                // RGB_565 gives 5000 * 2 = 10000 bytes. A null config falls to the default of 4.
                val numPixels = bitmap.width * bitmap.height
                val config = bitmap.config
                val bitmapSizePerPixel =
                    when {
                        config == Bitmap.Config.ALPHA_8 -> 1
                        config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444 -> 2
                        // RGBA_F16 exists only from API 26, so the SDK check must come first.
                        Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.RGBA_F16 -> 8
                        else -> 4
                    }
                numPixels * bitmapSizePerPixel
            }
        }

        @JvmStatic
        fun getDisabledAlpha(composer: m0.m_2): Float {
            val composerImpl = composer as m0.d0_2
            composerImpl.a0(621183615)
            // Both arguments are equal, so this alpha is 0.38 regardless of contrast.
            val alpha = selectByContrast(0.38f, 0.38f, composerImpl)
            composerImpl.u(false)
            return alpha
        }

        @JvmStatic
        fun getHighAlpha(composer: m0.m_2): Float {
            val composerImpl = composer as m0.d0_2
            composerImpl.a0(629162431)
            // Light content gets 1.0 and dark content gets 0.87.
            val alpha = selectByContrast(1.0f, 0.87f, composerImpl)
            composerImpl.u(false)
            return alpha
        }

        @JvmStatic
        fun getMediumAlpha(composer: m0.m_2): Float {
            val composerImpl = composer as m0.d0_2
            composerImpl.a0(1999054879)
            val alpha = selectByContrast(0.74f, 0.6f, composerImpl)
            composerImpl.u(false)
            return alpha
        }

        @JvmStatic
        fun isHardwareConfig(config: Bitmap.Config?): Boolean {
            // HARDWARE exists only from API 26. The && short-circuit keeps older devices from
            // touching the constant.
            return Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
        }

        @JvmStatic
        fun toCallbackAdapter(block: () -> Unit): q1.i_2 {
            return q1.i_2(block)
        }

        @JvmStatic
        fun serializeEndpointLocationDocument(serializer: i9.p_2, input: w7.u_2) {
            val stringKind = i9.n_2.h
            // Latitude and longitude use the double kind. All other fields use the string kind.
            val cityDescriptor = i9.k_2(stringKind, 0, gi.n_2.X(arrayOf<i9.f_2>(k9.k_2("City"))))
            val countryDescriptor = i9.k_2(stringKind, 0, gi.n_2.X(arrayOf<i9.f_2>(k9.k_2("Country"))))
            val doubleKind = i9.n_2.b
            val latitudeDescriptor = i9.k_2(doubleKind, 0, gi.n_2.X(arrayOf<i9.f_2>(k9.k_2("Latitude"))))
            val longitudeDescriptor = i9.k_2(doubleKind, 0, gi.n_2.X(arrayOf<i9.f_2>(k9.k_2("Longitude"))))
            val postalCodeDescriptor = i9.k_2(stringKind, 0, gi.n_2.X(arrayOf<i9.f_2>(k9.k_2("PostalCode"))))
            val regionDescriptor = i9.k_2(stringKind, 0, gi.n_2.X(arrayOf<i9.f_2>(k9.k_2("Region"))))
            // Field order is city, country, latitude, longitude, postal code, region.
            val fields: k3_2 = a6.f_2.k(22, cityDescriptor, countryDescriptor, latitudeDescriptor, longitudeDescriptor)
            fields.g(postalCodeDescriptor)
            fields.g(regionDescriptor)
            val struct = serializer.i(i9.l_2(fields))
            val city = input.a
            // Null fields are omitted from the output rather than written as null.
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
            // This ends the struct and must follow the last field write.
            struct.m()
        }

        @JvmStatic
        fun <T : ViewModel> createViewModel(
            modelClass: Class<T>,
            viewModelStoreOwner: ViewModelStoreOwner,
            factory: dh.f_2?,
            extras: z3.b_2,
            composer: m0.m_2,
        ): T {
            val composerImpl = composer as m0.d0_2
            composerImpl.a0(-1439476281)
            // An explicit factory wins. Otherwise the owner's default factory is used when it has
            // one, and the owner alone is the last resort.
            val provider =
                if (factory != null) {
                    b3_2(viewModelStoreOwner.viewModelStore, factory, extras)
                } else if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    b3_2(viewModelStoreOwner.viewModelStore, viewModelStoreOwner.defaultViewModelProviderFactory, extras)
                } else {
                    b3_2(viewModelStoreOwner)
                }
            val viewModel = provider.k(modelClass)
            composerImpl.u(false)
            return viewModel
        }

        @JvmStatic
        fun readPreferencesBundle(context: Context, json: String?): Bundle {
            val array: JSONArray? =
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONArray(json)
                    } catch (e: JSONException) {
                        ss.c("JSON parsing error", e)
                        null
                    }
                } else {
                    null
                }
            if (array == null) {
                return Bundle.EMPTY
            }
            val bundle = Bundle()
            for (i in 0 until array.length()) {
                val entry = array.optJSONObject(i)
                val bundleKey = entry.optString("bk")
                val preferenceKey = entry.optString("sk")
                // 1 = string, 2 = number, 3 = boolean, 0 = unsupported
                val valueType =
                    when (entry.optInt("type", -1)) {
                        0 -> 1
                        1 -> 2
                        2 -> 3
                        else -> 0
                    }
                // Entries lacking either key or with an unsupported type are skipped.
                if (!TextUtils.isEmpty(bundleKey) && !TextUtils.isEmpty(preferenceKey) && valueType != 0) {
                    // "file/key" reads a named preferences file, a bare "key" the default one
                    val parts: List<*> = of0.e(qx0('/')).h(preferenceKey)
                    val value: Any? =
                        if (parts.size <= 2 && !parts.isEmpty()) {
                            val preferences: SharedPreferences
                            val name: String
                            if (parts.size == 1) {
                                preferences = PreferenceManager.getDefaultSharedPreferences(context)
                                name = parts[0] as String
                            } else {
                                // Mode 0 is Context.MODE_PRIVATE.
                                preferences = context.getSharedPreferences(parts[0] as String, 0)
                                name = parts[1] as String
                            }
                            // A preference that is absent yields null, and the entry adds nothing.
                            preferences.all[name]
                        } else {
                            null
                        }
                    // Stored values of another type are dropped, not converted. For example, a
                    // stored String is ignored when a number is requested.
                    if (value != null) {
                        when (valueType) {
                            1 -> if (value is String) {
                                bundle.putString(bundleKey, value)
                            }
                            2 -> if (value is Int) {
                                bundle.putInt(bundleKey, value)
                            } else if (value is Long) {
                                bundle.putLong(bundleKey, value)
                            } else if (value is Float) {
                                bundle.putFloat(bundleKey, value)
                            }
                            else -> if (value is Boolean) {
                                bundle.putBoolean(bundleKey, value)
                            }
                        }
                    }
                }
            }
            return bundle
        }
    }

    abstract fun compareAndSetListeners(future: n2.h_2, expected: n2.d_2, update: n2.d_2): Boolean

    abstract fun compareAndSetValue(future: n2.h_2, expected: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(future: n2.h_2, expected: n2.g_2, update: n2.g_2): Boolean

    abstract fun setNext(waiter: n2.g_2, next: n2.g_2)

    abstract fun setThread(waiter: n2.g_2, thread: Thread)
}
