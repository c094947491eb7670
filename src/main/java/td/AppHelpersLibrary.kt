// Library pieces R8 merged into td.AppHelpers: AdMob internals (device id hash, requester type,
// query info, request classification, HTML web view events), Compose's Dialog and dialog layout,
// the awsJson1_1 error paths of the Cognito client, androidx.core bundleOf, the transport runtime
// log helpers, Compose text, scroll and edge-effect helpers. They are named by obfuscated library
// classes that no served package has under these names, and nothing in the app calls them, so this
// file stays in compile-excludes.txt.
package td

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ScaleXSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TtsSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.util.Pair
import android.util.Size
import android.util.SizeF
import android.view.View
import android.widget.EdgeEffect

import androidx.compose.material3.i2_2
import androidx.compose.material3.n3_2
import androidx.compose.ui.platform.k1_2
import androidx.lifecycle.d1_2
import androidx.lifecycle.j1_2

import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel
import com.google.android.gms.internal.ads.df_2
import com.google.android.gms.internal.ads.fc0
import com.google.android.gms.internal.ads.fr0
import com.google.android.gms.internal.ads.kc0
import com.google.android.gms.internal.ads.o8_2
import com.google.android.gms.internal.ads.xw
import com.google.android.gms.internal.ads.ye_2
import com.google.android.gms.internal.ads.zs

import app.draw.lambda.f1_2

import app.ui.flow.w2_2

import java.io.Serializable
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

import app.ui.compose.f2_2
import app.ui.compose.o1_2
import app.ui.compose.s1_2
import app.ui.compose.u1_2
import app.ui.compose.x2_2
import app.ui.compose.y3_2
import app.ui.compose.z1_2

import qc.b3_2

import app.util3.h2_2

/**
 * Holds two pieces of process-wide state, cachedDeviceId and cache. The other members keep nothing
 * between calls, so they depend only on their arguments, the platform APIs and the helpers they
 * call.
 */
object AppHelpersLibrary {

    /**
     * Set by getHashedDeviceId. Once it is non-null it is returned as is, so the ANDROID_ID lookup
     * and hashing run at most once per process unless the field is reset to null.
     */
    var cachedDeviceId: String? = null

    val cache = l5.p_2(24)

    /**
     * The lock on the object makes concurrent first callers wait, so only one of them computes and
     * stores the id.
     */
    @Synchronized
    fun getHashedDeviceId(context: Context): String? {
        if (cachedDeviceId == null) {
            val contentResolver: ContentResolver? = context.contentResolver
            val androidId: String? = if (contentResolver == null) {
                null
            } else {
                Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            }
            // A missing ANDROID_ID and any device isEmulator reports both hash the same fixed
            // text, so all such devices share one id.
            val deviceId = if (androidId == null || isEmulator()) "emulator" else androidId

            // Up to three attempts to obtain an MD5 digest; falls back to an empty id.
            var attempt = 0
            while (true) {
                var hashedId = ""
                if (attempt < 3) {
                    try {
                        val mdEnc = MessageDigest.getInstance("MD5")
                        mdEnc.update(deviceId.toByteArray())
                        // BigInteger(1, ...) reads the 16-byte digest as a positive number. %032X
                        // then pads it to 32 uppercase hex digits, so a digest that starts with
                        // zero bytes still gives a 32-character id.
                        hashedId = String.format("%032X", BigInteger(1, mdEnc.digest()))
                    } catch (e: NoSuchAlgorithmException) {
                        attempt++
                        continue
                    } catch (e: ArithmeticException) {
                    }
                }
                cachedDeviceId = hashedId
                break
            }
        }
        // The fallback value is cached like a real hash, so a failed first call is never retried.
        return cachedDeviceId
    }

    /**
     * Maps "requester_type_0" to "requester_type_8" onto their digit, for example
     * "requester_type_3" gives "3". Null or empty gives "unspecified", and any other text, such as
     * "requester_type_9", is returned unchanged.
     */
    fun normalizeRequesterType(requesterType: String?): String {
        return when {
            requesterType.isNullOrEmpty() -> "unspecified"
            requesterType == "requester_type_0" -> "0"
            requesterType == "requester_type_1" -> "1"
            requesterType == "requester_type_2" -> "2"
            requesterType == "requester_type_3" -> "3"
            requesterType == "requester_type_4" -> "4"
            requesterType == "requester_type_5" -> "5"
            requesterType == "requester_type_6" -> "6"
            requesterType == "requester_type_7" -> "7"
            requesterType == "requester_type_8" -> "8"
            else -> requesterType
        }
    }

