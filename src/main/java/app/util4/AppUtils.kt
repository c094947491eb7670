/*
 * Collects unrelated top-level helpers: an SDK operation runner that wraps a response handler in
 * staged middleware, tracing and logging context; a mapper from awsJson1_1 error bodies to typed
 * ServiceExceptions; setup and lookup for ArrayMapBuffer's parallel hash and value arrays; a
 * Compose dialog and a cached vector icon; and small codecs and checks. invokeSimple delegates to
 * invokeWithTelemetry, whose request enters the outermost interceptor handler and passes the
 * initialize, serialize, mutate, auth, retry and finalize, deserialize and receive stages before
 * reaching the caller's handler. Once the call starts, joinChildren runs in a finally block. The
 * only shared state is cachedGroupAddIcon, which the GroupAdd getter fills and reads.
 */
package app.util4

import android.os.Build
import android.text.TextUtils
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.attributes.AttributeKey
import app.attributes.MutableAttributes
import app.auth.AuthMiddleware
import app.collection.ArrayMapBuffer
import app.content.DeeplinkPopupContent
import app.content.DialogButtonContent
import app.content.DialogClickAction
import app.errors.AwsErrorPayload
import app.exceptions.ServiceException
import app.hashing.HashFunction
import app.hashing.MessageDigestHolder
import app.http.NetworkResponse
import app.interceptors.InterceptorExecutor
import app.interceptors.OperationMetricsInterceptor
import app.logging.LoggingContextElement
import app.middleware.InterceptorWrapper
import app.middleware.Order
import app.model.PolicyDescriptorType
import app.notification.Notification
import app.pipeline.decorate
import app.protocol.parseAwsJsonErrorPayload
import app.resolvers.ForbiddenResolver
import app.sdk.OperationKeys
import app.search.BinarySearch
import app.serde.FieldDescriptor
import app.serde.ObjectDescriptor
import app.serde.SerialKind
import app.serde.Serializer
import app.serde.json.SerialName
import app.store.KeyValueStore
import app.support.ExceptionResolver
import app.support.completeCall
import app.support.readResponseBody
import app.telemetry.context.ContextPropagationElement
import app.telemetry.context.TelemetryContext
import app.telemetry.core.TelemetryContextElement
import app.tracing.NoOpTraceSpan
import app.tracing.SpanStatus
import trace.TraceSpanContextElement
import app.tracing.ext.recordException
import app.tracing.ext.setAttribute
import app.util5.DeserializeHandler
import app.util5.HandlerAdapter
import app.util5.InterceptorHandler
import app.util5.InterceptorMiddleware
import app.util5.MappingHandler
import app.util5.OperationRequest
import app.util5.ReceiveMiddleware
import app.util5.RequestKeys
import app.util5.ResponseInterceptor
import app.util5.RetryHandler
import app.util5.SdkOperation
import app.util5.SerializeHandler
import app.util5.copyAttributes
import app.util5.createAttributes
import app.util5.getRequiredAttribute
import app.util5.populateErrorAttributes
import app.util5.withBody
import app.wheel.ObjectsWheel
import app.work.WorkChain
import app.work.WorkScheduler
import app.work.api.WorkItem
import app.work.api.WorkLogger
import app.work.tasks.EnqueueTask
import com.google.android.gms.internal.measurement.DescriptorBuilder
import java.io.File
import java.security.MessageDigest
import java.util.Collections
import java.util.ConcurrentModificationException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

/**
 * Null until the GroupAdd getter first runs; after that it holds the built icon, so later reads
 * return the same instance.
 */
var cachedGroupAddIcon: ImageVector? = null

