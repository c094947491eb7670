/*
 * Packs many unrelated one-argument callbacks into one class: caseIndex picks a branch in invoke,
 * and captured is cast to whatever that branch needs. Branches copy settings into smithy builders,
 * turn a java.net.URI or OkHttp HttpUrl into a Url.Builder, format IPv6 segments, collection
 * entries and type projections as text, and build serial descriptors. Other branches run app
 * actions, such as loading a notification URL, logging analytics or updating view-model state.
 * invoke hands the URL, formatting and descriptor cases to helper methods, and the Throwable
 * overload closes, resumes or cancels the captured object. A caseIndex that does not match the
 * captured type fails with ClassCastException at the cast.
 */
@file:OptIn(InternalApi::class)

package app.network

import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import app.home.EventEmitCoroutine
import app.notification.Notification
import app.sync.CmsEvent
import app.sync.CmsEventAction
import app.sync.NotificationListEvent
import app.sync.QuestionEditAction
import aws.smithy.kotlin.runtime.InternalApi
import aws.smithy.kotlin.runtime.client.endpoints.Endpoint
import aws.smithy.kotlin.runtime.http.engine.HttpClientEngineConfig
import aws.smithy.kotlin.runtime.http.engine.HttpClientEngineConfigImpl
import aws.smithy.kotlin.runtime.net.Host
import aws.smithy.kotlin.runtime.net.IpV6Addr
import aws.smithy.kotlin.runtime.net.Scheme
import aws.smithy.kotlin.runtime.net.url.Url
import aws.smithy.kotlin.runtime.net.url.UrlPath
import aws.smithy.kotlin.runtime.net.url.UserInfo
import aws.smithy.kotlin.runtime.retries.delay.ExponentialBackoffWithJitter
import aws.smithy.kotlin.runtime.retries.delay.StandardRetryTokenBucket
import coil.disk.DiskLruCache
import com.amplifyframework.analytics.AnalyticsEvent
import com.amplifyframework.core.Amplify
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import com.valtenix.android.whosnext.ui.notification.NotificationViewModel
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import com.google.android.gms.tasks.CancellationTokenSource
import java.io.IOException
import java.net.URI
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import okhttp3.Connection
import okhttp3.HttpUrl

/**
 * One-argument lambda whose behaviour is selected by [caseIndex]; [captured] is the value it closes over.
 */