    fun getQueryInfoType(response: b3_2?): String? {
        // A null response or a null J both yield "unspecified". Otherwise the result is whatever
        // the bundle holds under "query_info_type", which is null when the key is absent.
        val extras: BaseBundle = response?.J ?: return "unspecified"
        return extras.getString("query_info_type")
    }

    fun isEmulator(): Boolean {
        // && binds tighter than ||, so the BRAND and DEVICE tests count only together; any one of
        // the other tests is enough on its own.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("sdk_goog3")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk" == Build.PRODUCT
    }

    /**
     * Returns without side effects unless the flag lookup yields true. The cast throws
     * ClassCastException if the lookup returns something other than a Boolean. Otherwise the work
     * runs later on zs.a rather than on the calling thread.
     */
    fun logEventIfEnabled(kcHtmlWebView: kc0, fcHtmlWebView: fc0, eventName: String, vararg extraParams: Pair<*, *>) {
        val enabledFlag: ye_2 = df_2.i6
        if (!(qc.q_2.d.c.a(enabledFlag) as Boolean)) {
            return
        }

        zs.a.execute(l.e_2(kcHtmlWebView, fcHtmlWebView, eventName, extraParams, 5, 0))
    }

    /**
     * Gives 2 whenever request.q is set, whatever Z and e0 hold. Otherwise the result depends on
     * which of the two is present: neither gives 1, only Z gives 3, only e0 gives 4, and both give
     * 5.
     */
    fun classifyRequest(request: fr0): Int {
        if (request.q) {
            return 2
        }

        val requestInfo = request.d.Z
        val requestToken = request.d.e0

        if (requestInfo == null && requestToken == null) {
            return 1
        }

        return if (requestInfo != null && requestToken != null) {
            5
        } else if (requestInfo != null) {
            3
        } else {
            4
        }
    }

