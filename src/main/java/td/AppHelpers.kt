/*
 * Composable entry points for the auth screens and a share-import popup, written directly against
 * the Composer API. Each screen opens a restart group and folds its arguments into a change mask.
 * It then either skips to the group end or builds a scaffold: AuthTopBar calls navigateBack, and a
 * content lambda renders the body. Screens that take an AuthEntryViewModel look it up from the
 * ViewModelStoreOwner when its default bit is set, then pass the model or one of its states to the
 * content. Every function ends by registering a restart lambda that calls itself with the force
 * bit set and the values it resolved. shareImportPopup draws nothing without share info and calls
 * openShareImport once per new shareId.
 */
package td

import android.app.Activity

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import app.auth.AuthComposeCalls
import app.auth.AuthEntryContent
import app.auth.AuthFormContent
import app.auth.AuthLoginContent
import app.auth.AuthNavHostContent
import app.auth.AuthTopBar
import app.auth.barContent
import app.auth.paddingContent
import app.home.ImportQuestionShare
import app.service.LoginState
import app.service.SignUpState
import app.service.VerificationCodeState
import app.share.ui.ShareImportScreen
import app.ui.compose.ScreenLambda

import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel
import com.google.android.gms.internal.ads.o8_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import java.util.UUID

/**
 * The auth screens (their library neighbours from the same R8 class are in AppHelpersLibrary).
 * The names are the first reading of the decompiled code; what each shows, from the view model
 * state it reads: authNavHost the menu of auth screens, authEntryScreen Google sign-in or clearing
 * local data, signUpScreen the log-in form (loginState), loginScreen the signed-in session,
 * verificationCodeScreen the sign-up form (signUpState), resetPasswordScreen the confirmation-code
 * form (confirmState).
 */
object AppHelpers {

