// Stand-in for Amplify Android's Kotlin Auth facade (core-kotlin, not served): suspend calls over
// the served callback Auth category (Cognito plugin when it is added).
package com.amplifyframework.kotlin.auth

import android.app.Activity
import com.amplifyframework.auth.AuthCategory
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.options.AuthConfirmSignUpOptions
import com.amplifyframework.auth.options.AuthFetchSessionOptions
import com.amplifyframework.auth.options.AuthSignInOptions
import com.amplifyframework.auth.options.AuthSignOutOptions
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.auth.options.AuthWebUISignInOptions
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.AuthSignOutResult
import com.amplifyframework.auth.result.AuthSignUpResult
import com.amplifyframework.core.Amplify
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Only sign-up, its confirmation, sign-in, social web sign-in, session fetch and sign-out are
 * given; the library's facade also covers password reset, the current user, attributes, devices
 * and user deletion.
 */
class KotlinAuthFacade(private val delegate: AuthCategory = Amplify.Auth) {

    @Throws(AuthException::class)
    suspend fun signUp(
        username: String,
        password: String,
        options: AuthSignUpOptions = AuthSignUpOptions.builder().build()
    ): AuthSignUpResult = suspendCancellableCoroutine { continuation ->
        delegate.signUp(username, password, options,
            { continuation.resume(it) }, { continuation.resumeWithException(it) })
    }

    @Throws(AuthException::class)
    suspend fun confirmSignUp(
        username: String,
        confirmationCode: String,
        options: AuthConfirmSignUpOptions = AuthConfirmSignUpOptions.defaults()
    ): AuthSignUpResult = suspendCancellableCoroutine { continuation ->
        delegate.confirmSignUp(username, confirmationCode, options,
            { continuation.resume(it) }, { continuation.resumeWithException(it) })
    }

    @Throws(AuthException::class)
    suspend fun signIn(
        username: String? = null,
        password: String? = null,
        options: AuthSignInOptions = AuthSignInOptions.defaults()
    ): AuthSignInResult = suspendCancellableCoroutine { continuation ->
        delegate.signIn(username, password, options,
            { continuation.resume(it) }, { continuation.resumeWithException(it) })
    }

    @Throws(AuthException::class)
    suspend fun signInWithSocialWebUI(
        provider: AuthProvider,
        callingActivity: Activity,
        options: AuthWebUISignInOptions = AuthWebUISignInOptions.builder().build()
    ): AuthSignInResult = suspendCancellableCoroutine { continuation ->
        delegate.signInWithSocialWebUI(provider, callingActivity, options,
            { continuation.resume(it) }, { continuation.resumeWithException(it) })
    }

    @Throws(AuthException::class)
    suspend fun fetchAuthSession(
        options: AuthFetchSessionOptions = AuthFetchSessionOptions.defaults()
    ): AuthSession = suspendCancellableCoroutine { continuation ->
        delegate.fetchAuthSession(options,
            { continuation.resume(it) }, { continuation.resumeWithException(it) })
    }

    suspend fun signOut(
        options: AuthSignOutOptions = AuthSignOutOptions.builder().build()
    ): AuthSignOutResult = suspendCancellableCoroutine { continuation ->
        delegate.signOut(options) { continuation.resume(it) }
    }
}