fun createParagraph(
    style: TextStyle,
    fontFamilyResolver: FontFamily.Resolver,
    density: Density,
    text: String,
    spanStyles: List<AnnotatedString.Range<SpanStyle>>,
    placeholders: List<AnnotatedString.Range<Placeholder>>,
): ParagraphImpl {
    // Forwards every argument unchanged, in the same order, to the ParagraphImpl constructor.
    return ParagraphImpl(style, fontFamilyResolver, density, text, spanStyles, placeholders)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun dialogButton(
    onTaskAssign: (String) -> Unit,
    data: Notification?,
) {
    // With no notification nothing is composed, so no dialog appears.
    if (data == null) {
        return
    }
    // Turning off the platform default width lets the dialog content set its own width instead of
    // the platform's standard dialog width.
    val properties = DialogProperties(usePlatformDefaultWidth = false)
    // Keyed on both the callback and the notification, so the dismiss action is rebuilt only when
    // either changes and stays the same object across other recompositions.
    val onDismiss = remember(onTaskAssign, data) { DialogClickAction(onTaskAssign, data, 0) }
    AlertDialog(onDismissRequest = onDismiss, properties = properties) {
        DialogButtonContent(onTaskAssign, data)
    }
}

suspend fun parseAwsJsonError(
    snapshot: KeyValueStore,
    response: NetworkResponse,
): Nothing {
    // The body is read once here; withBody builds a response carrying the already-read body so the
    // resolvers below can deserialize it again from response1.
    val body = readResponseBody(response.response.body)
    val httpResponse = withBody(response.response, body)
    val response1 = response.copy(response = httpResponse)
    val awsErrorPayload: AwsErrorPayload
    try {
        awsErrorPayload = parseAwsJsonErrorPayload(response.response.headers, body)
    } catch (e: Exception) {
        // If the payload cannot be parsed, the parse failure becomes the cause, error attributes
        // are filled from the response with no payload, and the exception is thrown at once.
        val serviceException = ServiceException("Failed to parse response as 'awsJson1_1' error", e)
        populateErrorAttributes(serviceException, response1.response, null)
        throw serviceException
    }
    // Each known error code picks a resolver that builds the matching exception from the stored
    // context and the rebuilt response; any other code falls back to a plain ServiceException with
    // the payload's message.
    val exception: ServiceException =
        when (awsErrorPayload.code) {
            "InvalidPasswordException" -> {
                ExceptionResolver(2).deserialize(snapshot, response1)
            }
            "NotAuthorizedException" -> {
                ExceptionResolver(9).deserialize(snapshot, response1)
            }
            "InvalidLambdaResponseException" -> {
                ExceptionResolver(0).deserialize(snapshot, response1)
            }
            "UsernameExistsException" -> {
                ExceptionResolver(29).deserialize(snapshot, response1)
            }
            "ForbiddenException" -> {
                ForbiddenResolver(21).deserialize(snapshot, response1)
            }
            "UserNotFoundException" -> {
                ExceptionResolver(28).deserialize(snapshot, response1)
            }
            "UserNotConfirmedException" -> {
                ExceptionResolver(27).deserialize(snapshot, response1)
            }
            "InternalErrorException" -> {
                ForbiddenResolver(28).deserialize(snapshot, response1)
            }
            "TooManyRequestsException" -> {
                ExceptionResolver(19).deserialize(snapshot, response1)
            }
            "InvalidParameterException" -> {
                ExceptionResolver(1).deserialize(snapshot, response1)
            }
            "ResourceNotFoundException" -> {
                ExceptionResolver(12).deserialize(snapshot, response1)
            }
            "PasswordResetRequiredException" -> {
                ExceptionResolver(10).deserialize(snapshot, response1)
            }
            "InvalidUserPoolConfigurationException" -> {
                ExceptionResolver(5).deserialize(snapshot, response1)
            }
            else -> {
                ServiceException(awsErrorPayload.message)
            }
        }
    // Every branch gets attributes from the response and the parsed payload and is then thrown, so
    // this function never returns normally.
    populateErrorAttributes(exception, httpResponse, awsErrorPayload)
    throw exception
}

fun ArrayMapBuffer.initArrays(capacity: Int) {
    // Both arrays are replaced with new ones of the same capacity, so earlier entries are dropped;
    // size is not changed here.
    hashes = IntArray(capacity)
    values = arrayOfNulls<Any>(capacity)
}

suspend fun joinChildren(snapshot: KeyValueStore) {
    // Every HTTP call recorded on the context is completed before the job is torn down; when none
    // were recorded the list is null and this step is skipped.
    val calls = snapshot.getOrNull(RequestKeys.httpCalls) as List<*>?
    calls?.forEach { call ->
        completeCall(call as NetworkResponse)
    }
    // The job property throws if the context holds no Job. Cancelling and then joining waits until
    // the job and its children have finished.
    val job = snapshot.coroutineContext.job
    job.cancel(null)
    job.join()
}

/** Deletes the files below [f]; a directory itself is left in place. */
fun deleteRecursively(f: File): Boolean {
    // A directory that cannot be listed gives false; anything that is not a directory reports the
    // result of delete.
    if (f.isDirectory) {
        val files = f.listFiles() ?: return false
        var success = true
        for (child in files) {
            // The recursive call comes first so every child is tried even after an earlier
            // failure; the result is true only if all of them succeeded.
            success = deleteRecursively(child) && success
        }
        return success
    }
    return f.delete()
}

suspend fun invokeWithTelemetry(
    y: SdkOperation,
    handler: MappingHandler,
    input: Any?,
    block: suspend (Any?) -> Any?,
): Any? {
    val execution = y.execution
    val interceptors = y.interceptors
    val context = y.context
    val interceptorExecutor = InterceptorExecutor(context, interceptors, y.typeInfo)
    // The three receive middlewares are registered in this order, each with Order.After.
    execution.receivePhase.register(ReceiveMiddleware(), Order.After)
    execution.receivePhase.register(InterceptorMiddleware(interceptorExecutor), Order.After)
    execution.receivePhase.register(InterceptorWrapper(ResponseInterceptor), Order.After)

    // Wrap the handler from the innermost stage outwards.
    val receiveHandler = decorate(handler, execution.receivePhase)
    val deserializeHandler = DeserializeHandler(receiveHandler, HandlerAdapter(1, y.deserializer), interceptorExecutor)
    // RetryHandler wraps deserializeHandler, so any repeat of the inner call goes through
    // deserialization and the receive stage again.
    val retryHandler = decorate(
        RetryHandler(deserializeHandler, interceptorExecutor, execution.retryStrategy, execution.retryPolicy),
        execution.finalizePhase,
    )
    val authHandler = decorate(
        retryHandler,
        AuthMiddleware(execution.identityProvider, execution.authSchemes, interceptorExecutor),
    )
    val mutateHandler = decorate(MappingHandler(authHandler, 1), execution.mutatePhase)
    val serializeHandler = SerializeHandler(mutateHandler, HandlerAdapter(0, y.serializer), interceptorExecutor)
    val initializeHandler = decorate(MappingHandler(serializeHandler, 0), execution.initializePhase)
    // InterceptorHandler is the outermost layer and the entry point used below, so a request
    // passes initialize, serialize, mutate, auth, finalize with retry, deserialize and receive in
    // that order before reaching handler.
    val interceptorHandler = InterceptorHandler(initializeHandler, interceptorExecutor)
    val request = OperationRequest(context, input)

    // checkNotNull throws IllegalStateException when the service or operation name is missing;
    // this happens before the try block, so joinChildren does not run then.
    val serviceName = checkNotNull(context.getOrNull(OperationKeys.serviceName) as String?)
    val operationName = checkNotNull(context.getOrNull(OperationKeys.operationName) as String?)
    val telemetry = y.telemetry
    telemetry.provider.tracerProvider()
    telemetry.provider.telemetryContext().makeCurrent()
    val attributes = createAttributes()
    attributes.set(AttributeKey("rpc.service"), serviceName)
    attributes.set(AttributeKey("rpc.method"), operationName)
    copyAttributes(MutableAttributes(telemetry.attributes), attributes)
    // For service S and operation Op this gives S.Op, the rpc value in the logging context.
    val rpcName = "$serviceName.$operationName"
    val span = NoOpTraceSpan
    val telemetryElement = TelemetryContextElement(telemetry.provider)
    val invocationId = getRequiredAttribute(context, RequestKeys.invocationId) as String
    val loggingContext = telemetryElement + LoggingContextElement(mapOf("rpc" to rpcName, "sdkInvocationId" to invocationId))
    // Metrics and rpc attributes are stored on the context, and an OperationMetricsInterceptor is
    // appended to the same interceptor list that interceptorExecutor was built with.
    context.set(RequestKeys.operationMetrics, telemetry.metrics)
    context.set(RequestKeys.operationAttributes, attributes)
    interceptors.add(OperationMetricsInterceptor(telemetry.metrics, serviceName, operationName))

    return try {
        // When the calling coroutine carries a TelemetryContextElement, its telemetry context is
        // made current and ROOT is propagated; otherwise an existing ContextPropagationElement on
        // the caller is reused, or nothing is added.
        val currentContext = coroutineContext[TelemetryContextElement]?.provider?.telemetryContext()
        val telemetryContext: TelemetryContext? =
            if (currentContext != null) {
                currentContext.makeCurrent()
                TelemetryContext.ROOT
            } else {
                null
            }
        val propagatedContext: CoroutineContext =
            if (telemetryContext != null) {
                ContextPropagationElement(telemetryContext)
            } else {
                coroutineContext[ContextPropagationElement] ?: EmptyCoroutineContext
            }
        // The pipeline call and block both run under the logging, span and propagation elements;
        // block receives the pipeline's result and its return value becomes this function's
        // result.
        val callContext = loggingContext + TraceSpanContextElement(span) + propagatedContext
        withContext(callContext) {
            block(interceptorHandler.call(request))
        }
    } catch (e: Exception) {
        // Cancellation only marks the span as cancelled; other exceptions set the error status and
        // record the exception. Either way the exception is rethrown.
        if (e is CancellationException) {
            setAttribute(span, "cancelled", true)
        } else {
            span.setStatus(SpanStatus.ERROR)
            recordException(span, e)
        }
        throw e
    } finally {
        // Runs on success and failure alike, so recorded calls are completed and the context's job
        // is cancelled and joined.
        joinChildren(context)
    }
}

val GroupAdd: ImageVector
    get() {
        val i = cachedGroupAddIcon
        if (i != null) {
            return i
        }
        // The icon is drawn on a 24 by 24 viewport and defaults to 24 dp square.
        val builder = ImageVector.Builder(
            name = "Filled.GroupAdd",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        )
        val black = Color.Black

        // Plus sign
        val plusPath = PathBuilder()
        // Traces a plus centred at (21, 10): from (22, 9) the twelve moves reach arm ends at x 18
        // and 24 and y 7 and 13, each arm 2 units wide.
        plusPath.moveTo(22.0f, 9.0f)
        plusPath.lineToRelative(0.0f, -2.0f)
        plusPath.lineToRelative(-2.0f, 0.0f)
        plusPath.lineToRelative(0.0f, 2.0f)
        plusPath.lineToRelative(-2.0f, 0.0f)
        plusPath.lineToRelative(0.0f, 2.0f)
        plusPath.lineToRelative(2.0f, 0.0f)
        plusPath.lineToRelative(0.0f, 2.0f)
        plusPath.lineToRelative(2.0f, 0.0f)
        plusPath.lineToRelative(0.0f, -2.0f)
        plusPath.lineToRelative(2.0f, 0.0f)
        plusPath.lineToRelative(0.0f, -2.0f)
        plusPath.close()
        builder.addPath(pathData = plusPath.nodes, pathFillType = PathFillType.NonZero, fill = SolidColor(black))

        // Front head: a closed curve through (8, 12), (12, 8), (8, 4) and (4, 8), roughly a circle
        // of radius 4 around (8, 8).
        val headPath = ArrayList<PathNode>()
        headPath.add(PathNode.MoveTo(8.0f, 12.0f))
        headPath.add(PathNode.RelativeCurveTo(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f))
        headPath.add(PathNode.RelativeReflectiveCurveTo(-1.79f, -4.0f, -4.0f, -4.0f))
        headPath.add(PathNode.ReflectiveCurveTo(4.0f, 5.79f, 4.0f, 8.0f))
        headPath.add(PathNode.ReflectiveCurveTo(5.79f, 12.0f, 8.0f, 12.0f))
        headPath.add(PathNode.Close)
        builder.addPath(pathData = headPath, pathFillType = PathFillType.NonZero, fill = SolidColor(black))

        // Front body: curves from (8, 13) out to (0, 17), drops to (0, 20), runs right to (16,
        // 20), rises to (16, 17) and curves back to (8, 13).
        val bodyPath = ArrayList<PathNode>()
        bodyPath.add(PathNode.MoveTo(8.0f, 13.0f))
        bodyPath.add(PathNode.RelativeCurveTo(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f))
        bodyPath.add(PathNode.RelativeVerticalTo(3.0f))
        bodyPath.add(PathNode.RelativeHorizontalTo(16.0f))
        bodyPath.add(PathNode.RelativeVerticalTo(-3.0f))
        bodyPath.add(PathNode.CurveTo(16.0f, 14.34f, 10.67f, 13.0f, 8.0f, 13.0f))
        bodyPath.add(PathNode.Close)
        builder.addPath(pathData = bodyPath, pathFillType = PathFillType.NonZero, fill = SolidColor(black))

        // Second head, partly behind the first: a crescent from (12.51, 4.05) out to x 16 and
        // back, reaching down to (12.51, 11.95).
        val backHeadPath = ArrayList<PathNode>()
        backHeadPath.add(PathNode.MoveTo(12.51f, 4.05f))
        backHeadPath.add(PathNode.CurveTo(13.43f, 5.11f, 14.0f, 6.49f, 14.0f, 8.0f))
        backHeadPath.add(PathNode.RelativeReflectiveCurveTo(-0.57f, 2.89f, -1.49f, 3.95f))
        backHeadPath.add(PathNode.CurveTo(14.47f, 11.7f, 16.0f, 10.04f, 16.0f, 8.0f))
        backHeadPath.add(PathNode.ReflectiveCurveTo(14.47f, 4.3f, 12.51f, 4.05f))
        backHeadPath.add(PathNode.Close)
        builder.addPath(pathData = backHeadPath, pathFillType = PathFillType.NonZero, fill = SolidColor(black))

        // Second body: from (16.53, 13.83) it curves to (18, 17), drops to (18, 20), runs to (20,
        // 20) and rises back, a strip right of the front body.
        val backBodyPath = ArrayList<PathNode>()
        backBodyPath.add(PathNode.MoveTo(16.53f, 13.83f))
        backBodyPath.add(PathNode.CurveTo(17.42f, 14.66f, 18.0f, 15.7f, 18.0f, 17.0f))
        backBodyPath.add(PathNode.RelativeVerticalTo(3.0f))
        backBodyPath.add(PathNode.RelativeHorizontalTo(2.0f))
        backBodyPath.add(PathNode.RelativeVerticalTo(-3.0f))
        backBodyPath.add(PathNode.CurveTo(20.0f, 15.55f, 18.41f, 14.49f, 16.53f, 13.83f))
        backBodyPath.add(PathNode.Close)
        builder.addPath(pathData = backBodyPath, pathFillType = PathFillType.NonZero, fill = SolidColor(black))

        // The built icon is stored in cachedGroupAddIcon and returned in one step.
        return builder.build().apply { cachedGroupAddIcon = this }
    }

fun ArrayMapBuffer.indexOfValue(
    value: Any?,
    index: Int,
): Int {
    // size counts live entries and bounds both the search and the scans below; an empty buffer has
    // no match.
    val num: Int = size
    if (num == 0) {
        return -1
    }
    var num2: Int
    try {
        // Reading past the arrays means they are shorter than size, so the buffer changed during
        // the read; that is reported as ConcurrentModificationException.
        num2 = BinarySearch.search(size, index, hashes)
    } catch (e: IndexOutOfBoundsException) {
        throw ConcurrentModificationException()
    }
    // A negative search result means no entry has this hash and is passed back unchanged.
    if (num2 < 0) {
        return num2
    }
    // Values are compared with equals, so a null value matches a stored null.
    if (value == values[num2]) {
        return num2
    }
    // Entries with the same hash sit next to each other: scan forwards, then backwards.
    var num3 = num2 + 1
    while (num3 < num && hashes[num3] == index) {
        if (value == values[num3]) {
            return num3
        }
        num3++
    }
    num2--
    while (num2 >= 0 && hashes[num2] == index) {
        if (value == values[num2]) {
            return num2
        }
        num2--
    }
    // num3 is the first index after the run of equal hashes, and its bitwise inverse is negative.
    // Example: hashes [3, 5, 5, 7], size 4, index 5, no matching value: the forward scan stops at
    // 3, so the result is -4.
    return num3.inv()
}

/**
 * 26 and 30 are the API levels of Android O and Android R; each read checks the running device's
 * SDK level.
 */
val isApiAtLeastO: Boolean
    get() = Build.VERSION.SDK_INT >= 26

val isApiAtLeastR: Boolean
    get() = Build.VERSION.SDK_INT >= 30

suspend fun invokeSimple(
    y: SdkOperation,
    handler: MappingHandler,
    input: Any?,
): Any? {
    // The identity block hands the pipeline's result back unchanged.
    return invokeWithTelemetry(y, handler, input) { response -> response }
}

fun serializePolicyDescriptor(
    serializer: Serializer,
    input: PolicyDescriptorType,
) {
    // The descriptor is rebuilt on every call; the struct is named PolicyDescriptorType and has
    // one string field named arn.
    val arnDescriptor = FieldDescriptor(SerialKind.STRING, 0, listOf(SerialName("arn")))
    val descriptorBuilder = DescriptorBuilder(22)
    descriptorBuilder.traits.add(SerialName("PolicyDescriptorType"))
    descriptorBuilder.field(arnDescriptor)
    val structSerializer = serializer.beginStruct(ObjectDescriptor(descriptorBuilder))
    // arn is written only when non-null, but the struct is always begun and ended, so a missing
    // arn still yields an empty struct.
    input.arn?.let { structSerializer.field(arnDescriptor, it) }
    structSerializer.endStruct()
}

fun updateDigest(
    hashFunction: HashFunction,
    input: ByteArray,
) {
    val length = input.size
    // The cast throws ClassCastException for any HashFunction that is not a MessageDigestHolder.
    val holder = hashFunction as MessageDigestHolder
    val variant = holder.variant
    val digest: MessageDigest = holder.digest
    when (variant) {
        // Every variant feeds the whole array, from offset 0 for its full length, into the held
        // digest; an empty array adds nothing.
        0 -> digest.update(input, 0, length)
        else -> digest.update(input, 0, length)
    }
}

/** Decodes a ZigZag-encoded int. */
fun zigZagDecodeInt(toUInt: Int): Int {
    // Example: 3 gives 1 xor -1 = -2 and 4 gives 2 xor 0 = 2, so even inputs map to non-negative
    // values and odd inputs to negative ones.
    return (toUInt ushr 1) xor -(toUInt and 1)
}

/** Decodes a ZigZag-encoded long. */
fun zigZagDecodeLong(toULong: Long): Long {
    // Same as the Int version on 64 bits: 5L gives 2 xor -1 = -3.
    return (toULong ushr 1) xor -(toULong and 1L)
}

abstract class AppUtils {
    fun enqueue(request: WorkItem) {
        val singletonList = Collections.singletonList(request)
        // The cast throws ClassCastException unless this object is a WorkScheduler; the single
        // request becomes a one-element list for the WorkChain.
        val workScheduler = this as WorkScheduler
        if (singletonList.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        val workChain = WorkChain(workScheduler, singletonList)
        // A chain not yet enqueued is passed as an EnqueueTask to the scheduler's task executor to
        // run in the background; an enqueued chain is not scheduled again and only logs a warning
        // listing its work ids.
        if (!workChain.enqueued) {
            val enqueueTask = EnqueueTask(workChain)
            workChain.scheduler.taskExecutor.executeInBackground(enqueueTask)
        } else {
            val message = String.format("Already enqueued work ids (%s)", TextUtils.join(", ", workChain.ids))
            WorkLogger.get().warning(WorkChain.TAG, message)
        }
    }
}
