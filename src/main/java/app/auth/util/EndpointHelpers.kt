/*
 * Static helpers with no shared state: a dialog gate, contrast-based content alphas, bitmap byte
 * sizing, view model lookup and a reader that turns SharedPreferences values into a Bundle. Each
 * composable helper takes the caller's Composer, casts it to ComposerImpl and wraps its work in a
 * group. The three alpha getters all go through selectByContrast, which reads the current content
 * color and theme lightness. The bitmap and preference helpers use only their arguments plus
 * platform state such as the SDK level and stored preferences.
 */
package app.auth.util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.compose.material.LocalColors
import androidx.compose.material.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.home.ComposableWrapperLambda
import app.home.WelcomeContent
import com.google.android.gms.internal.ads.ss
import org.json.JSONArray
import org.json.JSONException

/**
 * Static helpers in the companion: the first-run confirm dialog, content alphas, bitmap sizes,
 * view model creation and ad preference bundles. The library pieces R8 merged in with them are in
 * EndpointLibraryHelpers.
 */
abstract class EndpointHelpers {
    companion object {
        /**
         * Emits the welcome dialog only while visible is true; when hidden it closes the restart
         * group at once and returns. Either way it registers a ComposableWrapperLambda holding the
         * same arguments for recomposition, with last value 0 on the hidden path and 1 on the
         * normal path.
         */
        @JvmStatic
        fun ConfirmQuestionDialog(
            visible: Boolean,
            createCustomQuestion: () -> Unit,
            createSampleQuestion: () -> Unit,
            cancel: () -> Unit,
            composer: Composer,
            changed: Int,
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(1022082370)
            // Track which arguments changed so the group can be skipped when nothing did
            var dirty = if ((changed and 0xe) == 0) {
                (if (composerImpl.changed(visible)) 4 else 2) or changed
            } else {
                changed
            }
            // Each later parameter has its own three-bit slot in changed: 0x70, 0x380 and 0x1c00.
            // A zero slot means the caller knows nothing, so the composer is asked and the slot
            // gets its changed or unchanged bit.
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.changed(createCustomQuestion)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.changed(createSampleQuestion)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.changed(cancel)) 2048 else 1024)
            }
            // 1170 is 2 + 16 + 128 + 1024, the unchanged bit of all four slots, and the mask needs
            // every other checked bit to be zero. So the body is skipped only when every argument
            // is reported unchanged and the composer permits skipping.
            if ((dirty and 0x16db) == 1170 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                if (!visible) {
                    composerImpl.endRestartGroup()?.updateScope(ComposableWrapperLambda(visible, createCustomQuestion, createSampleQuestion, cancel, changed, 0))
                    return
                }
                // The welcome dialog goes into a Surface with its default arguments.
                val content = composableLambda(composerImpl, -434721145, true, WelcomeContent(cancel, createSampleQuestion, createCustomQuestion))
                @Suppress("UNCHECKED_CAST")
                val dialog: @Composable () -> Unit = { Surface(content = content as @Composable () -> Unit) }
                @Suppress("UNCHECKED_CAST")
                (dialog as (Composer, Int) -> Unit).invoke(composerImpl, 0)
            }
            // endRestartGroup returns null when nothing in the group needs restarting, and then no
            // restart lambda is registered.
            composerImpl.endRestartGroup()?.updateScope(ComposableWrapperLambda(visible, createCustomQuestion, createSampleQuestion, cancel, changed, 1))
        }

        /**
         * Returns darkValue or lightValue from the content color's luminance and the theme. With a
         * light theme and black content (luminance 0), 0 > 0.5 is false, so useDarkValue is true
         * and getHighAlpha gets 0.87; white content on a light theme gives 1.0. A luminance of
         * exactly 0.5 picks darkValue in either theme.
         */
        @JvmStatic
        fun selectByContrast(lightValue: Float, darkValue: Float, composer: Composer): Float {
            val composerImpl = composer as ComposerImpl
            composerImpl.startReplaceableGroup(-1528360391)
            val contentColor = composerImpl.consume(LocalContentColor)
            val useDarkValue =
                if (composerImpl.consume(LocalColors).isLight) {
                    !(contentColor.luminance() > 0.5)
                } else {
                    !(contentColor.luminance() < 0.5)
                }
            val alpha = if (useDarkValue) darkValue else lightValue
            // This closes the group opened at entry. Each composable helper here keeps that
            // open/close pairing.
            composerImpl.endReplaceableGroup()
            return alpha
        }

        /**
         * Two nulls are equal, a null never equals a non-null, and otherwise a.equals(b) decides.
         */
        @JvmStatic
        fun equalsNullable(a: Any?, b: Any?): Boolean {
            return a == b
        }

        /**
         * Throws IllegalStateException for a recycled bitmap. Otherwise it returns
         * allocationByteCount and falls back to an estimate only if that throws.
         */
        @JvmStatic
        fun getBitmapSizeInBytes(bitmap: Bitmap): Int {
            check(!bitmap.isRecycled) {
                "Cannot obtain size for recycled bitmap: $bitmap " +
                    "[${bitmap.width} x ${bitmap.height}] + ${bitmap.config}"
            }
            return try {
                bitmap.allocationByteCount
            } catch (e: Exception) {
                // Fallback estimate is pixels times bytes per pixel: a 100 × 50 RGB_565 bitmap
                // gives 5000 × 2 = 10000.
                val numPixels = bitmap.width * bitmap.height
                val config = bitmap.config
                val bitmapSizePerPixel =
                    when {
                        config == Bitmap.Config.ALPHA_8 -> 1
                        config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444 -> 2
                        // RGBA_F16 is only referenced once the API level is at least 26. Every
                        // other config, including ARGB_8888 and a null config, counts as 4 bytes.
                        Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.RGBA_F16 -> 8
                        else -> 4
                    }
                numPixels * bitmapSizePerPixel
            }
        }

        /**
         * Both values are 0.38, so the contrast check cannot change the result.
         */
        @JvmStatic
        fun getDisabledAlpha(composer: Composer): Float {
            val composerImpl = composer as ComposerImpl
            composerImpl.startReplaceableGroup(621183615)
            val alpha = selectByContrast(0.38f, 0.38f, composerImpl)
            composerImpl.endReplaceableGroup()
            return alpha
        }

        /**
         * Yields 1.0 or 0.87 by the contrast rule traced in selectByContrast.
         */
        @JvmStatic
        fun getHighAlpha(composer: Composer): Float {
            val composerImpl = composer as ComposerImpl
            composerImpl.startReplaceableGroup(629162431)
            val alpha = selectByContrast(1.0f, 0.87f, composerImpl)
            composerImpl.endReplaceableGroup()
            return alpha
        }

        /**
         * Yields 0.74 or 0.6 by the same contrast rule.
         */
        @JvmStatic
        fun getMediumAlpha(composer: Composer): Float {
            val composerImpl = composer as ComposerImpl
            composerImpl.startReplaceableGroup(1999054879)
            val alpha = selectByContrast(0.74f, 0.6f, composerImpl)
            composerImpl.endReplaceableGroup()
            return alpha
        }

        /**
         * The level test runs first, so below API 26 the result is false and HARDWARE is never
         * referenced.
         */
        @JvmStatic
        fun isHardwareConfig(config: Bitmap.Config?): Boolean {
            return Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
        }

        /**
         * Factory priority: first the explicit factory with extras, then the owner's default
         * factory with extras, then the plain provider for the owner, which drops extras.
         * provider.get returns the instance already in the owner's store for modelClass if there
         * is one, so repeated calls share one view model.
         */
        @JvmStatic
        fun <T : ViewModel> createViewModel(
            modelClass: Class<T>,
            viewModelStoreOwner: ViewModelStoreOwner,
            factory: ViewModelProvider.Factory?,
            extras: CreationExtras,
            composer: Composer,
        ): T {
            val composerImpl = composer as ComposerImpl
            composerImpl.startReplaceableGroup(-1439476281)
            val provider =
                if (factory != null) {
                    ViewModelProvider(viewModelStoreOwner.viewModelStore, factory, extras)
                } else if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    ViewModelProvider(viewModelStoreOwner.viewModelStore, viewModelStoreOwner.defaultViewModelProviderFactory, extras)
                } else {
                    ViewModelProvider(viewModelStoreOwner)
                }
            val viewModel = provider.get(modelClass)
            composerImpl.endReplaceableGroup()
            return viewModel
        }

        /**
         * Builds a Bundle from a JSON array of mapping objects, each naming a Bundle key, a
         * preference key and a value type. Null, empty or unparsable JSON returns Bundle.EMPTY,
         * and the parse exception is caught rather than thrown.
         */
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
                        // The JSON type codes are shifted up by one. A missing type defaults to
                        // -1, which like any other unknown code maps to 0, so the entry is
                        // skipped.
                        0 -> 1
                        1 -> 2
                        2 -> 3
                        else -> 0
                    }
                // optString gives an empty string for an absent key, so an entry missing either
                // key is skipped here.
                if (!TextUtils.isEmpty(bundleKey) && !TextUtils.isEmpty(preferenceKey) && valueType != 0) {
                    // "file/key" reads a named preferences file, a bare "key" the default one
                    val parts: List<*> = preferenceKey.split('/')
                    val value: Any? =
                        if (parts.size <= 2 && !parts.isEmpty()) {
                            val preferences: SharedPreferences
                            val name: String
                            if (parts.size == 1) {
                                preferences = PreferenceManager.getDefaultSharedPreferences(context)
                                name = parts[0] as String
                            } else {
                                // Mode 0 is MODE_PRIVATE.
                                preferences = context.getSharedPreferences(parts[0] as String, 0)
                                name = parts[1] as String
                            }
                            // Reading through getAll keeps the stored value's own type. A missing
                            // key gives null, and nothing is put.
                            preferences.all[name]
                        } else {
                            null
                        }
                    if (value != null) {
                        // A stored value whose type does not match the requested one is dropped
                        // silently; a boolean requested for a stored string adds nothing. Numbers
                        // keep their exact stored type among Int, Long and Float.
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
            // Unlike the Bundle.EMPTY early return, this is always a new Bundle, and it is empty
            // when every entry was skipped.
            return bundle
        }
    }
}
