/*
 * Bundles many small jobs into one invokable object: the integer kind picks the job, and payload
 * is the value it works on. invoke routes each kind either to inline code or to describe, build,
 * isAvailable or runAction, and those helpers branch on the same kind. Each branch casts payload
 * to the type it expects, so a kind paired with the wrong payload fails with ClassCastException
 * only when the object is called. The jobs include wiring a navigation host controller to fragment
 * saved state, preparing SQLite statements and open helpers, packing a version into one number,
 * producing AWS SDK log text and IMDS clients, decoding images with sampling and EXIF correction,
 * and firing view-model and analytics actions. Instances hold no mutable state, so every call
 * reads payload again.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "OPT_IN_USAGE_ERROR")

package app.dispatch

import app.auth.ClearDataStoreCoroutine
import app.auth.UserLoadAction
import app.draw.DrawModelLoadCoroutine
import androidx.compose.runtime.collection.MutableVector
import coil.RealImageLoader
import app.sync.QuestionPlayAction
import app.sync.SettingItem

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

import android.os.Bundle
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.window.PopupLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.savedStateHandlesVM
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavInflater
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.room.SharedSQLiteStatement
import androidx.savedstate.SavedStateRegistry
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.window.core.Version
import aws.sdk.kotlin.runtime.auth.credentials.SsoCredentialsProvider
import aws.sdk.kotlin.runtime.auth.credentials.ImdsCredentialsProvider
import aws.sdk.kotlin.runtime.auth.credentials.profile.RoleArn
import aws.sdk.kotlin.runtime.config.imds.EC2MetadataError
import aws.sdk.kotlin.runtime.config.imds.ImdsClient
import aws.sdk.kotlin.runtime.config.profile.AwsSharedConfig
import aws.sdk.kotlin.runtime.region.ImdsRegionProvider
import aws.sdk.kotlin.runtime.region.RegionProvider
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.auth.awssigning.CanonicalRequest
import aws.smithy.kotlin.runtime.client.endpoints.Endpoint
import aws.smithy.kotlin.runtime.identity.IdentityProvider
import aws.smithy.kotlin.runtime.identity.IdentityProviderChain
import aws.smithy.kotlin.runtime.identity.IdentityProviderException
import aws.smithy.kotlin.runtime.time.TimestampFormat
import coil.decode.BitmapFactoryDecoder
import coil.decode.DecodeResult
import coil.decode.ExifUtils
import coil.decode.ResourceMetadata
import coil.size.Scale
import coil.size.Size
import coil.util.isHardware
import coil.util.toPx
import okhttp3.HttpUrl

import com.amplifyframework.core.R
import com.valtenix.android.whosnext.MainActivity
import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import com.valtenix.android.whosnext.ui.setting.SettingViewModel

import java.io.File
import kotlin.jvm.internal.Ref
import java.math.BigInteger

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
        // Kind 19, and any kind not listed, falls to the identity-provider message, so that branch
        // is the default.
        return when (kind) {
            // A null expiration is not skipped: string concatenation turns it into the text
            // "null".
            8 -> "obtained credentials from container metadata service; expiration=" +
                (payload as Credentials).expiration?.format(TimestampFormat.ISO_8601)
            10 -> "Loading credentials from profile `" + (payload as AwsSharedConfig).activeProfile.name + '`'
            11 -> "Assuming role `" + (payload as RoleArn).roleArn + '`'
            12 -> "Attempting to load token using token provider for sso-session: `" +
                (payload as SsoCredentialsProvider).ssoSessionName + '`'
            13 -> {
                // The payload is first cast to Throwable and then to EC2MetadataError, so a
                // throwable of any other type fails at the second cast.
                val error = payload as Throwable
                "Non retryable IMDS error: statusCode=" + (error as EC2MetadataError).statusCode + "; " + error.message
            }
            14 -> "failed to resolve region from " + (payload as RegionProvider)
            15 -> "Canonical request:\n" + (payload as CanonicalRequest).requestString
            16 -> "proxy select start: url=" + (payload as HttpUrl)
            17 -> "retrying request, attempt " + (payload as Ref.IntRef).element
            18 -> "resolved endpoint: " + (payload as Endpoint)
            else -> "Attempting to resolve identity from " + (payload as IdentityProvider)
        }
    }

    /** Builds an IMDS client configuration from the captured provider. */
    fun build(): ImdsClient {
        // In both branches the cast only checks the payload's type, and the client is built with
        // default settings; kind 7 expects a credentials provider, and every other kind expects a
        // region provider.
        return when (kind) {
            7 -> {
                payload as ImdsCredentialsProvider
                ImdsClient()
            }
            else -> {
                payload as ImdsRegionProvider
                ImdsClient()
            }
        }
    }

    /**
     * Kind 0 reports a popup as ready only once both its parent coordinates and its content size
     * are known; every other kind reports whether the vector holds at least one element.
     */
    fun isAvailable(): Boolean {
        return when (kind) {
            0 -> {
                val layout = payload as PopupLayout
                layout.parentLayoutCoordinates != null && layout.popupContentSize != null
            }
            else -> (payload as MutableVector<*>).size > 0
        }
    }

    /**
     * Each branch runs a side effect and returns nothing; invoke wraps these results as Unit.
     */
    fun runAction() {
        when (kind) {
            23 -> {
                val activity = payload as MainActivity
                // Passes the activity both as the receiver's owner and as the consent request's
                // context, and the true flag is forwarded unchanged.
                activity.consentManager.requestConsent(activity, true, activity.analyticsService.firebaseAnalytics)
            }
            25 -> {
                val model = payload as AuthEntryViewModel
                // The two launches run as separate coroutines on the main dispatcher, so clearing
                // the data store does not wait for the user load to finish.
                model.viewModelScope.launch(Dispatchers.Main) { UserLoadAction(model)() }
                model.viewModelScope.launch(Dispatchers.Main) { ClearDataStoreCoroutine(model)() }
            }
            27 -> {
                val model = payload as DrawEntryViewModel
                model.trackEvent(QuestionPlayAction.question_play_reset_draws_confirm)
                // The event is tracked before the load starts, and the load runs in a new
                // standalone IO scope rather than in the view model's scope, so it is not
                // cancelled with the view model.
                CoroutineScope(Dispatchers.IO).launch(block = DrawModelLoadCoroutine(model, null) as suspend CoroutineScope.() -> Unit)
            }
            // Writes -1 into the shared long state, and composables that read it recompose.
            28 -> (payload as MutableLongState).longValue = -1L
            else -> (payload as SettingViewModel).analyticsService.logSettingEvent(SettingItem.setting_feedback_button_mail)
        }
    }

    /**
     * Kinds 7 and 9 go to build, kinds 8 through 19 go to describe, kinds 0 and 26 go to
     * isAvailable, and kinds 23, 25, 27, 28 and the default run runAction and return Unit.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> isAvailable()
            1 -> (payload as ViewModelStoreOwner).savedStateHandlesVM
            2 -> {
                val controller = payload as NavController
                NavInflater(controller.context, controller.navigatorProvider)
            }
            3 -> {
                // A graph id of 0 means no graph, so the controller is returned without a graph
                // when neither saved state nor arguments supply one.
                var argumentsGraphId = 0
                val fragment = payload as NavHostFragment
                val context = fragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                // The controller takes the fragment as lifecycle owner and the fragment's
                // view-model store, so its back-stack view models live as long as the fragment
                // does.
                val navHostController = NavHostController(context)
                navHostController.setLifecycleOwner(fragment)
                navHostController.setViewModelStore(fragment.viewModelStore)
                // requireContext throws if the fragment is not attached; the null check above has
                // already ruled that out.
                val dialogNavigator = DialogFragmentNavigator(fragment.requireContext(), fragment.childFragmentManager)
                val navigatorProvider = navHostController.navigatorProvider
                navigatorProvider.addNavigator(dialogNavigator)
                val id = fragment.id
                // Fall back to the default container when the fragment has no id of its own.
                val containerId = if (id == 0 || id == -1) R.id.nav_host_fragment_container else id
                navigatorProvider.addNavigator(
                    FragmentNavigator(fragment.requireContext(), fragment.childFragmentManager, containerId)
                )
                // Restored controller state is consumed before the provider below is registered;
                // the registry returns a restored bundle only once, so a second call would yield
                // null.
                val navState = fragment.savedStateRegistry
                    .consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                if (navState != null) {
                    navHostController.restoreState(navState)
                }
                // Every time the fragment's state is saved, the controller's state is written
                // under the same key; a null result is replaced by an empty bundle.
                fragment.savedStateRegistry
                    .registerSavedStateProvider("android-support-nav:fragment:navControllerState", SavedStateRegistry.SavedStateProvider { navHostController.saveState() ?: Bundle.EMPTY })
                val graphState = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                if (graphState != null) {
                    // A restored graph id overwrites the fragment's field, and that field decides
                    // below which graph is inflated.
                    fragment.graphId = graphState.getInt("android-support-nav:fragment:graphId")
                }
                fragment.savedStateRegistry
                    .registerSavedStateProvider("android-support-nav:fragment:graphId", SavedStateRegistry.SavedStateProvider {
                        // An empty bundle is saved when no graph is set, so the restore step above
                        // finds no id and leaves the field unchanged.
                        if (fragment.graphId != 0) bundleOf("android-support-nav:fragment:graphId" to fragment.graphId) else Bundle()
                    })
                val savedGraphId = fragment.graphId
                // A restored graph takes precedence over the arguments, and it is set without
                // start-destination arguments.
                if (savedGraphId != 0) {
                    navHostController.setGraph(navHostController.navInflater.inflate(savedGraphId), null)
                } else {
                    val arguments = fragment.arguments
                    if (arguments != null) {
                        // A missing key reads as 0, which leaves the controller without a graph.
                        argumentsGraphId = arguments.getInt("android-support-nav:fragment:graphId")
                    }
                    val startDestinationArgs = arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    if (argumentsGraphId != 0) {
                        navHostController.setGraph(navHostController.navInflater.inflate(argumentsGraphId), startDestinationArgs)
                    }
                }
                navHostController
            }
            4 -> {
                val statement = payload as SharedSQLiteStatement
                val sql = statement.createQuery()
                val database = statement.database
                // Both assertions throw before the writable database is opened, so a call on the
                // main thread or inside a suspending transaction never reaches compileStatement.
                database.assertNotMainThread()
                database.assertNotSuspendingTransaction()
                database.openHelper.writableDatabase.compileStatement(sql)
            }
            5 -> {
                val openHelper = payload as FrameworkSQLiteOpenHelper
                val helper: SQLiteOpenHelper
                // A named database with the no-backup flag is placed in the context's no-backup
                // directory by absolute path; otherwise the name is passed as given, and a null
                // name gives an in-memory database.
                if (openHelper.name != null && openHelper.useNoBackupDirectory) {
                    val noBackupFilesDir = openHelper.context.noBackupFilesDir
                    val file = File(noBackupFilesDir, openHelper.name)
                    helper = FrameworkSQLiteOpenHelper.OpenHelper(
                        openHelper.context,
                        file.absolutePath,
                        FrameworkSQLiteOpenHelper.DBRefHolder(null),
                        openHelper.callback,
                        openHelper.allowDataLossOnRecovery,
                    )
                } else {
                    helper = FrameworkSQLiteOpenHelper.OpenHelper(
                        openHelper.context,
                        openHelper.name,
                        FrameworkSQLiteOpenHelper.DBRefHolder(null),
                        openHelper.callback,
                        openHelper.allowDataLossOnRecovery,
                    )
                }
                // The write-ahead logging setting is copied from the wrapper to the new helper.
                helper.setWriteAheadLoggingEnabled(openHelper.writeAheadLoggingEnabled)
                helper
            }
            6 -> {
                val version = payload as Version
                // Major, minor and patch each take a 32-bit slot; for 1.2.3 the result is (((1 shl
                // 32) or 2) shl 32) or 3, which equals 2^64 + 2·2^32 + 3, so versions compare in
                // numeric order.
                BigInteger.valueOf(version.major.toLong()).shiftLeft(32)
                    .or(BigInteger.valueOf(version.minor.toLong())).shiftLeft(32)
                    .or(BigInteger.valueOf(version.patch.toLong()))
            }
            7, 9 -> build()
            8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 -> describe()
            // The exception is returned, not thrown, and the caller decides whether to throw it.
            20 -> IdentityProviderException("No identity could be resolved from the chain: " + (payload as IdentityProviderChain<*, *>), null)
            // Reading the lazy value creates the memory cache on the first call and returns that
            // same instance afterwards.
            21 -> (payload as RealImageLoader).memoryCacheLazy.value
            22 -> {
                val decoder = payload as BitmapFactoryDecoder
                val options = BitmapFactory.Options()
                val source = decoder.source
                val safeSource = BitmapFactoryDecoder.ExceptionCatchingSource(source.source())
                val bufferedSource = safeSource.buffer()

                // First pass only reads the image bounds.
                options.inJustDecodeBounds = true
                // peek reads through a copy of the buffer, so the bounds pass consumes nothing and
                // the full decode below starts at the first byte.
                BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
                // The wrapping source stores any read failure, and it is rethrown here so that a
                // read error surfaces instead of a silent bad decode.
                safeSource.exception?.let { throw it }
                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType
                // RESPECT_PERFORMANCE reads EXIF only for the MIME types that support it; a null MIME
                // type from a failed bounds pass counts as unsupported.
                val exifData = ExifUtils.getExifData(outMimeType, bufferedSource, decoder.exifOrientationPolicy)
                safeSource.exception?.let { throw it }

                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                val decodeOptions = decoder.options
                // A preferred colour space can only be set from API 26 on, and only when the
                // options name one.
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
                if ((isFlipped || rotationDegrees > 0) && (config == null || config.isHardware)) {
                    config = Bitmap.Config.ARGB_8888
                }
                // JPEG has no alpha channel, so when RGB_565 is allowed an ARGB_8888 request for a
                // JPEG is narrowed to half the bytes per pixel.
                if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // The bounds pass fills outConfig, so a source that is natively RGBA_F16 keeps
                // that depth unless a hardware bitmap was requested.
                options.inPreferredConfig = if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 &&
                    config != Bitmap.Config.HARDWARE
                ) {
                    Bitmap.Config.RGBA_F16
                } else {
                    config
                }

                val metadata = source.metadata
                val isResource = metadata is ResourceMetadata
                val context = decodeOptions.context
                val size = decodeOptions.size
                // The resource-density path is taken only for resource sources that want their
                // original size; every other source is sized against the requested dimensions.
                if (!isResource || size != Size.ORIGINAL) {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    if (outWidth > 0 && outHeight > 0) {
                        // For 90 or 270 degree rotations the width and height are swapped, so the
                        // target is compared against the image as it will be shown.
                        val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                        val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                        val scale = decodeOptions.scale
                        val dstWidth = if (size == Size.ORIGINAL) srcWidth else size.width.toPx(scale)
                        val dstHeight = if (size == Size.ORIGINAL) srcHeight else size.height.toPx(scale)
                        // Integer division and highestOneBit give a power-of-two sample size; a
                        // target larger than the source divides to 0, and the clamp below raises
                        // that to 1.
                        val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                        // For a 4000x3000 source and a 1000x1000 target the candidates are 4 and
                        // 2, so FIT takes 4 and FILL takes 2.
                        var sampleSize = when (scale) {
                            Scale.FILL -> Math.min(widthSampleSize, heightSampleSize)
                            Scale.FIT -> Math.max(widthSampleSize, heightSampleSize)
                        }
                        if (sampleSize < 1) {
                            sampleSize = 1
                        }
                        options.inSampleSize = sampleSize
                        val sample = sampleSize.toDouble()
                        // Continuing that example with FIT, the sampled size is 1000x750, the
                        // ratios are 1.0 and about 1.33, and their minimum 1.0 turns scaling off;
                        // with FILL the size is 2000x1500, and the larger ratio, about 0.67, is
                        // kept.
                        val widthPercent = dstWidth / (srcWidth / sample)
                        val heightPercent = dstHeight / (srcHeight / sample)
                        var multiplier = when (scale) {
                            Scale.FILL -> Math.max(widthPercent, heightPercent)
                            Scale.FIT -> Math.min(widthPercent, heightPercent)
                        }
                        // With inexact sizes allowed, the image is never enlarged past its sampled
                        // size.
                        if (decodeOptions.allowInexactSize && multiplier > 1.0) {
                            multiplier = 1.0
                        }
                        options.inScaled = multiplier != 1.0
                        if (options.inScaled) {
                            // Scaling is expressed through the ratio of the two densities.
                            if (multiplier > 1.0) {
                                // Target density divided by source density equals the multiplier,
                                // and using the largest int keeps the rounding error of that ratio
                                // small.
                                options.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
                            }
                        }
                    } else {
                        // No usable bounds were read, so the image is decoded at full size without
                        // scaling.
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                } else {
                    options.inSampleSize = 1
                    options.inScaled = true
                    // A resource is scaled from the density it was loaded for to the display's
                    // density.
                    options.inDensity = (metadata as ResourceMetadata).density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                }

                // use closes the buffered source once the full decode is done, whether it succeeds
                // or throws.
                var bitmap: Bitmap? = bufferedSource.use {
                    BitmapFactory.decodeStream(it.inputStream(), null, options)
                }
                safeSource.exception?.let { throw it }
                if (bitmap == null) {
                    throw IllegalStateException(
                        "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                    )
                }
                // The decoded bitmap is given the display's density to match the context it will
                // be drawn in.
                bitmap.density = context.resources.displayMetrics.densityDpi

                // The flip is applied before the rotation; only the transformed copy is kept.
                bitmap = ExifUtils.reverseTransformations(bitmap, exifData)
                val drawable = BitmapDrawable(context.resources, bitmap)
                // The result is flagged as sampled whenever the decode was subsampled or scaled,
                // which is always the case on the resource-density path.
                DecodeResult(drawable, options.inSampleSize > 1 || options.inScaled)
            }
            23 -> {
                runAction()
                Unit
            }
            24 -> {
                val activity = payload as Activity
                // The double-bang assertion throws NullPointerException if the activity cannot
                // provide a notification manager.
                ContextCompat.getSystemService(activity, NotificationManager::class.java)!!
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