class SwitchingLambda(val caseIndex: Int, val captured: Any) : kotlin.jvm.internal.Lambda<Any?>(1),
    (Any?) -> Any? {

    /**
     * Serves cases 5, 21 and 23 with the index passed to invoke. Case 5 turns one IPv6 segment
     * into lowercase hex without leading zeros, so 0x00ab gives "ab". The 0xffff mask keeps only
     * the low 16 bits, so a stored -1 gives "ffff" rather than a signed value. The other cases
     * describe that element of the captured descriptor as "name: serialName".
     */
    fun formatEntry(index: Int): String {
        return when (caseIndex) {
            5 -> {
                val base = captured as IpV6Addr
                val intValue: Int = base.segments[index].toInt() and 0xffff
                val hexStringOfInt: String = intValue.toString(16)
                hexStringOfInt
            }
            21 -> {
                val base = captured as SerialDescriptor
                "" + base.getElementName(index) + ": " + base.getElementDescriptor(index).serialName
            }
            else -> {
                val base = captured as SerialDescriptor
                "" + base.getElementName(index) + ": " + base.getElementDescriptor(index).serialName
            }
        }
    }

    /**
     * Fills a smithy Url.Builder from the captured address. Case 2 copies only scheme, host and
     * port from an OkHttp HttpUrl and leaves the builder's path, query and fragment as they were.
     * The other case copies every part of a java.net.URI, using its raw, still-encoded forms.
     */
    fun parseUrlInto(parseUrlInto: Url.Builder) {
        val case: UserInfo.Builder
        when (caseIndex) {
            2 -> {
                val base = captured as HttpUrl
                parseUrlInto.scheme = Scheme(base.scheme, base.port)
                parseUrlInto.host = Host.parse(base.host)
                parseUrlInto.port = base.port
                return
            }
            else -> {
                val base = captured as URI
                val scheme: String = base.scheme
                parseUrlInto.scheme = Scheme.parse(scheme)
                // Bracketed hosts lose their first and last character
                val host: String? = if (base.host.startsWith("[", false)) {
                    val other: String = base.host
                    other.substring(1 until base.host.length - 1)
                } else {
                    base.host
                }
                // The URI must have a host: for one without, such as a relative URI, reading
                // base.host in the bracket check above already throws a NullPointerException.
                parseUrlInto.host = Host.parse(host!!)
                val port = base.port
                parseUrlInto.port = if (port > 0) Integer.valueOf(port) else null
                val rawPath: String = base.rawPath
                parseUrlInto.path.encoded = rawPath
                if (base.rawQuery != null && !base.rawQuery.isBlank()) {
                    val rawQuery: String = base.rawQuery
                    val parameters = parseUrlInto.parameters
                    parameters.encoded = rawQuery
                }
                if (base.rawUserInfo != null && !base.rawUserInfo.isBlank()) {
                    val rawUserInfo: String = base.rawUserInfo
                    // UserInfo.parseEncoded fills a fresh UserInfo.Builder from the raw text and builds it.
                    val userInfo: UserInfo = UserInfo.parseEncoded(rawUserInfo)
                    case = parseUrlInto.userInfo
                    case.copyFrom(userInfo)
                }
                // rawFragment is null when the URI has no "#", and that null is assigned to the
                // builder as well.
                parseUrlInto.encodedFragment = base.rawFragment
                return
            }
        }
    }

    /**
     * Fills a class descriptor for cases 20, 22 and 24. Case 20 describes a polymorphic value as a
     * String "type" plus a contextual "value" named after the base class, such as
     * "kotlinx.serialization.Polymorphic<Shape>". Case 22 only carries over the captured
     * serializer's annotations. Case 24 lists "first", "second" and "third" with the descriptors
     * of the captured serializer's three element serializers. Private fields are read by
     * reflection, so a renamed field throws NoSuchFieldException.
     */
    @OptIn(InternalSerializationApi::class)
    fun buildDescriptor(buildDescriptor: ClassSerialDescriptorBuilder) {
        when (caseIndex) {
            20 -> {
                buildDescriptor.element("type", String.serializer().descriptor)
                val base = captured as PolymorphicSerializer<*>
                val serialName: String =
                    "kotlinx.serialization.Polymorphic<" + (base.baseClass as ClassReference).simpleName + ">"
                buildDescriptor.element(
                    "value",
                    buildSerialDescriptor(
                        serialName,
                        SerialKind.CONTEXTUAL,
                        *arrayOf<SerialDescriptor>(),
                        builder = {}
                    )
                )
                // The annotations come from the serializer's private _annotations list and replace
                // whatever the builder held.
                @Suppress("UNCHECKED_CAST")
                buildDescriptor.annotations = base.privateField("_annotations").get(base) as List<Annotation>
                return
            }
            22 -> {
                // kotlinx.serialization.internal.ObjectSerializer
                val holder = captured as KSerializer<*>
                @Suppress("UNCHECKED_CAST")
                buildDescriptor.annotations = holder.privateField("_annotations").get(holder) as List<Annotation>
                return
            }
            else -> {
                // kotlinx.serialization.internal.TripleSerializer
                val triple = captured as KSerializer<*>
                buildDescriptor.element("first", (triple.privateField("aSerializer").get(triple) as KSerializer<*>).descriptor)
                buildDescriptor.element("second", (triple.privateField("bSerializer").get(triple) as KSerializer<*>).descriptor)
                buildDescriptor.element("third", (triple.privateField("cSerializer").get(triple) as KSerializer<*>).descriptor)
                return
            }
        }
    }

    /**
     * Dispatches on caseIndex. Builder-filling and action cases return Unit, while the formatting,
     * lookup and serializer cases return the computed value. Each branch's cast fixes the argument
     * type that case expects.
     */
    override fun invoke(invoke: Any?): Any? {
        val case: Unit = Unit
        // print starts true and changes only in case 4, which may clear it before using it as the
        // trailing-slash flag; case 8 stores it unchanged.
        var print = true
        val car: Any = captured
        when (caseIndex) {
            1 -> {
                val scope = invoke as HttpClientEngineConfig.Builder
                val car: HttpClientEngineConfigImpl = car as HttpClientEngineConfigImpl
                // The base engine settings. The OkHttp engine's own setting that followed (its
                // OkHttpEngineConfig.Builder) has no served artifact, so it cannot be applied here.
                car.toBuilderApplicator().invoke(scope)
                return case
            }
            2, 3 -> {
                parseUrlInto(invoke as Url.Builder)
                return case
            }
            0, 18, 19 -> {
                // Cases 0, 18 and 19 receive a Throwable but do not use it; the overload below
                // acts only on the captured object.
                this.invoke(invoke as Throwable)
                return case
            }
            5, 21, 23 -> {
                return formatEntry((invoke as Number).toInt())
            }
            6 -> {
                val source = invoke as ExponentialBackoffWithJitter.Config.Builder
                // All four backoff settings are copied from the captured config, so the builder
                // ends up matching it.
                source.initialDelay = (car as ExponentialBackoffWithJitter.Config).initialDelay
                source.scaleFactor = car.scaleFactor
                source.jitter = car.jitter
                source.maxBackoff = car.maxBackoff
                return case
            }
            7 -> {
                val dest = invoke as StandardRetryTokenBucket.Config.Builder
                dest.useCircuitBreakerMode = (car as StandardRetryTokenBucket.Config).useCircuitBreakerMode
                dest.initialTryCost = car.initialTryCost
                dest.initialTrySuccessIncrement = car.initialTrySuccessIncrement
                dest.maxCapacity = car.maxCapacity
                val fifth = car.refillUnitsPerSecond
                // A refill rate of 0 turns circuit-breaker mode on even when the captured config
                // had it off, because the mode was copied first; any other rate keeps the copied
                // mode.
                if (fifth == 0) {
                    dest.useCircuitBreakerMode = true
                }
                dest.refillUnitsPerSecond = fifth
                dest.retryCost = car.retryCost
                dest.timeoutRetryCost = car.timeoutRetryCost
                return case
            }
            8 -> {
                val exception = invoke as IOException
                (car as DiskLruCache).privateField("hasJournalErrors").setBoolean(car, print)
                return case
            }
            9 -> {
                val view = invoke as WebView
                val notification = car as Notification
                // The URL is logged under the tag "loadUrl" before the WebView loads it.
                Log.i("loadUrl", notification.url)
                view.loadUrl(notification.url)
                return case
            }
            10 -> {
                val event = invoke as CmsEvent
                val model = car as HomeViewModel
                val eventEnum = CmsEventAction.event_carousel_open
                val analytics = model.analyticsService
                val bundle = Bundle()
                val eventId = event.id
                bundle.putString("event_id", eventId)
                // The same event name and event_id go to Firebase Analytics as a Bundle and to
                // Amplify as an event property.
                analytics.firebaseAnalytics.logEvent(eventEnum.toString(), bundle)
                val builder = AnalyticsEvent.builder().name(eventEnum.toString())
                builder.addProperty("event_id", eventId)
                Amplify.Analytics.recordEvent(builder.build())
                // The emit runs in a new scope on the IO dispatcher; this call returns without
                // waiting for it, and nothing here cancels it.
                CoroutineScope(Dispatchers.IO).launch { EventEmitCoroutine(model, event)() }
                return case
            }
            11 -> {
                val notification = invoke as Notification
                val model = car as NotificationViewModel
                val eventName = NotificationListEvent.notification_list_delete.toString()
                // The delete is logged before the repository delete is launched, so the log entry
                // exists even if the delete later fails.
                model.analyticsService.logNotificationEvent(eventName, notification, null, null)
                CoroutineScope(Dispatchers.IO).launch { model.repository.delete(notification) }
                return case
            }
            12 -> {
                val booleanValue = invoke as Boolean
                val model = car as QuestionEntryViewModel
                val state = model.mutableUiState
                // Replaces the whole UI state with a copy whose question has isFair set, so
                // observers get one new value; all other fields carry over.
                state.value = state.value.copy(state.value.question.copy(isFair = booleanValue))
                model.logQuestionEvent(QuestionEditAction.question_edit_fair, model.selectedId, null)
                return case
            }
            13 -> {
                // An element that is the collection itself prints as "(this Collection)", which
                // prevents endless recursion. Other elements use toString, so a null element
                // prints "null".
                return if (invoke === car as AbstractCollection<*>) "(this Collection)" else invoke.toString()
            }
            14 -> {
                val entry = invoke as Map.Entry<*, *>
                val map = car as AbstractMap<*, *>
                val key = entry.key
                val value = entry.value
                // Either side of an entry that is the map itself prints as "(this Map)", so a map
                // holding itself under key "k" prints "k=(this Map)".
                return (if (key === map) "(this Map)" else key.toString()) + "=" +
                    (if (value !== map) value.toString() else "(this Map)")
            }
            15 -> {
                val projection = invoke as KTypeProjection
                val variance = projection.variance
                // A null variance marks the star projection and prints "*". Otherwise the type
                // text gets "in " or "out " in front for IN and OUT, and nothing for INVARIANT.
                return if (variance == null) {
                    "*"
                } else {
                    val type = projection.type
                    // For a TypeReference, its private asString(Boolean) is called by reflection
                    // with true; any other type falls back on toString.
                    val typeString = (type as? TypeReference)?.let {
                        it.javaClass.getDeclaredMethod("asString", Boolean::class.javaPrimitiveType)
                            .apply { isAccessible = true }.invoke(it, true) as String
                    } ?: type.toString()
                    when (variance) {
                        KVariance.INVARIANT -> typeString
                        KVariance.IN -> "in " + typeString
                        KVariance.OUT -> "out " + typeString
                    }
                }
            }
            16 -> {
                val intValue = (invoke as Number).toInt()
                // Returns the element at that index of the captured list; an index outside 0 until
                // size throws IndexOutOfBoundsException.
                return (car as List<*>).get(intValue)
            }
            17 -> {
                val range = invoke as IntRange
                // The range is inclusive, so for captured "hello" the range 1..3 gives "ell".
                return (car as CharSequence).substring(range)
            }
            20, 22, 24 -> {
                buildDescriptor(invoke as ClassSerialDescriptorBuilder)
                return case
            }
            4 -> {
                val b = invoke as UrlPath.Builder
                val path = b.segments
                // The trailing slash stays when the builder has one, or when it has no segments yet
                // and the endpoint's path has one.
                if (!b.trailingSlash && (!path.isEmpty() || !(car as Endpoint).uri.path.trailingSlash)) {
                    print = false
                }
                // Example: a builder without a trailing slash and with segments ["b"] gets false,
                // while an empty builder with the flag off and endpoint path "/a/" gets true.
                b.trailingSlash = print
                // The endpoint's segments go in front of the builder's own, so endpoint path "/v1"
                // and builder segments ["items"] give "/v1/items".
                path.addAll(0, (car as Endpoint).uri.path.segments)
                return case
            }
            else -> {
                // Any caseIndex not listed above returns the captured serializer, whatever list is
                // passed in.
                val trim = invoke as List<*>
                return car as KSerializer<*>
            }
        }
    }

    /**
     * Ignores the Throwable and acts on the captured object. Case 0 closes the OkHttp connection's
     * socket, case 18 resumes the continuation with Unit, and any other case cancels the captured
     * CancellationTokenSource.
     */
    fun invoke(invoke: Throwable) {
        when (caseIndex) {
            0 -> (captured as Connection).socket().close()
            18 -> @Suppress("UNCHECKED_CAST") (captured as Continuation<Unit>).resumeWith(Result.success(Unit))
            else -> (captured as CancellationTokenSource).cancel()
        }
    }

    /** A private field of the library object a merged case belongs to (R8 reached it directly). */
    private fun Any.privateField(name: String): java.lang.reflect.Field =
        javaClass.getDeclaredField(name).apply { isAccessible = true }
}
