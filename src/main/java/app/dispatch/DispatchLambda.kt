package app.dispatch

import app.auth.ClearDataStoreCoroutine
import app.auth.UserLoadAction
import app.bitmaps.BitmapConfigs
import app.blocks.ConfigBlock
import app.compat.SystemServices
import app.credentials.CredentialsData
import app.credentials.IdentityChain
import app.decode.BitmapDecoder
import app.decode.DecodeResult
import app.decode.ExceptionCatchingSource
import app.decode.ExifData
import app.decode.ExifInputStream
import app.decode.ExifMimeTypes
import app.decode.ExifOrientationPolicy
import app.decode.ExifTransforms
import app.decode.ResourceMetadata
import app.dimensions.SizeUtils
import app.draw.DrawModelLoadCoroutine
import app.endpoints.Endpoint
import app.endpoints.IdentityResolutionException
import app.exif.ExifReader
import app.holders.RefHolder
import app.identity.IdentityProvider
import app.imds.ImdsConfig
import app.imds.ImdsConfigBuilder
import app.imds.ImdsException
import app.lists.ItemsState
import app.loader.ImageLoaderState
import app.net.Url
import app.profile.ProfileCredentialsSource
import app.providers.ImdsConfigProvider
import app.providers.ImdsCredentialsProvider
import app.providers.SsoTokenProvider
import app.region.RegionProvider
import app.request.ImageComponent
import app.role.RoleSettings
import app.signing.CanonicalRequest
import app.size.ImageSize
import app.size.Scale
import app.sqlite.CallbackOpenHelper
import app.sqlite.LazyOpenHelper
import app.state.LongValueState
import app.storage.SqlDatabase
import app.sync.QuestionPlayAction
import app.sync.SettingItem
import app.time.TimestampFormat
import app.util.StateUpdates
import app.version.VersionInfo

import android.app.Activity
import android.app.NotificationManager
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build

import androidx.activity.f_2
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.x0_2
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavInflater
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment

import com.amplifyframework.core.R
import com.valtenix.android.whosnext.MainActivity
import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import com.valtenix.android.whosnext.ui.setting.SettingViewModel
import com.google.android.gms.internal.ads.r61

import java.io.File
import java.math.BigInteger

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okio.buffer