    /**
     * Draws a scaffold whose content is AuthNavHostContent, built from the modifier and the four
     * navigation callbacks. It holds no view model, so it has no startDefaults block. Bits of
     * defaults mark the arguments the caller left out: 1 navigateBack, 2 modifier, then 4, 8, 0x10
     * and 0x20 for the four callbacks in parameter order.
     */
    fun authNavHost(
        navigateBack: () -> Unit,
        modifier: Modifier?,
        navigateSessionScreen: () -> Unit,
        navigateSignUpScreen: () -> Unit,
        navigateLoginScreen: () -> Unit,
        navigateVerificationCodeScreen: () -> Unit,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        // The cast throws ClassCastException for any other Composer implementation. The restart
        // group opened next must be closed by endRestartGroup on every path, including the skip
        // path.
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(-521706026)
        // Bit flags recording which arguments changed since the last composition
        var dirty = if ((defaults and 1) != 0) {
            // changed packs three bits per argument above bit 0, which is the force flag; slot 0
            // is bits 1-3 (mask 0xe). In these masks, 2 in a slot means the value equals the last
            // one, 4 means it differs, and 6 means it is fixed, which is what a defaulted argument
            // gets.
            changed or 6
        } else if ((changed and 0xe) == 0) {
            (if (composerImpl.changed(navigateBack)) 4 else 2) or changed
        } else {
            changed
        }
        val modifierDefault = defaults and 2
        var currentModifier = modifier
        if (modifierDefault != 0) {
            // Slot 1 is bits 4-6. A defaulted modifier gets 0x30, otherwise 32 if changed()
            // reports a difference or 16 if not. When the caller already filled the slot in
            // changed, its bits are kept and changed() is not called.
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
        }
        if ((defaults and 4) != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.changed(navigateSessionScreen)) 256 else 128)
        }
        if ((defaults and 8) != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.changed(navigateSignUpScreen)) 2048 else 1024)
        }
        if ((defaults and 0x10) != 0) {
            dirty = dirty or 0x6000
        } else if ((0xe000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.changed(navigateLoginScreen)) 16384 else 8192)
        }
        if ((defaults and 0x20) != 0) {
            dirty = dirty or 196608
        } else if ((0x70000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.changed(navigateVerificationCodeScreen)) 131072 else 65536)
        }
        // Skips only when the composer allows it, the force bit is clear and every slot has its
        // "same" bit set (fixed values have it too) with no uncertain high bit. Example: with all
        // arguments unchanged and the modifier defaulted, the masked value is 0x12492 = 74898 and
        // nothing is redrawn. If navigateBack changed, slot 0 holds 4 instead of 2, bit 1 drops
        // out and the masked value reads 74896, so the scaffold is rebuilt.
        if ((0x5b6db and dirty) == 74898 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            if (modifierDefault != 0) {
                // The plain Modifier replaces a defaulted one only on this drawing path. On a
                // skip, currentModifier keeps the passed value, and that is what the restart
                // lambda captures.
                currentModifier = Modifier
            }
            // The second lambda receives the scaffold's padding through paddingContent. The !!
            // throws NullPointerException if modifier was passed as null without its default bit.
            AuthComposeCalls.scaffold(
                composableLambda(composerImpl, 2092675226, true, barContent { AuthTopBar(navigateBack)() }),
                composableLambda(
                    composerImpl, 2054568933, true,
                    paddingContent { AuthNavHostContent(currentModifier!!, navigateSessionScreen, navigateSignUpScreen, navigateLoginScreen, navigateVerificationCodeScreen)(it) }
                ),
                composerImpl
            )
        }
        // endRestartGroup returns null when nothing read in this group can invalidate it.
        // Otherwise updateScope stores how to rerun just this function. The rerun passes changed
        // or 1, whose force bit makes the skip test fail, so the call redraws with the same
        // arguments.
        val restartScope: ScopeUpdateScope? = composerImpl.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ ->
                authNavHost(
                    navigateBack, currentModifier, navigateSessionScreen, navigateSignUpScreen, navigateLoginScreen,
                    navigateVerificationCodeScreen, c, changed or 1, defaults
                )
            }
        }
    }

    /**
     * Resolves the AuthEntryViewModel, collects its isAuthenticated flow as State, and draws
     * AuthEntryContent with that state, a coroutine scope, the model and the hosting Activity.
     * Defaults bits: 1 navigateBack, 2 modifier, 4 model.
     */
    fun authEntryScreen(
        navigateBack: () -> Unit,
        modifier: Modifier?,
        model: AuthEntryViewModel?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(-1247210092)
        var dirty = if ((defaults and 1) != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            changed or (if (composerImpl.changed(navigateBack)) 4 else 2)
        } else {
            changed
        }
        val modifierDefault = defaults and 2
        var currentModifier = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
        }
        val modelDefault = defaults and 4
        // A defaulted model is marked only with 0x80, the "same" value of slot 2. An explicitly
        // passed model is never compared with changed(), so its slot stays as the caller set it.
        if (modelDefault != 0) {
            dirty = dirty or 0x80
        }
        val currentModel: AuthEntryViewModel?
        if (modelDefault == 4 && (dirty and 0x2db) == 146 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            currentModel = model
        } else {
            // startDefaults and endDefaults wrap the default computation so the composer can
            // record it and skip it as a unit.
            composerImpl.startDefaults()
            // On a forced rerun whose stored defaults are still valid, the default block is
            // skipped. model is then the value the restart lambda passed in, so no new view model
            // lookup happens.
            if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                composerImpl.skipToGroupEnd()
                if (modelDefault != 0) {
                    dirty = dirty and 0x380.inv()
                }
                currentModel = model
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier
                }
                if (modelDefault != 0) {
                    composerImpl.startReplaceableGroup(1890788296)
                    // Without an owner in the composition, the screen fails with this
                    // IllegalStateException instead of building a model.
                    val storeOwner: ViewModelStoreOwner = AuthComposeCalls.viewModelStoreOwner(composerImpl)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory: ViewModelProvider.Factory? = AuthComposeCalls.hiltViewModelFactory(storeOwner, composerImpl)
                    composerImpl.startReplaceableGroup(1729797275)
                    // Owners that implement HasDefaultViewModelProviderFactory supply their own
                    // creation extras; any other owner gets CreationExtras.Empty. Both go to
                    // AuthComposeCalls.viewModel with the owner and the factory.
                    val extras: CreationExtras = if (storeOwner is HasDefaultViewModelProviderFactory) {
                        storeOwner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                    val viewModel: ViewModel = AuthComposeCalls.viewModel(AuthEntryViewModel::class.java, storeOwner, factory, extras, composerImpl)
                    // The inner replaceable group closes first, then the outer one opened before
                    // the owner lookup. The ends must mirror the starts.
                    composerImpl.endReplaceableGroup()
                    composerImpl.endReplaceableGroup()
                    // The cast throws ClassCastException if the returned ViewModel is not an
                    // AuthEntryViewModel.
                    currentModel = viewModel as AuthEntryViewModel
                    dirty = dirty and 0x380.inv()
                } else {
                    currentModel = model
                }
            }
            composerImpl.endDefaults()
            val coroutineScope: CoroutineScope = o8_2.a(Dispatchers.IO)
            // LocalContext must be an Activity here; any other Context makes this cast throw
            // ClassCastException.
            val activity = composerImpl.consume(LocalContext) as Activity
            // currentModel is dereferenced with !!, so a null model passed without its default bit
            // throws NullPointerException at this point.
            val uiState: State<Boolean> = AuthComposeCalls.collectAsState(currentModel!!.isAuthenticated, composerImpl)
            AuthComposeCalls.scaffold(
                composableLambda(composerImpl, 1179196240, true, barContent { AuthTopBar(navigateBack)() }),
                composableLambda(composerImpl, -1237269659, true, paddingContent { AuthEntryContent(currentModifier!!, uiState, coroutineScope, currentModel, activity)(it) }),
                composerImpl
            )
        }
        val restartScope: ScopeUpdateScope? = composerImpl.endRestartGroup()
        if (restartScope != null) {
            // Passing currentModel, the model resolved above, lets a forced rerun reuse it through
            // the skipped defaults block.
            restartScope.updateScope { c, _ -> authEntryScreen(navigateBack, currentModifier, currentModel, c, changed or 1, defaults) }
        }
    }

    /**
     * Resolves the model as authEntryScreen does and draws AuthLoginContent with the model's
     * loginState, navigateSignUpScreen and navigateSessionScreen. Defaults bits: 1 navigateBack, 2
     * modifier, 4 model, 8 navigateSessionScreen, 0x10 navigateSignUpScreen.
     */
    fun signUpScreen(
        navigateBack: () -> Unit,
        modifier: Modifier?,
        model: AuthEntryViewModel?,
        navigateSessionScreen: () -> Unit,
        navigateSignUpScreen: () -> Unit,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(710982911)
        var dirty = if ((defaults and 1) != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            (if (composerImpl.changed(navigateBack)) 4 else 2) or changed
        } else {
            changed
        }
        val modifierDefault = defaults and 2
        var currentModifier = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
        }
        val modelDefault = defaults and 4
        if (modelDefault != 0) {
            dirty = dirty or 0x80
        }
        if ((defaults and 8) != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.changed(navigateSessionScreen)) 2048 else 1024)
        }
        if ((defaults and 0x10) != 0) {
            dirty = dirty or 0x6000
        } else if ((0xe000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.changed(navigateSignUpScreen)) 16384 else 8192)
        }
        val currentModel: AuthEntryViewModel?
        if (modelDefault == 4 && (0xb6db and dirty) == 9362 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            currentModel = model
        } else {
            composerImpl.startDefaults()
            if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                composerImpl.skipToGroupEnd()
                currentModel = model
                dirty = if (modelDefault != 0) dirty and 0x380.inv() else dirty
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier
                }
                if (modelDefault != 0) {
                    composerImpl.startReplaceableGroup(1890788296)
                    val storeOwner: ViewModelStoreOwner = AuthComposeCalls.viewModelStoreOwner(composerImpl)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory: ViewModelProvider.Factory? = AuthComposeCalls.hiltViewModelFactory(storeOwner, composerImpl)
                    composerImpl.startReplaceableGroup(1729797275)
                    val extras: CreationExtras = if (storeOwner is HasDefaultViewModelProviderFactory) {
                        storeOwner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                    val viewModel: ViewModel = AuthComposeCalls.viewModel(AuthEntryViewModel::class.java, storeOwner, factory, extras, composerImpl)
                    composerImpl.endReplaceableGroup()
                    composerImpl.endReplaceableGroup()
                    currentModel = viewModel as AuthEntryViewModel
                    dirty = dirty and 0x380.inv()
                } else {
                    currentModel = model
                }
            }
            composerImpl.endDefaults()
            // The MutableState object itself is handed to the content, not a snapshot of its
            // value, and it is read only after endDefaults has settled currentModel.
            val loginState: MutableState<LoginState> = currentModel!!.loginState
            AuthComposeCalls.scaffold(
                composableLambda(composerImpl, 1114752955, true, barContent { AuthTopBar(navigateBack)() }),
                composableLambda(
                    composerImpl, -1246094960, true,
                    paddingContent { AuthLoginContent(currentModifier!!, navigateSignUpScreen, loginState, currentModel, navigateSessionScreen)(it) }
                ),
                composerImpl
            )
        }
        val restartScope: ScopeUpdateScope? = composerImpl.endRestartGroup()
        if (restartScope != null) {
            // The rerun carries the resolved model and modifier back in with the same defaults
            // bits.
            restartScope.updateScope { c, _ -> signUpScreen(navigateBack, currentModifier, currentModel, navigateSessionScreen, navigateSignUpScreen, c, changed or 1, defaults) }
        }
    }

    /**
     * Shows ShareImportScreen on a surface while shareQuestionNavInfo is set. It has no defaults
     * and no change mask, so it never skips and redraws whenever it is invoked.
     */
    fun shareImportPopup(
        closePopup: () -> Unit,
        importQuestionShare: () -> Unit,
        isExam: Boolean,
        importError: String,
        shareQuestionNavInfo: ImportQuestionShare?,
        openShareImport: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(610456295)
        // Without share info nothing is drawn. The restart group is still closed and the rerun
        // lambda registered before returning, so start and end stay paired.
        if (shareQuestionNavInfo == null) {
            val restartScope: ScopeUpdateScope? = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> shareImportPopup(closePopup, importQuestionShare, isExam, importError, shareQuestionNavInfo, openShareImport, c, changed or 1) }
            }
            return
        }

        // The remembered slot holds the last shareId acted on. Composer.Empty marks the first pass
        // through this group, when a state holding null is created and stored. With
        // structuralEqualityPolicy, writing an equal UUID does not count as a change.
        composerImpl.startReplaceableGroup(-492369756)
        var remembered = composerImpl.rememberedValue()
        if (remembered == Composer.Empty) {
            remembered = mutableStateOf<UUID?>(null, structuralEqualityPolicy())
            composerImpl.updateRememberedValue(remembered)
        }
        composerImpl.endReplaceableGroup()
        val lastProcessedToken = remembered as MutableState<UUID?>

        val shareToken = shareQuestionNavInfo.shareId
        // openShareImport runs during composition, and only when the shareId differs from the
        // stored one. Example: a first pass with id A stores A and calls it, later passes with A
        // do nothing, and a pass with id B stores B and calls it again. The id is stored before
        // the call, so a pass triggered by the callback sees it and does not call again.
        if (lastProcessedToken.value as UUID? == null || lastProcessedToken.value as UUID? != shareToken) {
            lastProcessedToken.value = shareToken
            openShareImport.invoke()
        }

        // LocalContext must be an Activity, otherwise this cast throws ClassCastException. The
        // screen receives both callbacks, the share info, the error text and isExam.
        val activity = composerImpl.consume(LocalContext) as Activity
        AuthComposeCalls.surface(
            composableLambda(
                composerImpl, -1099359316, true,
                barContent { ShareImportScreen(closePopup, shareQuestionNavInfo, importError, activity, importQuestionShare, isExam) }
            ),
            composerImpl
        )
        val restartScope: ScopeUpdateScope? = composerImpl.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> shareImportPopup(closePopup, importQuestionShare, isExam, importError, shareQuestionNavInfo, openShareImport, c, changed or 1) }
        }
    }

    /**
     * Resolves the model as the other screens do and hands modifier, model and navigateLoginScreen
     * to ScreenLambda as the scaffold content; it reads no state of the model itself. Defaults
     * bits: 1 navigateBack, 2 modifier, 4 model, 8 navigateLoginScreen.
     */
    fun loginScreen(
        navigateBack: () -> Unit,
        modifier: Modifier?,
        model: AuthEntryViewModel?,
        navigateLoginScreen: () -> Unit,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(-468888578)
        var dirty = if ((defaults and 1) != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            (if (composerImpl.changed(navigateBack)) 4 else 2) or changed
        } else {
            changed
        }
        val modifierDefault = defaults and 2
        var currentModifier = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
        }
        val modelDefault = defaults and 4
        if (modelDefault != 0) {
            dirty = dirty or 0x80
        }
        if ((defaults and 8) != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.changed(navigateLoginScreen)) 2048 else 1024)
        }
        val currentModel: AuthEntryViewModel?
        if (modelDefault == 4 && (dirty and 0x16db) == 1170 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            currentModel = model
        } else {
            composerImpl.startDefaults()
            if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                composerImpl.skipToGroupEnd()
                dirty = if (modelDefault != 0) dirty and 0x380.inv() else dirty
                currentModel = model
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier
                }
                if (modelDefault != 0) {
                    composerImpl.startReplaceableGroup(1890788296)
                    val storeOwner: ViewModelStoreOwner = AuthComposeCalls.viewModelStoreOwner(composerImpl)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory: ViewModelProvider.Factory? = AuthComposeCalls.hiltViewModelFactory(storeOwner, composerImpl)
                    composerImpl.startReplaceableGroup(1729797275)
                    val extras: CreationExtras = if (storeOwner is HasDefaultViewModelProviderFactory) {
                        storeOwner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                    val viewModel: ViewModel = AuthComposeCalls.viewModel(AuthEntryViewModel::class.java, storeOwner, factory, extras, composerImpl)
                    composerImpl.endReplaceableGroup()
                    composerImpl.endReplaceableGroup()
                    currentModel = viewModel as AuthEntryViewModel
                    dirty = dirty and 0x380.inv()
                } else {
                    currentModel = model
                }
            }
            composerImpl.endDefaults()
            AuthComposeCalls.scaffold(
                composableLambda(composerImpl, -859645254, true, barContent { AuthTopBar(navigateBack)() }),
                composableLambda(composerImpl, 493932943, true, ScreenLambda(currentModifier, currentModel, navigateLoginScreen, 1)),
                composerImpl
            )
        }
        val restartScope: ScopeUpdateScope? = composerImpl.endRestartGroup()
        if (restartScope != null) {
            // The rerun passes the resolved model so the skipped defaults block keeps it.
            restartScope.updateScope { c, _ -> loginScreen(navigateBack, currentModifier, currentModel, navigateLoginScreen, c, changed or 1, defaults) }
        }
    }

    /**
     * Resolves the model and draws AuthFormContent with first argument 0, the model's signUpState
     * and navigateVerificationCodeScreen. resetPasswordScreen builds the same content type with 1
     * and confirmState.
     */
    fun verificationCodeScreen(
        navigateBack: () -> Unit,
        modifier: Modifier?,
        model: AuthEntryViewModel?,
        navigateVerificationCodeScreen: () -> Unit,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(838872960)
        var dirty = if ((defaults and 1) != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            (if (composerImpl.changed(navigateBack)) 4 else 2) or changed
        } else {
            changed
        }
        val modifierDefault = defaults and 2
        var currentModifier = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
        }
        val modelDefault = defaults and 4
        if (modelDefault != 0) {
            dirty = dirty or 0x80
        }
        if ((defaults and 8) != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.changed(navigateVerificationCodeScreen)) 2048 else 1024)
        }
        val currentModel: AuthEntryViewModel?
        if (modelDefault == 4 && (dirty and 0x16db) == 1170 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            currentModel = model
        } else {
            composerImpl.startDefaults()
            if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                composerImpl.skipToGroupEnd()
                if (modelDefault != 0) {
                    dirty = dirty and 0x380.inv()
                }
                currentModel = model
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier
                }
                if (modelDefault != 0) {
                    composerImpl.startReplaceableGroup(1890788296)
                    val storeOwner: ViewModelStoreOwner = AuthComposeCalls.viewModelStoreOwner(composerImpl)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory: ViewModelProvider.Factory? = AuthComposeCalls.hiltViewModelFactory(storeOwner, composerImpl)
                    composerImpl.startReplaceableGroup(1729797275)
                    val extras: CreationExtras = if (storeOwner is HasDefaultViewModelProviderFactory) {
                        storeOwner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                    val viewModel: ViewModel = AuthComposeCalls.viewModel(AuthEntryViewModel::class.java, storeOwner, factory, extras, composerImpl)
                    composerImpl.endReplaceableGroup()
                    composerImpl.endReplaceableGroup()
                    currentModel = viewModel as AuthEntryViewModel
                    dirty = dirty and 0x380.inv()
                } else {
                    currentModel = model
                }
            }
            composerImpl.endDefaults()
            // A null model passed without its default bit throws NullPointerException at this !!.
            val signUpState: MutableState<SignUpState> = currentModel!!.signUpState
            AuthComposeCalls.scaffold(
                composableLambda(composerImpl, -1251942076, true, barContent { AuthTopBar(navigateBack)() }),
                composableLambda(composerImpl, 1147026383, true, paddingContent { AuthFormContent(0, currentModifier!!, signUpState, currentModel, navigateVerificationCodeScreen).renderContent(it) }),
                composerImpl
            )
        }
        val restartScope: ScopeUpdateScope? = composerImpl.endRestartGroup()
        if (restartScope != null) {
            // The restart lambda keeps the resolved model and modifier for forced reruns.
            restartScope.updateScope { c, _ -> verificationCodeScreen(navigateBack, currentModifier, currentModel, navigateVerificationCodeScreen, c, changed or 1, defaults) }
        }
    }

    /**
     * Resolves the model and draws AuthFormContent with first argument 1, the model's confirmState
     * and navigateLoginScreen. Its change tracking and model lookup match verificationCodeScreen
     * slot for slot.
     */
    fun resetPasswordScreen(
        navigateBack: () -> Unit,
        modifier: Modifier?,
        model: AuthEntryViewModel?,
        navigateLoginScreen: () -> Unit,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(-1342172784)
        var dirty = if ((defaults and 1) != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            (if (composerImpl.changed(navigateBack)) 4 else 2) or changed
        } else {
            changed
        }
        val modifierDefault = defaults and 2
        var currentModifier = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
        }
        val modelDefault = defaults and 4
        if (modelDefault != 0) {
            dirty = dirty or 0x80
        }
        if ((defaults and 8) != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.changed(navigateLoginScreen)) 2048 else 1024)
        }
        val currentModel: AuthEntryViewModel?
        if (modelDefault == 4 && (dirty and 0x16db) == 1170 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            currentModel = model
        } else {
            composerImpl.startDefaults()
            if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                composerImpl.skipToGroupEnd()
                if (modelDefault != 0) {
                    dirty = dirty and 0x380.inv()
                }
                currentModel = model
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier
                }
                if (modelDefault != 0) {
                    composerImpl.startReplaceableGroup(1890788296)
                    val storeOwner: ViewModelStoreOwner = AuthComposeCalls.viewModelStoreOwner(composerImpl)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory: ViewModelProvider.Factory? = AuthComposeCalls.hiltViewModelFactory(storeOwner, composerImpl)
                    composerImpl.startReplaceableGroup(1729797275)
                    val extras: CreationExtras = if (storeOwner is HasDefaultViewModelProviderFactory) {
                        storeOwner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                    val viewModel: ViewModel = AuthComposeCalls.viewModel(AuthEntryViewModel::class.java, storeOwner, factory, extras, composerImpl)
                    composerImpl.endReplaceableGroup()
                    composerImpl.endReplaceableGroup()
                    currentModel = viewModel as AuthEntryViewModel
                    dirty = dirty and 0x380.inv()
                } else {
                    currentModel = model
                }
            }
            composerImpl.endDefaults()
            // The form receives a MutableState<VerificationCodeState> here, where
            // verificationCodeScreen passes a MutableState<SignUpState>.
            val confirmState: MutableState<VerificationCodeState> = currentModel!!.confirmState
            AuthComposeCalls.scaffold(
                composableLambda(composerImpl, -1710203308, true, barContent { AuthTopBar(navigateBack)() }),
                composableLambda(composerImpl, -1882044641, true, paddingContent { AuthFormContent(1, currentModifier!!, confirmState, currentModel, navigateLoginScreen).renderContent(it) }),
                composerImpl
            )
        }
        val restartScope: ScopeUpdateScope? = composerImpl.endRestartGroup()
        if (restartScope != null) {
            // Rerunning with the resolved model means AuthEntryViewModel is looked up only when
            // the defaults block actually runs.
            restartScope.updateScope { c, _ -> resetPasswordScreen(navigateBack, currentModifier, currentModel, navigateLoginScreen, c, changed or 1, defaults) }
        }
    }

}
