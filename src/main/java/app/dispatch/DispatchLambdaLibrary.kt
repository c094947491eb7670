// coil's BitmapFactoryDecoder code that R8 had merged into app/dispatch/DispatchLambda.kt: the EXIF
// orientation read and the flip and rotation of the decoded bitmap. The built lambda leaves them to
// coil. The imports are the names the first commit gave the merged library pieces (app.bitmaps,
// app.decode, app.exif, app.imds, ...), which no class holds. The blocks stand here word for word
// from the first commit and cannot compile, so this file stays in compile-excludes.txt.
package app.dispatch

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
import app.time.TimestampFormat
import app.util.StateUpdates
import app.version.VersionInfo
import androidx.lifecycle.x0_2
import com.google.android.gms.internal.ads.r61
import kotlin.jvm.internal.Ref

// DispatchLambda.kt, lines 318-364 of the first commit: the EXIF orientation read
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

// DispatchLambda.kt, lines 493-525 of the first commit: the flip and rotation of the decoded bitmap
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