    /**
     * Composable entry point that follows the generated calling convention. Bits of defaults mark
     * parameters the caller left out, and changed carries caller-side change bits. Both are folded
     * into dirty before deciding whether to skip the body.
     */
    fun fullScreenDialog(
        onDismissRequest: si.a_2,
        properties: m2.o_2?,
        content: si.e_2,
        composer: m0.m_2,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer as m0.d0_2
        composerImpl.b0(-2032877254)
        // Each parameter adds bits to dirty in its own field: a fixed value when defaulted, one of
        // two values chosen by a composer check when the caller gave no change bits, and nothing
        // new when the caller already did.
        var dirty = if ((defaults and 1) != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            (if (composerImpl.h(onDismissRequest)) 4 else 2) or changed
        } else {
            changed
        }
        val propertiesDefault = defaults and 2
        var currentProperties = properties
        if (propertiesDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.f(properties)) 32 else 16)
        }
        if ((defaults and 4) != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.h(content)) 256 else 128)
        }
        // The body is skipped only when the masked dirty bits equal 146 and composerImpl.C() also
        // returns true; any other combination rebuilds or refreshes the dialog.
        if ((dirty and 0x2db) == 146 && composerImpl.C()) {
            composerImpl.V()
        } else {
            if (propertiesDefault != 0) {
                // Only the local copy is replaced; the properties argument itself stays null for
                // the restart scope below, which receives currentProperties instead.
                currentProperties = m2.o_2(7)
            }
            val view = composerImpl.l(androidx.compose.ui.platform.s0_2.f) as View
            val density = composerImpl.l(k1_2.e) as k2.b_2
            val layoutDirection = composerImpl.l(k1_2.k) as k2.j_2
            val composition = x7.k_2.j0(composerImpl)
            val currentContent: o1_2 = f1_2.v(content, composerImpl)
            val dialogId = r7.b_2.B(arrayOfNulls<Any>(0), null, m2.d_2.I, composerImpl, 6) as UUID
            composerImpl.a0(511388516)
            val invalid = composerImpl.f(view) or composerImpl.f(density)
            var remembered = composerImpl.F()
            // A new m2.q_2 is built only when the f checks on view or density return true or the
            // stored slot still holds m0.l_2.H; otherwise the dialog stored on an earlier pass is
            // reused with its content and dialogId.
            if (invalid || remembered == m0.l_2.H) {
                val newDialog = m2.q_2(onDismissRequest, currentProperties, view, layoutDirection, density, dialogId)
                val dialogContent = x7.b_2.r(488261145, m2.c_2(currentContent, 1), true)
                val dialogLayout = newDialog.N
                dialogLayout.setParentCompositionContext(composition)
                dialogLayout.Q.setValue(dialogContent)
                dialogLayout.S = true
                // Thrown when the layout has neither K set nor a window attachment at this point,
                // before d() is called.
                if (dialogLayout.K == null && !dialogLayout.isAttachedToWindow) {
                    throw IllegalStateException(
                        "createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference."
                    )
                }
                dialogLayout.d()
                // Storing newDialog here is what lets the next pass find it through F() instead of
                // building another.
                composerImpl.m0(newDialog)
                remembered = newDialog
            }
            composerImpl.u(false)
            val dialog = remembered as m2.q_2
            m0.e0_2.b(dialog, m2.a_2(dialog, 0), composerImpl)
            // The update object receives onDismissRequest, currentProperties and layoutDirection
            // on every non-skipped pass, including passes that reused the stored dialog.
            m0.e0_2.f(u.n0_2(dialog, onDismissRequest, currentProperties, layoutDirection, 2), composerImpl)
        }
        val restartScope: f2_2? = composerImpl.w()
        if (restartScope != null) {
            // Gives the restart scope an a0.u_2 built from the original arguments and flags, so a
            // later run starts from the same inputs.
            restartScope.d = a0.u_2(onDismissRequest, currentProperties, content, changed, defaults, 7)
        }
    }

    /**
     * Same calling convention as fullScreenDialog, with two parameters. A defaulted modifier
     * becomes x0.m_2.c before the layout node is emitted with measure policy m2.e_2.b.
     */
    fun contentBox(
        modifier: x0.p_2?,
        content: si.e_2,
        composer: m0.m_2,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer as m0.d0_2
        composerImpl.b0(-1177876616)
        var currentModifier = modifier
        val modifierDefault = defaults and 1
        var dirty = if (modifierDefault != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            (if (composerImpl.f(modifier)) 4 else 2) or changed
        } else {
            changed
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.h(content)) 32 else 16)
        }
        if ((dirty and 0x5b) == 18 && composerImpl.C()) {
            composerImpl.V()
        } else {
            if (modifierDefault != 0) {
                currentModifier = x0.m_2.c
            }
            val measurePolicy = m2.e_2.b
            composerImpl.a0(-1323940314)
            val compositeKeyHash = composerImpl.N
            val localMap: z1_2 = composerImpl.o()
            val nodeFactory = r1.l_2.b
            val modifierContent = androidx.compose.ui.layout.a_2.m(currentModifier)
            // Worked example with both parameters defaulted: dirty is 0x36. The left part becomes
            // 0x30 or 6 = 0x36, which after shl 9 and the mask is 0xC00, giving layoutFlags 0xC06.
            // The later calls then get (0xC06 shr 3) and 0x70 = 0 and (0xC06 shr 9) and 0xe = 6.
            val layoutFlags = (((((dirty shl 3) and 0x70) or ((dirty shr 3) and 0xe)) shl 9) and 0x1c00) or 6
            // Before any node is started, a composer whose a is not an m0.e_2 ends in x7.k_2.f0()
            // followed by a NullPointerException.
            if (composerImpl.a !is m0.e_2) {
                x7.k_2.f0()
                throw NullPointerException()
            }
            composerImpl.d0()
            // When M is set a new node is created from nodeFactory; otherwise o0() is called
            // instead, and the two setter calls below run in both cases.
            if (composerImpl.M) {
                composerImpl.n(nodeFactory)
            } else {
                composerImpl.o0()
            }
            r7.b_2.E(composerImpl, measurePolicy, r1.l_2.f)
            r7.b_2.E(composerImpl, localMap, r1.l_2.e)
            val setCompositeKeyHash = r1.l_2.i
            // The composite key hash is written only when M is set or the stored value differs
            // from compositeKeyHash.
            if (composerImpl.M || composerImpl.F() != compositeKeyHash) {
                m.q_2.s(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            m.q_2.t((layoutFlags shr 3) and 0x70, modifierContent, x2_2(composerImpl), composerImpl, 2058660585)
            // The caller's content is composed inside the node just set up; the u(false) that
            // follows closes the group opened by a0 above.
            xw.r((layoutFlags shr 9) and 0xe, content, composerImpl, false, true)
            composerImpl.u(false)
        }
        val finalModifier = currentModifier
        val restartScope: f2_2? = composerImpl.w()
        if (restartScope != null) {
            restartScope.d = g0.w_2(finalModifier, content, changed, defaults, 2)
        }
    }

    /**
     * Always throws; the Nothing return type lets callers treat the call as the end of the error
     * path. The payload is read once and shared by the error response and the error parser.
     */
    suspend fun throwInitiateAuthError(context: e9.a_2, call: s8.k_2): Nothing {
        val payload = h2_2.w(call.I.c)
        val errorResponse = v8.g0_2.y(call.I, payload)
        val errorCall = s8.k_2.a(call, errorResponse)
        // If the payload cannot be parsed, that failure is reported through v8.g0_2.r and thrown
        // in place of any mapped error, with the parser's exception kept as the cause.
        val errorDetails = try {
            e8.b_2.a(call.I.b, payload)
        } catch (e: Exception) {
            val parseException = q7.i0("Failed to parse response as 'awsJson1_1' error", e)
            v8.g0_2.r(parseException, errorCall.I, null)
            throw parseException
        }
        // The error type name picks a factory. Names shared with throwSignUpError map to the same
        // factory and argument, so a change to one mapping usually needs the same change in the
        // other. Unknown names fall back to a plain q7.i0 carrying errorDetails.b.
        val exception: q7.i0 = when (errorDetails.a) {
            "NotAuthorizedException" -> r7.w0_2(9).a(context, errorCall)
            "InvalidLambdaResponseException" -> r7.w0_2(0).a(context, errorCall)
            "InvalidSmsRoleAccessPolicyException" -> r7.w0_2(3).a(context, errorCall)
            "InvalidSmsRoleTrustRelationshipException" -> r7.w0_2(4).a(context, errorCall)
            "ForbiddenException" -> l7.f_2(21).a(context, errorCall)
            "UserNotFoundException" -> r7.w0_2(28).a(context, errorCall)
            "UserNotConfirmedException" -> r7.w0_2(27).a(context, errorCall)
            "InternalErrorException" -> l7.f_2(28).a(context, errorCall)
            "UserLambdaValidationException" -> r7.w0_2(26).a(context, errorCall)
            "UnexpectedLambdaException" -> r7.w0_2(21).a(context, errorCall)
            "TooManyRequestsException" -> r7.w0_2(19).a(context, errorCall)
            "InvalidParameterException" -> r7.w0_2(1).a(context, errorCall)
            "ResourceNotFoundException" -> r7.w0_2(12).a(context, errorCall)
            "PasswordResetRequiredException" -> r7.w0_2(10).a(context, errorCall)
            "InvalidUserPoolConfigurationException" -> r7.w0_2(5).a(context, errorCall)
            else -> q7.i0(errorDetails.b)
        }
        // Runs before the throw, so every mapped exception, including the fallback, is passed to
        // v8.g0_2.r together with the response and details.
        v8.g0_2.r(exception, errorResponse, errorDetails)
        throw exception
    }

    /**
     * Same flow as throwInitiateAuthError. The table adds InvalidEmailRoleAccessPolicy,
     * InvalidPassword, UsernameExists and CodeDeliveryFailure, and lacks UserNotFound,
     * UserNotConfirmed, PasswordResetRequired and InvalidUserPoolConfiguration, which fall through
     * to the plain q7.i0 here.
     */
    suspend fun throwSignUpError(context: e9.a_2, call: s8.k_2): Nothing {
        val payload = h2_2.w(call.I.c)
        val errorResponse = v8.g0_2.y(call.I, payload)
        val errorCall = s8.k_2.a(call, errorResponse)
        val errorDetails = try {
            e8.b_2.a(call.I.b, payload)
        } catch (e: Exception) {
            val parseException = q7.i0("Failed to parse response as 'awsJson1_1' error", e)
            v8.g0_2.r(parseException, errorCall.I, null)
            throw parseException
        }
        val exception: q7.i0 = when (errorDetails.a) {
            "InvalidEmailRoleAccessPolicyException" -> l7.f_2(29).a(context, errorCall)
            "InvalidPasswordException" -> r7.w0_2(2).a(context, errorCall)
            "NotAuthorizedException" -> r7.w0_2(9).a(context, errorCall)
            "InvalidLambdaResponseException" -> r7.w0_2(0).a(context, errorCall)
            "UsernameExistsException" -> r7.w0_2(29).a(context, errorCall)
            "InvalidSmsRoleAccessPolicyException" -> r7.w0_2(3).a(context, errorCall)
            "InvalidSmsRoleTrustRelationshipException" -> r7.w0_2(4).a(context, errorCall)
            "ForbiddenException" -> l7.f_2(21).a(context, errorCall)
            "InternalErrorException" -> l7.f_2(28).a(context, errorCall)
            "UserLambdaValidationException" -> r7.w0_2(26).a(context, errorCall)
            "UnexpectedLambdaException" -> r7.w0_2(21).a(context, errorCall)
            "TooManyRequestsException" -> r7.w0_2(19).a(context, errorCall)
            "InvalidParameterException" -> r7.w0_2(1).a(context, errorCall)
            "ResourceNotFoundException" -> r7.w0_2(12).a(context, errorCall)
            "CodeDeliveryFailureException" -> l7.f_2(12).a(context, errorCall)
            else -> q7.i0(errorDetails.b)
        }
        v8.g0_2.r(exception, errorResponse, errorDetails)
        throw exception
    }

    /**
     * Follows the androidx bundleOf type dispatch. Branch order matters because types overlap:
     * Bundle is Parcelable and arrays are Serializable, so moving the Parcelable or Serializable
     * branch up would store those values in the wrong form. A key that is not a String throws
     * ClassCastException.
     */
    fun pairsToBundle(vararg pairs: fi.h_2): Bundle {
        val bundle = Bundle(pairs.size)
        for (pair in pairs) {
            val key = pair.H as String
            val value = pair.I
            when (value) {
                // A null value is stored under its key as a null String, so the key is still
                // present in the bundle.
                null -> bundle.putString(key, null)
                is Boolean -> bundle.putBoolean(key, value)
                is Byte -> bundle.putByte(key, value)
                is Char -> bundle.putChar(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Short -> bundle.putShort(key, value)
                is Bundle -> bundle.putBundle(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is BooleanArray -> bundle.putBooleanArray(key, value)
                is ByteArray -> bundle.putByteArray(key, value)
                is CharArray -> bundle.putCharArray(key, value)
                is DoubleArray -> bundle.putDoubleArray(key, value)
                is FloatArray -> bundle.putFloatArray(key, value)
                is IntArray -> bundle.putIntArray(key, value)
                is LongArray -> bundle.putLongArray(key, value)
                is ShortArray -> bundle.putShortArray(key, value)
                is Array<*> -> {
                    // Never null here, since value is an array; it decides the typed put, for
                    // example arrayOf("a") has component String.
                    val componentType =
                        value.javaClass.componentType!!
                    @Suppress("UNCHECKED_CAST") when {
                        Parcelable::class.java.isAssignableFrom(componentType) -> {
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        }

                        // String is tested before CharSequence, so String arrays go to
                        // putStringArray rather than putCharSequenceArray.
                        String::class.java.isAssignableFrom(componentType) -> {
                            bundle.putStringArray(key, value as Array<String>)
                        }

                        CharSequence::class.java.isAssignableFrom(componentType) -> {
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        }

                        // An Array<Int> lands here, because Integer is Serializable but neither
                        // Parcelable nor CharSequence; the whole array is stored as one
                        // Serializable.
                        Serializable::class.java.isAssignableFrom(componentType) -> {
                            bundle.putSerializable(key, value as Serializable)
                        }

                        else -> {
                            val canonicalName = componentType.canonicalName
                            throw IllegalArgumentException("Illegal value array type $canonicalName for key \"$key\"")
                        }
                    }
                }

                is Serializable -> bundle.putSerializable(key, value)
                is IBinder -> e3.c_2.a(bundle, key, value)
                is Size -> e3.d_2.a(bundle, key, value)
                is SizeF -> e3.d_2.b(bundle, key, value)
                else -> {
                    // Reached by any value none of the branches accept; the message names its
                    // class and the key, and values written for earlier keys stay in the discarded
                    // bundle.
                    val canonicalName = value.javaClass.canonicalName
                    throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
                }
            }
        }
        return bundle
    }

    /**
     * message is formatted into msg, so msg needs a matching format specifier. The formatting is
     * done only when the derived tag is loggable at DEBUG.
     */
    fun logDebug(subTag: String, message: Any?, msg: String) {
        val tag = logTag(subTag)
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(msg, message))
        }
    }

    /**
     * Checks the level for the same prefixed tag that logTag builds, so both helpers obey one
     * tag's log level setting.
     */
    fun logError(subTag: String, msg: String, e: Exception) {
        val tag = logTag(subTag)
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg, e)
        }
    }

    /**
     * Returns the pair built by y6.x_2.h; the checks run in order and the first match wins. With
     * anchor 0 the result is the collapsed (cursor, cursor) even when cursor is also 0, and a
     * cursor of 0 always uses k from position 0.
     */
    fun selectionRange(
        text: String,
        cursor: Int,
        anchor: Int,
        preceding: Boolean,
        includeSpace: Boolean,
    ): Long {
        if (anchor == 0) {
            return y6.x_2.h(cursor, cursor)
        }
        if (cursor == 0) {
            return if (preceding) y6.x_2.h(r7.f_2.k(text, 0), 0)
            else y6.x_2.h(0, r7.f_2.k(text, 0))
        }
        if (cursor == anchor) {
            return if (preceding) {
                y6.x_2.h(r7.f_2.l(text, anchor), anchor)
            } else {
                y6.x_2.h(anchor, r7.f_2.l(text, anchor))
            }
        }

        // preceding puts the computed boundary first and cursor second; otherwise cursor comes
        // first. includeSpace swaps which of l and k is used, in opposite ways for the two
        // directions: preceding without space uses l, following without space uses k.
        return if (preceding) {
            if (!includeSpace) {
                val start = r7.f_2.l(text, cursor)
                y6.x_2.h(start, cursor)
            } else {
                val start = r7.f_2.k(text, cursor)
                y6.x_2.h(start, cursor)
            }
        } else {
            if (!includeSpace) {
                val end = r7.f_2.k(text, cursor)
                y6.x_2.h(cursor, end)
            } else {
                val end = r7.f_2.l(text, cursor)
                y6.x_2.h(cursor, end)
            }
        }
    }

    /**
     * Wraps data and parserObject in one i9.m_2 and stores it under key through the receiver's a.
     */
    fun i9.q_2.putContent(key: i9.k_2, data: Any?, parserObject: si.e_2) {
        a(key, i9.m_2(data, parserObject))
    }

    /**
     * Below API 31 there is no reading to take, so 0 is returned.
     */
    fun getEdgeDistance(edgeEffect: EdgeEffect): Float {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            m3.e_2.b(edgeEffect)
        } else {
            0f
        }
    }

    /**
     * Looks up v8.j_2.e in the given context and falls back to v8.u_2.l when nothing is stored
     * there; a stored value of another type makes the cast throw.
     */
    fun getSdkContext(coroutineContext: e9.a_2): v8.u_2 {
        return coroutineContext.c(v8.j_2.e) as v8.u_2? ?: v8.u_2.l
    }

    private const val MAX_TAG_LENGTH = 23
    private const val TAG_PREFIX = "TRuntime."

    /**
     * "TRuntime." takes 9 characters, so below API 26 a subTag of up to 14 characters is kept
     * whole. A 16-character subTag gives 25 characters and is cut to 23, keeping the tag within
     * what Log.isLoggable accepts on those releases.
     */
    fun logTag(subTag: String): String {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below API 26 the tag is truncated to 23 characters
            (TAG_PREFIX + subTag).let {
                if (it.length > MAX_TAG_LENGTH) it.substring(0, MAX_TAG_LENGTH) else it
            }
        } else {
            TAG_PREFIX + subTag
        }
    }

    /**
     * Splits at the first '=' only. "a=b=c" and "a=" are both pairs, while "=b", " =b" and text
     * without '=' are not. The value part may be empty.
     */
    fun String.isKeyValuePair(): Boolean {
        if (contains('=')) {
            val parts = split('=', limit = 2)
            return parts.size == 2 && parts[0].trim().isNotEmpty()
        }
        return false
    }

    /**
     * After the two b0_2.o passes with "#" and ";" and trimming, the result is true only when what
     * remains begins with '[' and ends with ']', as in "[::1]".
     */
    fun y6.n_2.isBracketedHost(): Boolean {
        val normOnce = b0_2.o(
            b0_2.o(b, "#"),
            ";"
        ).trim()
        return normOnce.startsWith('[') && normOnce.endsWith(']')
    }

    /**
     * True only when all eight values, the b and c readings of e, f, g and h, equal b of e; one
     * mismatch makes it false.
     */
    fun hasUniformCornerRadii(shape: b1.e_2): Boolean {
        val topLeft = shape.e
        return b1.a_2.b(topLeft) == b1.a_2.c(topLeft) &&
                b1.a_2.b(topLeft) == b1.a_2.b(shape.f) && b1.a_2.b(topLeft) == b1.a_2.c(shape.f) &&
                b1.a_2.b(topLeft) == b1.a_2.b(shape.g) && b1.a_2.b(topLeft) == b1.a_2.c(shape.g) &&
                b1.a_2.b(topLeft) == b1.a_2.b(shape.h) && b1.a_2.b(topLeft) == b1.a_2.c(shape.h)
    }

    fun createStateHolder(maxSize: Int): s1_2 {
        return s1_2(maxSize)
    }

    /**
     * Below API 31 m3.d_2.a is still called for its effect, but its result is dropped and
     * deltaDistance is returned unchanged.
     */
    fun pullEdgeDistance(
        edgeEffect: EdgeEffect,
        deltaDistance: Float,
        displacement: Float
    ): Float {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            m3.e_2.c(edgeEffect, deltaDistance, displacement)
        } else m3.d_2.a(edgeEffect, deltaDistance, displacement).run { deltaDistance }
    }

    /**
     * Opens two nested groups with a0 and closes both with u(false), in reverse order. A missing
     * close would leave the composer's groups unbalanced for the caller.
     */
    fun rememberScrollState(composer: m0.m_2): z.e0_2 {
        val composerImpl = composer as m0.d0_2
        composerImpl.a0(1470655220)
        val inputs = arrayOfNulls<Any>(0)
        // The saver depends only on z.e0_2.v.a, which selects z.e0_2.w for 6 and u0.j_2.e for
        // every other value.
        val saver: u0.q_2 = when (z.e0_2.v.a) {
            6 -> z.e0_2.w
            else -> u0.j_2.e
        }
        val initialFirst: Int = 0
        val initialSecond: Int = 0
        composerImpl.a0(511388516)
        val invalid = composerImpl.f(initialFirst) or composerImpl.f(initialSecond)
        var remembered = composerImpl.F()
        // The initial value z.f0_2(0, 0) is stored once and reused, unless the f checks on the two
        // zero inputs return true.
        if (invalid || remembered == m0.l_2.H) {
            remembered = z.f0_2(0, 0)
            composerImpl.m0(remembered)
        }
        composerImpl.u(false)
        // An empty inputs array means the saved state is not reset because of any input; the
        // remembered value is passed as its initializer.
        val state = r7.b_2.B(inputs, saver, remembered as si.a_2, composerImpl, 4) as z.e0_2
        composerImpl.u(false)
        return state
    }

    fun x1.f_2.toSpannableString(
        density: k2.b_2,
        fontFamilyResolver: c2.d_2,
        urlSpanCache: f2.j_2,
    ): SpannableString {
        val text = H
        val spannableString = SpannableString(text)
        val spanStyles = I
        if (spanStyles != null) {
            val count = spanStyles.size
            for (index in 0 until count) {
                val range = spanStyles[index] as x1.e_2
                val style = range.a as x1.z_2
                val start = range.b
                val end = range.c
                val color = style.a.b()
                val fontSize = style.b
                var foreground: i2.r_2 = style.a
                if (!c1.r_2.c(color, foreground.b())) {
                    foreground = if (color != c1.r_2.h) {
                        i2.c_2(color)
                    } else {
                        i2.p_2.a
                    }
                }
                y6.x_2.s(spannableString, foreground.b(), start, end)
                y6.x_2.t(spannableString, fontSize, density, start, end)
                var fontStyle = style.c
                val fontSynthesis = style.d
                // A StyleSpan is added when either part is present: a missing style becomes
                // c2.m_2.K and a missing synthesis becomes 0.
                if (fontStyle != null || fontSynthesis != null) {
                    if (fontStyle == null) {
                        fontStyle = c2.m_2.K
                    }
                    val synthesisFlags = if (fontSynthesis != null) fontSynthesis.a else 0
                    spannableString.setSpan(
                        StyleSpan(qk.h_2.n(fontStyle, synthesisFlags)), start,
                        end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                val decoration = style.m_3
                if (decoration != null) {
                    val decorationFlags = decoration.a
                    // (flags or 1) == flags holds exactly when bit 1 is set. Flags 3 gives both
                    // underline and strikethrough, while flags 2 gives only strikethrough.
                    if ((decorationFlags or 1) == decorationFlags) {
                        spannableString.setSpan(
                            UnderlineSpan(),
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    if ((decorationFlags or 2) == decorationFlags) {
                        spannableString.setSpan(
                            StrikethroughSpan(),
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                val textGeometry = style.j
                if (textGeometry != null) {
                    spannableString.setSpan(
                        ScaleXSpan(textGeometry.a),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                val localeList = style.k
                if (localeList != null) {
                    y6.x_2.u(
                        spannableString,
                        g2.a_2.a.a(localeList),
                        start,
                        end
                    )
                }
                val background = style.l
                // The background span is skipped only when the colour equals c1.r_2.h.
                if (background != c1.r_2.h) {
                    y6.x_2.u(
                        spannableString,
                        BackgroundColorSpan(androidx.compose.ui.graphics.a_2.r(background)),
                        start,
                        end
                    )
                }
            }
        }

        val stringLength = text.length
        var urlRanges: List<Any?> = emptyList()
        val annotations = K
        val ttsRanges: List<Any?>
        if (annotations != null) {
            val filtered = ArrayList<Any?>(annotations.size)
            ttsRanges = filtered
            val count = annotations.size
            for (index in 0 until count) {
                val item = annotations[index]
                val range = item as x1.e_2
                // Only x1.g0_2 annotations whose range passes x1.g_2.c against 0 and the text
                // length become speech spans; all others are left for the URL pass.
                if (range.a is x1.g0_2 && x1.g_2.c(0, stringLength, range.b, range.c)) {
                    filtered.add(item)
                }
            }
        } else {
            // With no annotations this aliases urlRanges while it is still the empty list, so the
            // speech loop runs zero times. It must stay before urlRanges is reassigned.
            ttsRanges = urlRanges
        }
        for (index in 0 until ttsRanges.size) {
            val range = ttsRanges[index] as x1.e_2
            val ttsAnnotation = range.a as x1.g0_2
            // Every kept speech annotation must be an x1.i0. Any other kind throws instead of
            // being skipped, so no partial string is returned.
            if (ttsAnnotation !is x1.i0) {
                throw androidx.fragment.app.b0_2(13, null as Any?)
            }
            val span = TtsSpan.VerbatimBuilder(ttsAnnotation.a).build()
            spannableString.setSpan(span, range.b, range.c, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val textLength = text.length
        if (annotations != null) {
            val filtered = ArrayList<Any?>(annotations.size)
            urlRanges = filtered
            val count = annotations.size
            for (index in 0 until count) {
                val item = annotations[index]
                val range = item as x1.e_2
                if (range.a is x1.h0_2 && x1.g_2.c(0, textLength, range.b, range.c)) {
                    filtered.add(item)
                }
            }
        }
        for (index in 0 until urlRanges.size) {
            val range = urlRanges[index] as x1.e_2
            val urlAnnotation = range.a as x1.h0_2
            val spanCache = urlSpanCache.a
            // URLSpans are kept in urlSpanCache.a per annotation, so repeated calls reuse the same
            // span object for an equal annotation instead of creating a new one.
            var urlSpan = spanCache.get(urlAnnotation)
            if (urlSpan == null) {
                urlSpan = URLSpan(urlAnnotation.a)
                spanCache.put(urlAnnotation, urlSpan)
            }
            spannableString.setSpan(urlSpan as URLSpan, range.b, range.c, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }
}