/**
 * Function whose behaviour is selected by [kind]; [payload] is the captured value it works on.
 */
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) : () -> Any? {

    /** Log and error messages. */
    fun describe(): String {
        // Each branch casts payload to the type that kind implies; a mismatched pair throws
        // ClassCastException.
        return when (kind) {
            8 -> "obtained credentials from container metadata service; expiration=" +
                (payload as CredentialsData).expiration?.format(TimestampFormat.ISO_8601)
            10 -> "Loading credentials from profile `" + (payload as ProfileCredentialsSource).profile().name + '`'
            11 -> "Assuming role `" + (payload as RoleSettings).roleArn + '`'
            12 -> "Attempting to load token using token provider for sso-session: `" +
                (payload as SsoTokenProvider).sessionName + '`'
            13 -> {
                val error = payload as Throwable
                "Non retryable IMDS error: statusCode=" + (error as ImdsException).statusCode + "; " + error.message
            }
            14 -> "failed to resolve region from " + (payload as RegionProvider)
            15 -> "Canonical request:\n" + (payload as CanonicalRequest).requestString
            16 -> "proxy select start: url=" + (payload as Url)
            17 -> "retrying request, attempt " + (payload as Ref.IntRef).element
            18 -> "resolved endpoint: " + (payload as Endpoint)
            else -> "Attempting to resolve identity from " + (payload as IdentityProvider)
        }
    }

    /** Builds an IMDS client configuration from the captured provider. */
    fun build(): ImdsConfig {
        // Kind 7 reads an ImdsCredentialsProvider; 9 and every other kind read an
        // ImdsConfigProvider.
        return when (kind) {
            7 -> {
                val provider = payload as ImdsCredentialsProvider
                val block = ConfigBlock(14, provider)
                val builder = ImdsConfigBuilder()
                block.invoke(builder)
                ImdsConfig(builder)
            }
            else -> {
                val provider = payload as ImdsConfigProvider
                val block = ConfigBlock(15, provider)
                val builder = ImdsConfigBuilder()
                block.invoke(builder)
                ImdsConfig(builder)
            }
        }
    }

    /**
     * Kind 0 checks a popup layout; 26 and every other kind check that the item list is not empty.
     */
    fun isAvailable(): Boolean {
        return when (kind) {
            0 -> {
                val layout = payload as PopupWindowLayout
                PopupWindowLayout.parentCoordinatesOf(layout) != null && layout.popupContentSize != null
            }
            else -> (payload as ItemsState).content.size() > 0
        }
    }

    fun runAction() {
        when (kind) {
            23 -> {
                val activity = payload as MainActivity
                activity.consentService.updateConsent(activity, true, activity.firebaseAnalytics)
            }
            25 -> {
                val model = payload as AuthEntryViewModel
                // The two coroutines are launched independently on Main; neither waits for the
                // other to finish.
                model.viewModelScope.launch(Dispatchers.Main, block = UserLoadAction(model, null))
                model.viewModelScope.launch(Dispatchers.Main, block = ClearDataStoreCoroutine(model, null))
            }
            27 -> {
                val model = payload as DrawEntryViewModel
                model.showMessage(QuestionPlayAction.question_play_reset_draws_confirm)
                // This scope is separate from viewModelScope, so clearing the view model does not
                // cancel the load.
                CoroutineScope(Dispatchers.IO).launch(block = DrawModelLoadCoroutine(model, null))
            }
            28 -> StateUpdates.setLong(payload as LongValueState, -1L)
            else -> (payload as SettingViewModel).analyticsService.logSettingEvent(SettingItem.setting_feedback_button_mail)
        }
    }

    /**
     * Kinds 23, 25, 27, 28 and 29 and above only run their side effect and return Unit.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> isAvailable()
            1 -> x0_2.e(payload as ViewModelStoreOwner)
            2 -> {
                val controller = payload as NavController
                NavInflater(controller.context, controller.navigatorProvider)
            }
            3 -> {
                var argumentsGraphId = 0
                val fragment = payload as NavHostFragment
                val context = fragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val navHostController = NavHostController(context)
                navHostController.setLifecycleOwner(fragment)
                navHostController.setViewModelStore(fragment.viewModelStore)
                val dialogNavigator = DialogFragmentNavigator(fragment.requireContext(), fragment.childFragmentManager)
                val navigatorProvider = navHostController.navigatorProvider
                navigatorProvider.addNavigator(dialogNavigator)
                val id = fragment.id
                // Fall back to the default container when the fragment has no id of its own.
                val containerId = if (id == 0 || id == -1) R.id.nav_host_fragment_container else id
                navigatorProvider.addNavigator(
                    FragmentNavigator(fragment.requireContext(), fragment.childFragmentManager, containerId)
                )
                // Saved controller state is restored before the providers are registered, so a
                // recreated fragment returns to its back stack.
                val navState = fragment.savedStateRegistry
                    .consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                if (navState != null) {
                    navHostController.restoreState(navState)
                }
                fragment.savedStateRegistry
                    .registerSavedStateProvider("android-support-nav:fragment:navControllerState", f_2(3, navHostController))
                val graphState = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                if (graphState != null) {
                    fragment.J = graphState.getInt("android-support-nav:fragment:graphId")
                }
                fragment.savedStateRegistry
                    .registerSavedStateProvider("android-support-nav:fragment:graphId", f_2(4, fragment))
                val savedGraphId = fragment.J
                // A graph id restored from saved state takes precedence over the one in the
                // arguments. Start destination arguments are only applied for a graph taken from
                // the arguments.
                if (savedGraphId != 0) {
                    navHostController.setGraph(navHostController.navInflater.inflate(savedGraphId), null)
                } else {
                    val arguments = fragment.arguments
                    if (arguments != null) {
                        argumentsGraphId = arguments.getInt("android-support-nav:fragment:graphId")
                    }
                    val startDestinationArgs = arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    // With no graph id anywhere, the controller is returned with no graph set.
                    if (argumentsGraphId != 0) {
                        navHostController.setGraph(navHostController.navInflater.inflate(argumentsGraphId), startDestinationArgs)
                    }
                }
                navHostController
            }
            4 -> {
                val statement = payload as r61
                val sql = statement.b()
                val database = statement.a as SqlDatabase
                // Compiling touches the database, so it is refused on the main thread and inside a
                // suspending transaction.
                database.assertNotMainThread()
                database.assertNotSuspendingTransaction()
                database.getOpenHelper().getWritableDatabase().compileStatement(sql)
            }
            5 -> {
                val openHelper = payload as LazyOpenHelper
                val helper: SQLiteOpenHelper
                // A null name gives an in-memory database, so the no-backup directory is only used
                // for named databases.
                if (openHelper.name != null && openHelper.useNoBackupDirectory) {
                    val noBackupFilesDir = openHelper.context.noBackupFilesDir
                    val file = File(noBackupFilesDir, openHelper.name)
                    helper = CallbackOpenHelper(
                        openHelper.context,
                        file.absolutePath,
                        RefHolder(10, null),
                        openHelper.callback,
                        openHelper.allowDataLossOnRecovery,
                    )
                } else {
                    helper = CallbackOpenHelper(
                        openHelper.context,
                        openHelper.name,
                        RefHolder(10, null),
                        openHelper.callback,
                        openHelper.allowDataLossOnRecovery,
                    )
                }
                // The write-ahead logging flag is applied after construction, before the helper is
                // returned.
                helper.setWriteAheadLoggingEnabled(openHelper.writeAheadLoggingEnabled)
                helper
            }
            6 -> {
                val version = payload as VersionInfo
                // Packs the parts as major << 64 | minor << 32 | patch, so 1.2.3 becomes 2^64 + 2
                // * 2^32 + 3. Comparing two packed values orders by major, then minor, then patch,
                // as long as each part is non-negative and fits in 32 bits.
                BigInteger.valueOf(version.major.toLong()).shiftLeft(32)
                    .or(BigInteger.valueOf(version.minor.toLong())).shiftLeft(32)
                    .or(BigInteger.valueOf(version.patch.toLong()))
            }
            7, 9 -> build()
            // Kind 19 falls to the identity-provider message in describe().
            8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 -> describe()
            20 -> IdentityResolutionException("No identity could be resolved from the chain: " + (payload as IdentityChain), null)
            21 -> (payload as ImageLoaderState).componentLazy.value as ImageComponent
            22 -> {
                val decoder = payload as BitmapDecoder
                val options = BitmapFactory.Options()
                val source = decoder.source
                val safeSource = ExceptionCatchingSource(source.source())
                val bufferedSource = safeSource.buffer()

                // First pass only reads the image bounds.
                options.inJustDecodeBounds = true
                // peek() leaves the buffered bytes unconsumed, so the EXIF read and the full
                // decode below both start again from the first byte.
                BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
                // Any read error recorded by safeSource is rethrown here rather than letting a
                // partial bounds result through.
                safeSource.exception?.let { throw it }
                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType
                // RESPECT_PERFORMANCE reads EXIF only for listed MIME types. A null MIME type from
                // a failed bounds pass counts as unsupported.
                val readExif = when (decoder.exifOrientationPolicy) {
                    ExifOrientationPolicy.RESPECT_PERFORMANCE ->
                        outMimeType != null && ExifMimeTypes.supported.contains(outMimeType)
                    ExifOrientationPolicy.IGNORE -> false
                    ExifOrientationPolicy.RESPECT_ALL -> true
                }
                val exifData: ExifData
                if (readExif) {
                    val exif = ExifReader(ExifInputStream(bufferedSource.peek().inputStream()))
                    // A missing or unparsable Orientation value falls back to 1, which means no
                    // flip and no rotation. Values 2, 4, 5 and 7 are the mirrored EXIF
                    // orientations.
                    val flipAttribute = exif.getAttribute("Orientation")
                    val flipOrientation = if (flipAttribute != null) {
                        try {
                            flipAttribute.getIntValue(exif.byteOrder)
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }
                    val flipped = flipOrientation == 2 || flipOrientation == 7 || flipOrientation == 4 || flipOrientation == 5
                    val rotationAttribute = exif.getAttribute("Orientation")
                    val rotationOrientation = if (rotationAttribute != null) {
                        try {
                            rotationAttribute.getIntValue(exif.byteOrder)
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }
                    // Mirrored orientations share their rotation with a plain one: 4 is a flip
                    // plus 180, 5 a flip plus 270, 7 a flip plus 90.
                    val degrees = when (rotationOrientation) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    exifData = ExifData(degrees, flipped)
                } else {
                    exifData = ExifData.NONE
                }
                safeSource.exception?.let { throw it }

                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                val decodeOptions = decoder.options
                if (sdkInt >= 26) {
                    val colorSpace = decodeOptions.colorSpace
                    if (colorSpace != null) {
                        options.inPreferredColorSpace = colorSpace
                    }
                }
                options.inPremultiplied = decodeOptions.premultipliedAlpha

                val rotationDegrees = exifData.rotationDegrees
                var config = decodeOptions.config
                val isFlipped = exifData.isFlipped
                // Transformed bitmaps have to be drawn, which a hardware bitmap does not allow.
                if ((isFlipped || rotationDegrees > 0) && (config == null || BitmapConfigs.isHardware(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // JPEG carries no alpha, so RGB_565 loses nothing there and halves the memory of
                // ARGB_8888.
                if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // A wide-gamut RGBA_F16 source stays F16 unless a hardware bitmap was asked for.
                // outConfig exists only from API 26.
                options.inPreferredConfig = if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 &&
                    config != Bitmap.Config.HARDWARE
                ) {
                    Bitmap.Config.RGBA_F16
                } else {
                    config
                }

                val metadata = source.metadata()
                val isResource = metadata is ResourceMetadata
                val context = decodeOptions.context
                val size = decodeOptions.size
                // A resource decoded at original size is scaled the way resources normally are,
                // from its own density to the display density.
                if (!isResource || size != ImageSize.ORIGINAL) {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    // Unknown bounds, meaning zero or negative sizes, skip sampling and scaling
                    // entirely.
                    if (outWidth > 0 && outHeight > 0) {
                        // For 90 and 270 degrees the decoded width becomes the displayed height,
                        // so the source sides are swapped before being compared with the target.
                        val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                        val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                        val scale = decodeOptions.scale
                        val dstWidth = if (size == ImageSize.ORIGINAL) srcWidth else SizeUtils.toPx(size.width, scale)
                        val dstHeight = if (size == ImageSize.ORIGINAL) srcHeight else SizeUtils.toPx(size.height, scale)
                        // Each sample size is the largest power of two not above the integer
                        // ratio. For 4000x3000 into 1000x1000 the ratios are 4 and 3, giving 4 and
                        // 2. FILL takes 2 so both sides still cover the target, and FIT takes 4. A
                        // target larger than the source gives a ratio of 0, and highestOneBit(0)
                        // is 0.
                        val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                        var sampleSize = when (scale) {
                            Scale.FILL -> Math.min(widthSampleSize, heightSampleSize)
                            Scale.FIT -> Math.max(widthSampleSize, heightSampleSize)
                        }
                        // Covers the zero case above; BitmapFactory needs a sample size of at
                        // least 1.
                        if (sampleSize < 1) {
                            sampleSize = 1
                        }
                        options.inSampleSize = sampleSize
                        val sample = sampleSize.toDouble()
                        // This is the scale still needed after sampling. With sample 2 the
                        // 4000x3000 image decodes at 2000x1500, so the factors are 0.5 and 0.667.
                        // FILL takes 0.667, giving 1333x1000. With FIT and sample 4 the factors
                        // are 1.0 and 1.333, so min gives 1.0 and no extra scaling is applied.
                        val widthPercent = dstWidth / (srcWidth / sample)
                        val heightPercent = dstHeight / (srcHeight / sample)
                        var multiplier = when (scale) {
                            Scale.FILL -> Math.max(widthPercent, heightPercent)
                            Scale.FIT -> Math.min(widthPercent, heightPercent)
                        }
                        // With an inexact size allowed, the image is never scaled up past its
                        // sampled size.
                        if (decodeOptions.allowInexactSize && multiplier > 1.0) {
                            multiplier = 1.0
                        }
                        options.inScaled = multiplier != 1.0
                        if (options.inScaled) {
                            // Scaling is expressed through the ratio of the two densities.
                            if (multiplier > 1.0) {
                                // inTargetDensity / inDensity equals the multiplier. Pinning one
                                // side at Int.MAX_VALUE keeps the most precision, and neither
                                // value can overflow. A multiplier of 0.5 gives a target of about
                                // 1073741824.
                                options.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
                            }
                        }
                    } else {
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                } else {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = (metadata as ResourceMetadata).density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                }

                // use() closes the buffered source and the stream under it once the full decode
                // returns.
                var bitmap: Bitmap? = bufferedSource.use {
                    BitmapFactory.decodeStream(it.inputStream(), null, options)
                }
                safeSource.exception?.let { throw it }
                if (bitmap == null) {
                    throw IllegalStateException(
                        "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                    )
                }
                // Setting the display density keeps BitmapDrawable from scaling the bitmap again
                // when drawn.
                bitmap.density = context.resources.displayMetrics.densityDpi

                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        // The flip is applied before the rotation; swapping the two
                        // postScale/postRotate calls mirrors along the wrong axis for orientations
                        // 5 and 7.
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(bounds)
                    val left = bounds.left
                    // Rotating about the centre of a non-square bitmap moves its bounds off the
                    // origin, so they are shifted back to start at 0,0.
                    if (left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-left, -bounds.top)
                    }
                    // A 90 or 270 degree turn swaps the output width and height.
                    val transformed = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, ExifTransforms.paint)
                    // Only the transformed copy is kept and returned; the decoded original is
                    // recycled here.
                    bitmap.recycle()
                    bitmap = transformed
                }
                val drawable = BitmapDrawable(context.resources, bitmap)
                // The flag is true whenever the result is smaller or larger than the encoded
                // pixels, through sampling or density scaling.
                DecodeResult(drawable, options.inSampleSize > 1 || options.inScaled)
            }
            23 -> {
                runAction()
                Unit
            }
            24 -> {
                val activity = payload as Activity
                // Throws NullPointerException if the service lookup returns null.
                SystemServices.get(activity, NotificationManager::class.java)!!
            }
            25 -> {
                runAction()
                Unit
            }
            26 -> isAvailable()
            27 -> {
                runAction()
                Unit
            }
            28 -> {
                runAction()
                Unit
            }
            else -> {
                runAction()
                Unit
            }
        }
    }
}
