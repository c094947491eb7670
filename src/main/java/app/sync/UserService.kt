/*
 * Manages the app's single anonymous account in two places: a local user record in UserRepository
 * and a matching cloud account through amplifyService. New users get random UUID credentials and
 * are stored locally first (insertUser). checkAuthStatus then decides whether to sign up anew
 * (createUser), re-sign-in (autoLogin) or do nothing. Each outcome is reported to
 * analyticsService. deleteAllAndLogout chains sign-out, a session wipe and initUser to replace the
 * account.
 */
package app.sync

import android.util.Log
import app.question3.QuestionQueries
import app.service.AmplifyService
import app.service.LoginState
import app.service.SignUpState
import app.user.User2
import app.user.UserOpinion
import app.user.UserRepository
import kotlinx.coroutines.flow.first
import java.util.UUID

class UserService(
    val userRepository: UserRepository,
    val sessionRepo: QuestionQueries,
    val analyticsService: AnalyticsService,
    val amplifyService: AmplifyService
) {
    val tag = "UserService"

    val repository: UserRepository
        get() = userRepository

    /**
     * Signs out before signing in, so any existing session is dropped even when the new sign-in
     * fails. Returns the sign-in result.
     */
    suspend fun autoLogin(login : String, password : String) : Boolean{
        analyticsService.logEvent(AuthEvent.amplify_auth_session_relogin.toString())
        amplifyService.signOut()
        return if(amplifyService.signIn(LoginState(login, password))){
            Log.i(tag, "Auto login OK")
            analyticsService.logEvent(AuthEvent.amplify_auth_login_ok.toString())
            true
        } else{
            analyticsService.logEvent(AuthEvent.amplify_auth_login_failed.toString())
            Log.e(tag, "Auto login ERROR with the login / password present in DB, try to re-create user")
            false
        }
    }


    /**
     * When signUp yields no identity id, nothing is saved locally and no sign-in is tried. On
     * success the stored user gets the cloud identity id before the sign-in, and the sign-in
     * outcome is only logged, not returned.
     */
    suspend fun createUser(signUpState: SignUpState, newUser: User2) {

        Log.i(tag, "Create new user")
        val identityId = amplifyService.signUp(signUpState)
        if(identityId == null){
            Log.i(tag, "Create user in the cloud KO")
            analyticsService.logEvent(AuthEvent.amplify_auth_create_user_failed.toString())
        } else{
            Log.i(tag, "Create user in the cloud OK")
            analyticsService.logEvent(AuthEvent.amplify_auth_create_user_ok.toString())
            userRepository.updateUser(User2.copy(newUser, 0L, identityId, null, null, null, false, null, 0L, null, null, 16381))
            amplifyService.currentUserId = signUpState.username
            if(amplifyService.signIn(LoginState(signUpState.username, signUpState.password))){
                analyticsService.logEvent(AuthEvent.amplify_auth_login_ok.toString())
            } else{
                analyticsService.logEvent(AuthEvent.amplify_auth_login_failed.toString())
            }
        }

    }

    suspend fun insertUser(
        login: String,
        password: String
    ): User2? {
        Log.i(tag, "Insert new user in DB")
        // Each login yields a distinct email, so sign-up never reuses an address.
        val email = "genericuser+$login@mail.example"

        val lastUser = userRepository.getLastUser()
        val lastOpinion = lastUser?.opinion
        val newOpinion = if (lastUser == null || lastOpinion == null) {
            UserOpinion()
        } else {
            // The previous user's opinion is carried over; it is immutable and holds no user id.
            lastOpinion
        }

        // The login also serves as the initial identity id until the cloud one is known
        return userRepository.insertUserAndGet(
            // 0x1AA0 gives the defaults: a random uuid, ads_type_disable, "" referrer and version,
            // free category.
            User2(login, login, password, email, newOpinion, true, 0x1AA0)
        )
    }

    /**
     * Fresh credentials are generated, but only when no local user exists yet is one inserted and
     * true returned; otherwise nothing changes and it returns false.
     */
    suspend fun configureUserService() : Boolean{
        Log.i(tag, "ConfigureUserService")
        val login = UUID.randomUUID().toString()
        val password = UUID.randomUUID().toString()

        return if (userRepository.getLastUser() != null) {
            false
        } else {
            insertUser(login, password)
            true
        }
    }

    /**
     * Always passes overrideLogin = true, so a brand-new user goes straight to cloud sign-up
     * without a status check. If the insert returns null, no cloud step runs.
     */
    suspend fun initUser() {
        val login = UUID.randomUUID().toString()
        val password = UUID.randomUUID().toString()
        val user : User2? = insertUser(login, password)
        if (user != null) {
            checkAuthStatus(user, true)
        }
    }

    /**
     * With overrideLogin false the fallback order is: already signed in, only log; else retry
     * sign-in with stored credentials; only if that fails, sign up again.
     */
    suspend fun checkAuthStatus(newUser: User2, overrideLogin : Boolean) {
        val signUpState = SignUpState(newUser.login, newUser.email, newUser.password)
        if(overrideLogin){
            createUser(signUpState, newUser)
        } else{
            if(amplifyService.isSignedIn2()) {
                analyticsService.logEvent(AuthEvent.amplify_auth_status_ok.toString())
            } else{
                analyticsService.logEvent(AuthEvent.amplify_auth_status_failed.toString())
                val relogin = autoLogin(newUser.login, newUser.password)
                if(!relogin){
                    createUser(signUpState, newUser)
                }
            }
        }
    }

    /**
     * The order matters: the old session ends and session data is wiped before initUser creates
     * and signs in the replacement. refreshDataStore runs last, after that sign-in.
     */
    suspend fun deleteAllAndLogout(){
        Log.i(tag, "deleteAllLogoutCreateUser")
        amplifyService.signOut()
        sessionRepo.deleteAllSync()
        initUser()
        amplifyService.refreshDataStore(null, true)
    }

    /**
     * Takes only the first emission of the flow, so this is a one-time snapshot. Each user is
     * written back unchanged through updateUser.
     */
    suspend fun refreshAllUsers(){
        userRepository.getAll().first()
            .forEach { userNotSync -> userRepository.updateUser(userNotSync) }
    }

    /**
     * Unlike autoLogin, this does not sign out first, and the sign-in result is ignored.
     */
    suspend fun verifyUserSession(){
        val lastUser = userRepository.getLastUser()
        if(lastUser  != null){
            amplifyService.signIn(LoginState(lastUser.login, lastUser.password))
        }
    }

}
