package app.network

import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import app.dispatch2.FunctionInvoker
import app.home.EventEmitCoroutine
import app.notification.Notification
import app.question.ui.BuilderInit
import app.serialization.ContextualKind
import app.serialization.DescriptorBuilders
import app.serialization.DescriptorElements
import app.serialization.ElementDescriptor
import app.serialization.EmptyBlockLambda
import app.serialization.GeneratedDescriptor
import app.serialization.SerialDescriptorBuilder
import app.sync.CmsEvent
import app.sync.CmsEventAction
import app.sync.NotificationListEvent
import app.sync.QuestionEditAction
import app.util.PendingContinuation
import com.amplifyframework.analytics.AnalyticsEvent
import com.amplifyframework.core.Amplify
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import com.valtenix.android.whosnext.ui.notification.NotificationViewModel
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import java.io.IOException
import java.net.URI
import kotlin.jvm.internal.ClassReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One-argument lambda whose behaviour is selected by [caseIndex]; [captured] is the value it closes over.
 */
class SwitchingLambda(val caseIndex: Int, val captured: Any) : kotlin.jvm.internal.Lambda<Any?>(1),
    (Any?) -> Any? {

    fun formatEntry(index: Int): String {
        return when (caseIndex) {
            5 -> {
                val base = captured as LazyHolder
                // The mask reads the short as unsigned (0..65535), so -1 prints as "ffff" rather
                // than "-ffff".
                val intValue: Int = (base.lazyValues.value as ShortArrayHolder).values[index].toInt() and 0xffff
                val hexStringOfInt: String = intValue.toString(16)
                hexStringOfInt
            }
            21 -> {
                val base = captured as DescriptorElements
                "" + base.elementNames[index] + ": " + base.elementDescriptors[index].serialName
            }
            else -> {
                val base = captured as GeneratedDescriptor
                "" + base.names[index] + ": " + base.elementDescriptor(index).serialName
            }
        }
    }

    fun parseUrlInto(parseUrlInto: UrlBuilder) {
        val case: UserInfoBuilder
        when (caseIndex) {
            2 -> {
                val base = captured as RequestConfig
                parseUrlInto.protocol = HostInfo(base.scheme, base.port)
                parseUrlInto.host = UrlEncoder.encodeHost(base.host)
                parseUrlInto.port = base.port
                return
            }
            else -> {
                val base = captured as URI
                val scheme: String = base.scheme
                parseUrlInto.protocol = UrlEncoder.protocolFor(scheme)
                // Bracketed hosts lose their first and last character
                val host: String? = if (base.host.startsWith("[", false)) {
                    val other: String = base.host
                    // For example, "[::1]" becomes "::1" before encoding.
                    other.substring(1 until base.host.length - 1)
                } else {
                    base.host
                }
                parseUrlInto.host = UrlEncoder.encodeHost(host!!)
                val port = base.port
                // java.net.URI reports a missing port as -1, which is stored as null so the
                // builder treats it as absent.
                parseUrlInto.port = if (port > 0) Integer.valueOf(port) else null
                val rawPath: String = base.rawPath
                parseUrlInto.path.parse(rawPath)
                // A blank query is skipped entirely, so no empty parameter set is appended.
                if (base.rawQuery != null && !base.rawQuery.isBlank()) {
                    val rawQuery: String = base.rawQuery
                    val parameters = parseUrlInto.parameters
                    parameters.append(parameters.flags, rawQuery)
                }
                // User info is only written when non-blank. The parsed user and password go into
                // the builder's existing userInfo object rather than replacing it.
                if (base.rawUserInfo != null && !base.rawUserInfo.isBlank()) {
                    val rawUserInfo: String = base.rawUserInfo
                    val userInfoLambda: FunctionInvoker = FunctionInvoker(rawUserInfo, 9)
                    val builder: UserInfoBuilder = UserInfoBuilder(null)
                    userInfoLambda.invoke(builder)
                    val user = builder.user
                    val password = builder.password
                    UserInfoHolder(user, password)
                    case = parseUrlInto.userInfo
                    case.user = user
                    case.password = password
                }
                // The raw fragment is passed as is and may be null.
                parseUrlInto.setFragment(base.rawFragment)
                return
            }
        }
    }

    fun buildDescriptor(buildDescriptor: SerialDescriptorBuilder) {
        when (caseIndex) {
            20 -> {
                // The element order fixes the descriptor indices: "type" is 0 and "value" is 1.
                buildDescriptor.element("type", StringDescriptor.descriptor)
                val base = captured as PolymorphicPair
                // For a base class named Foo this yields "kotlinx.serialization.Polymorphic<Foo>".
                val serialName: String =
                    "kotlinx.serialization.Polymorphic<" + (base.baseClass as ClassReference).simpleName + ">"
                buildDescriptor.element(
                    "value",
                    DescriptorBuilders.build(
                        serialName,
                        ContextualKind,
                        arrayOf<ElementDescriptor>(),
                        EmptyBlockLambda.INSTANCE
                    )
                )
                buildDescriptor.annotations = base.annotations
                return
            }
            22 -> {
                val holder = captured as ListHolder
                buildDescriptor.annotations = holder.annotations
                return
            }
            else -> {
                val triple = captured as TripleHolder
                // The elements are declared in this order, so their indices are 0, 1 and 2.
                buildDescriptor.element("first", triple.firstSerializer.descriptor)
                buildDescriptor.element("second", triple.secondSerializer.descriptor)
                buildDescriptor.element("third", triple.thirdSerializer.descriptor)
                return
            }
        }
    }

    /**
     * Cases that only mutate their argument return Unit. Cases 5, 13 to 17, 21 and 23 return a
     * computed value.
     */
    override fun invoke(invoke: Any?): Any? {
        val case: Unit = Unit
        var print = true
        val car: Any = captured
        when (caseIndex) {
            1 -> {
                val scope = invoke as QuestionListHolder
                val car: QuestionUiState = car as QuestionUiState
                BuilderInit(0, car).invoke(scope)
                if (scope is BuilderScope) {
                    scope.settingsProvider = LazyValue(car.settings)
                }
                return case
            }
            2, 3 -> {
                parseUrlInto(invoke as UrlBuilder)
                return case
            }
            // These cases ignore the result and delegate to the Throwable overload.
            0, 18, 19 -> {
                this.invoke(invoke as Throwable)
                return case
            }
            5, 21, 23 -> {
                return formatEntry((invoke as Number).toInt())
            }
            6 -> {
                val source = invoke as ConnectionConfig
                source.first = (car as ConnectionConfigSource).first
                source.second = car.second
                source.third = car.third
                source.fourth = car.fourth
                return case
            }
            7 -> {
                val dest = invoke as RequestState
                dest.first = (car as RequestStateSource).first
                dest.second = car.second
                dest.third = car.third
                dest.fourth = car.fourth
                val fifth = car.fifth
                // A fifth value of 0 overrides the copied first flag with true. The copy must
                // therefore stay before this check.
                if (fifth == 0) {
                    dest.first = true
                }
                dest.fifth = fifth
                dest.sixth = car.sixth
                dest.seventh = car.seventh
                return case
            }
            8 -> {
                val exception = invoke as IOException
                (car as WebViewHost).hasErrors = print
                return case
            }
            9 -> {
                val view = invoke as WebView
                val notification = car as Notification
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
                // The event goes to both the app logger and Amplify under the same name and
                // event_id before the IO work starts.
                analytics.firebaseAnalytics.logEvent(eventEnum.toString(), bundle)
                val builder = AnalyticsEvent.builder().name(eventEnum.toString())
                builder.addProperty("event_id", eventId)
                Amplify.Analytics.recordEvent(builder.build())
                // This starts a fresh scope on the IO dispatcher, so the launch does not wait for
                // completion.
                CoroutineScope(Dispatchers.IO).launch { EventEmitCoroutine(model, event)() }
                return case
            }
            11 -> {
                val notification = invoke as Notification
                val model = car as NotificationViewModel
                val eventName = NotificationListEvent.notification_list_delete.toString()
                model.analyticsService.logNotificationEvent(eventName, notification, null, null)
                CoroutineScope(Dispatchers.IO).launch { model.repository.delete(notification) }
                return case
            }
            12 -> {
                val booleanValue = invoke as Boolean
                val model = car as QuestionEntryViewModel
                val state = model.mutableUiState
                // copy keeps every other question field and changes only isFair.
                state.value = state.value.copy(state.value.question.copy(isFair = booleanValue))
                model.logQuestionEvent(QuestionEditAction.question_edit_fair, model.selectedId, null)
                return case
            }
            13 -> {
                // The identity check stops a collection that contains itself from recursing in
                // toString.
                return if (invoke === car as BaseCollection) "(this Collection)" else invoke.toString()
            }
            14 -> {
                val entry = invoke as Map.Entry<*, *>
                val map = car as BaseMap
                val key = entry.key
                val value = entry.value
                // Keys and values are compared by identity to the map, so a self-reference prints
                // "(this Map)".
                return (if (key === map) "(this Map)" else key.toString()) + "=" +
                    (if (value !== map) value.toString() else "(this Map)")
            }
            15 -> {
                val projection = invoke as TypeProjection
                val variance = projection.variance
                // A null variance means a star projection.
                return if (variance == null) {
                    "*"
                } else {
                    val type = projection.type
                    val typeString = (type as? KTypeRef)?.asString(true) ?: type.toString()
                    // Otherwise the type string is prefixed by its variance, for example "out "
                    // plus the type for OUT.
                    when (variance) {
                        Variance.INVARIANT -> typeString
                        Variance.IN -> "in " + typeString
                        Variance.OUT -> "out " + typeString
                    }
                }
            }
            16 -> {
                val intValue = (invoke as Number).toInt()
                return (car as IndexGetter).get(intValue)
            }
            17 -> {
                val range = invoke as IntRange
                // The range end is inclusive: 0..2 on "abcd" gives "abc".
                return (car as CharSequence).substring(range)
            }
            20, 22, 24 -> {
                buildDescriptor(invoke as SerialDescriptorBuilder)
                return case
            }
            4 -> {
                val b = invoke as PathBuilder
                val path = b.segments
                // The result stays absolute unless the builder is relative and either already has
                // segments or the base path is relative.
                if (!b.absolute && (!path.isEmpty() || !(car as PathSegments).baseUrl.path.absolute)) {
                    print = false
                }
                b.absolute = print
                // Base segments are prepended at index 0. For example, base [a] and builder [c]
                // give [a, c].
                path.addAll(0, (car as PathSegments).baseUrl.path.segments)
                return case
            }
            else -> {
                val trim = invoke as List<*>
                return car as SerialPair
            }
        }
    }

    /**
     * The Throwable is never read. Case 0 closes the socket, case 18 resumes the continuation with
     * success, and any other case cancels.
     */
    fun invoke(invoke: Throwable) {
        when (caseIndex) {
            0 -> (captured as SocketHolder).socket.close()
            18 -> (captured as PendingContinuation).resumeWith(Result.success(Unit))
            else -> (captured as Cancellable).cancel()
        }
    }
}
