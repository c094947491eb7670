// Library pieces R8 merged into QuestionEditorUtils: smithy-kotlin HTTP fields, the awsJson1_1
// error path of the Cognito client, the RestXml error parser and span exception recording. The
// smithy-kotlin runtime, protocol, serde and telemetry classes they use are not on the build's
// class path (its smithy jars are metadata only), so this file stays in compile-excludes.txt.
package app.question.ui

import app.auth.ServiceException
import app.auth.deserializers.ExceptionDeserializer
import app.auth.deserializers.ServiceExceptionDeserializer
import app.http.Fields
import app.http.FieldsBuilder
import app.http.FieldsMessage
import app.http.HttpCall
import app.http.readAll
import app.http.setErrorMetadata
import app.http.withPayload
import app.operation.ExecutionContext
import app.protocol.ErrorDetails
import app.protocol.json.JsonErrorParser
import app.protocol.xml.RestXmlErrorDetails
import app.protocol.xml.XmlErrorDeserializer
import app.protocol.xml.XmlErrorResponseDeserializer
import app.serde.DeserializationException
import app.serde.xml.XmlDeserializer
import trace.AttributeSet
import trace.Span
import java.io.PrintWriter
import java.io.StringWriter

fun fieldsMessage(block: (FieldsBuilder.() -> Unit)?): FieldsMessage {
    // A null block skips the builder and gives Fields.Empty.
    return if (block != null) {
        val builder = FieldsBuilder()
        builder.block()
        FieldsMessage(Fields(builder))
    } else {
        FieldsMessage(Fields.Empty)
    }
}

/**
 * Reads the error response of [call], turns it into the matching service exception and throws it.
 */
suspend fun throwServiceError(context: ExecutionContext, call: HttpCall): Nothing {
    // The body is read once here. Its bytes go into a copied call so that every deserializer below
    // reads the same payload.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        JsonErrorParser.parse(call.response.headers, payload)
    } catch (e: Exception) {
        // A payload that cannot be parsed still yields a ServiceException with response metadata.
        // No error details are attached, because none were parsed.
        val parseError = ServiceException("Failed to parse response as 'awsJson1_1' error", e)
        setErrorMetadata(parseError, wrappedCall.response, null)
        throw parseError
    }
    val ex = when (errorDetails.code) {
        "ConcurrentModificationException" -> ExceptionDeserializer(14).deserialize(context, wrappedCall)
        "NotAuthorizedException" -> ServiceExceptionDeserializer(9).deserialize(context, wrappedCall)
        "ForbiddenException" -> ExceptionDeserializer(21).deserialize(context, wrappedCall)
        "InternalErrorException" -> ExceptionDeserializer(28).deserialize(context, wrappedCall)
        "SoftwareTokenMFANotFoundException" -> ServiceExceptionDeserializer(17).deserialize(context, wrappedCall)
        "InvalidParameterException" -> ServiceExceptionDeserializer(1).deserialize(context, wrappedCall)
        "ResourceNotFoundException" -> ServiceExceptionDeserializer(12).deserialize(context, wrappedCall)
        else -> ServiceException(errorDetails.message)
    }
    // Metadata is set on every mapped exception before it is thrown, whichever branch produced it.
    setErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Parses a RestXml error payload, trying the wrapped error response first and the bare error second.
 */
suspend fun parseRestXmlError(payload: ByteArray): ErrorDetails {
    // Each attempt uses a new deserializer over the same payload, so the second attempt starts
    // from the beginning.
    val details: RestXmlErrorDetails = XmlErrorResponseDeserializer.deserialize(XmlDeserializer(payload, true))
        ?: XmlErrorDeserializer.deserialize(XmlDeserializer(payload, true))
        ?: throw DeserializationException("Unable to deserialize RestXml error.")
    return ErrorDetails(details.code, details.message, details.requestId)
}

fun recordException(span: Span, ex: Throwable) {
    // simpleName is null for anonymous classes, so the qualified name is tried next. If both are
    // null, no type attribute is set.
    val type = ex::class.simpleName ?: ex::class.qualifiedName
    setAttribute(span, "error", true)
    val message = ex.message
    if (message != null) {
        setAttribute(span, "exception.message", message)
    }
    if (type != null) {
        setAttribute(span, "exception.type", type)
    }
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    ex.printStackTrace(printWriter)
    // The writer is flushed before the buffer is read so that the whole stack trace is included.
    printWriter.flush()
    val stacktrace = stringWriter.toString()
    setAttribute(span, "exception.stacktrace", stacktrace)
    val cause = ex.cause
    if (cause != null) {
        setAttribute(span, "exception.cause", cause.toString())
    }
    setAttribute(span, "exception.escaped", true)
}

fun setAttribute(attributes: AttributeSet, key: String, value: Any) {
    if (key.isBlank()) {
        throw IllegalArgumentException("AttributeKey name must not be blank")
    }
}
