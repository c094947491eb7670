// Library code R8 merged into AbstractTaggedDecoder.kt: the awsJson1_1 error path of the Cognito
// identity provider client. It reads Cognito's internal exception deserializers and the smithy
// aws-json-protocols / aws-protocol-core runtime, which the build's class path does not hold, so
// this file stays in compile-excludes.txt.
package app.auth.util

import aws.sdk.kotlin.services.cognitoidentityprovider.model.CognitoIdentityProviderException
import aws.sdk.kotlin.services.cognitoidentityprovider.serde.CodeDeliveryFailureExceptionDeserializer
import aws.sdk.kotlin.services.cognitoidentityprovider.serde.ForbiddenExceptionDeserializer
import aws.sdk.kotlin.services.cognitoidentityprovider.serde.InternalErrorExceptionDeserializer
import aws.sdk.kotlin.services.cognitoidentityprovider.serde.InvalidEmailRoleAccessPolicyExceptionDeserializer
import aws.sdk.kotlin.services.cognitoidentityprovider.serde.InvalidLambdaResponseExceptionDeserializer
import aws.sdk.kotlin.services.cognitoidentityprovider.serde.InvalidParameterExceptionDeserializer
import aws.sdk.kotlin.services.cognitoidentityprovider.serde.InvalidSmsRoleAccessPolicyExceptionDeserializer
import aws.sdk.kotlin.services.cognitoidentityprovider.serde.InvalidSmsRoleTrustRelationshipExceptionDeserializer
import aws.sdk.kotlin.services.cognitoidentityprovider.serde.LimitExceededExceptionDeserializer
import aws.sdk.kotlin.services.cognitoidentityprovider.serde.NotAuthorizedExceptionDeserializer
import aws.sdk.kotlin.services.cognitoidentityprovider.serde.ResourceNotFoundExceptionDeserializer
import aws.sdk.kotlin.services.cognitoidentityprovider.serde.TooManyRequestsExceptionDeserializer
import aws.sdk.kotlin.services.cognitoidentityprovider.serde.UnexpectedLambdaExceptionDeserializer
import aws.sdk.kotlin.services.cognitoidentityprovider.serde.UserLambdaValidationExceptionDeserializer
import aws.sdk.kotlin.services.cognitoidentityprovider.serde.UserNotFoundExceptionDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/** Reads the error payload of a failed call and throws the matching service exception. */
suspend fun throwOperationError(context: ExecutionContext, call: HttpCall): Nothing {
    // The whole body is read before anything else, so the parser and every deserializer below work
    // from the same bytes and not from the original body.
    val payload = call.response.body.readAll()
    // The response is rebuilt around the bytes already read, so each deserializer gets the payload
    // that was parsed here in place of the original body.
    val wrappedResponse = call.response.withPayload(payload)
    // Only the copy carries the wrapped response, and it is what the deserializers receive; the
    // incoming call keeps its original response.
    val wrappedCall = call.copy(response = wrappedResponse)

    // errorDetails holds the error code and message that RestJsonErrorDeserializer takes from the
    // response headers and the payload; its code picks the exception below.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A payload that cannot be parsed as an awsJson1_1 error ends here. The parse failure
        // becomes the cause, and metadata is set with null error details because none could be
        // read.
        throw CognitoIdentityProviderException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }

    // The match is on the exact code string, and fifteen codes have their own deserializer. Any
    // other code, including one this client does not list, falls back to a plain
    // CognitoIdentityProviderException carrying only the parsed message.
    val ex = when (errorDetails.code) {
        "LimitExceededException" -> LimitExceededExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidEmailRoleAccessPolicyException" ->
            InvalidEmailRoleAccessPolicyExceptionDeserializer().deserialize(context, wrappedCall)
        "NotAuthorizedException" -> NotAuthorizedExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidLambdaResponseException" ->
            InvalidLambdaResponseExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidSmsRoleAccessPolicyException" ->
            InvalidSmsRoleAccessPolicyExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidSmsRoleTrustRelationshipException" ->
            InvalidSmsRoleTrustRelationshipExceptionDeserializer().deserialize(context, wrappedCall)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, wrappedCall)
        "UserNotFoundException" -> UserNotFoundExceptionDeserializer().deserialize(context, wrappedCall)
        "InternalErrorException" -> InternalErrorExceptionDeserializer().deserialize(context, wrappedCall)
        "UserLambdaValidationException" ->
            UserLambdaValidationExceptionDeserializer().deserialize(context, wrappedCall)
        "UnexpectedLambdaException" -> UnexpectedLambdaExceptionDeserializer().deserialize(context, wrappedCall)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidParameterException" -> InvalidParameterExceptionDeserializer().deserialize(context, wrappedCall)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall)
        "CodeDeliveryFailureException" ->
            CodeDeliveryFailureExceptionDeserializer().deserialize(context, wrappedCall)
        else -> CognitoIdentityProviderException(errorDetails.message)
    }

    // Metadata from the wrapped response and the parsed details is attached in every branch, the
    // fallback included, before the exception is thrown.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    // The function is declared Nothing: every path ends in a throw, either here or in the
    // parse-failure branch above.
    throw ex
}
