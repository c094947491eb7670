/*
 * Bundles ten numbered kinds plus a fallback into one function object whose four captured slots
 * are read back with casts that depend on kind. The secondary constructors reorder their arguments
 * into those slots, so a caller's parameter order differs from the slot order. invoke dispatches
 * on kind, and for several kinds it hands off to a helper that branches on kind again.
 * disposeEffect serves text-input restarts and saveable-state registration, onAnimationFrame
 * serves infinite-transition frames and a gesture delete, and animateUpdate serves Animatable
 * clamping and fling scrolling. Navigation, URL path building, WebView creation, notification taps
 * and focus changes are handled inline.
 */
package app.action

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.durationScale
import androidx.compose.animation.core.updateState
import androidx.compose.foundation.gestures.DefaultFlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshots.SnapshotMutableState
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.content.CustomWebViewClient
import app.home.GestureDeleteAction
import app.notification.Notification
import app.sync.NotificationListEvent
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningConfig
import aws.smithy.kotlin.runtime.net.url.UrlPath
import aws.smithy.kotlin.runtime.text.encoding.Encodable
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import com.valtenix.android.whosnext.ui.notification.NotificationViewModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** One-argument lambda shared by several call sites; [kind] selects the behaviour. */
class DispatchLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Slot order becomes segments, source builder, encoder, config with kind 6, so the kind 6
     * branch reads the encoder from the third slot and the source builder from the second.
     */
    constructor(segments: ArrayList<*>, encoder: (Encodable) -> Encodable, source: UrlPath.Builder, options: AwsSigningConfig) :
        this(segments, source, encoder, options, 6)

    /**
     * Stores controller, destination and args in the first three slots and the flag in the fourth;
     * kind 5 sets that flag when it adds an entry.
     */
    constructor(navigated: Ref.BooleanRef, controller: NavController, destination: NavDestination, args: Bundle?) :
        this(controller, destination, args, navigated, 5)

    /**
     * Moves the callback into the third slot and the state into the fourth, where the branches
     * that read a callback and a MutableState expect them.
     */
    constructor(callback: (Any?) -> Any?, target: Any?, source: Any?, state: MutableState<*>, kind: Int) :
        this(target, source, callback, state, kind)

    /**
     * Kind 3 restarts the text input session when the field already has focus and returns a no-op
     * disposal; any other kind registers a saveable value provider and unregisters it on disposal.
     */
    fun disposeEffect(scope: DisposableEffectScope): DisposableEffectResult {
        when (kind) {
            3 -> {
                val inputService = first as TextInputService?
                if (inputService != null) {
                    val state = second as LegacyTextFieldState
                    // Restarting only when focused keeps an unfocused field from opening an input
                    // session; the returned session replaces the stored one.
                    if (state.hasFocus) {
                        state.inputSession = TextFieldDelegate.restartInput(
                            inputService,
                            third as TextFieldValue,
                            state.processor,
                            fourth as ImeOptions,
                            state.onValueChange,
                            state.onImeActionPerformed
                        )
                    }
                }
                return scope.onDispose { }
            }
            else -> {
                val saverState = third as State<*>
                val valueState = fourth as State<*>
                val registry = first as SaveableStateRegistry
                @Suppress("UNCHECKED_CAST")
                val provider = { with(saverState.value as Saver<Any?, Any>) { SaverScope { registry.canBeSaved(it) }.save(valueState.value) } }
                // Running the provider once at registration raises an unsaveable value immediately
                // instead of at the registry's later save.
                val value = provider.invoke()
                if (value != null && !registry.canBeSaved(value)) {
                    val message = if (value is SnapshotMutableState<*>) {
                        // These are identity checks against the three built-in policies: any other
                        // policy object counts as custom and gets its own message.
                        if (value.policy !== neverEqualPolicy<Any?>() &&
                            value.policy !== structuralEqualityPolicy<Any?>() &&
                            value.policy !== referentialEqualityPolicy<Any?>()
                        ) {
                            "If you use a custom SnapshotMutationPolicy for your MutableState you have to write a custom Saver"
                        } else {
                            "MutableState containing " + value.value +
                                " cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it as a stateSaver parameter to rememberSaveable()."
                        }
                    } else {
                        value.toString() +
                            " cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
                    }
                    throw IllegalArgumentException(message)
                }
                // The entry is keyed by the second slot and unregistered when the effect is
                // disposed, so the provider lives only as long as the effect.
                val entry = registry.registerProvider(second as String, provider)
                return scope.onDispose { entry.unregister() }
            }
        }
    }

    /**
     * Kind 1 advances an infinite transition to the given frame time in nanoseconds; every other
     * kind starts a gesture delete for the given id.
     */
    fun onAnimationFrame(value: Long) {
        when (kind) {
            1 -> {
                // A non-null override state supplies the frame time instead of the argument, but
                // the start-time reset below still uses the argument.
                val override = (first as MutableState<*>).value as State<*>?
                val frameTime = if (override != null) (override.value as Number).toLong() else value
                val transition = second as InfiniteTransition
                val startTime = transition.startTimeNanos
                val animations = transition.animations
                val durationScale = third as Ref.FloatRef
                val scope = fourth as CoroutineScope
                // The start time is reset on the first frame (MIN_VALUE marks it unset) or when
                // the context's duration scale changes. Every animation is then flagged to
                // restart, so play times are measured consistently under the new scale.
                if (startTime == Long.MIN_VALUE ||
                    durationScale.element != scope.coroutineContext.durationScale
                ) {
                    transition.startTimeNanos = value
                    val size = animations.size
                    if (size > 0) {
                        val content = animations
                        for (index in 0 until size) {
                            (content[index] as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>).startOnNextFrame = true
                        }
                    }
                    // This is remembered in the shared FloatRef so that the next frame compares
                    // against it.
                    durationScale.element = scope.coroutineContext.durationScale
                }
                val scale = durationScale.element
                // A zero scale jumps each animation straight to its target value and flags it to
                // start again; isRunning is left unchanged on this path.
                if (scale == 0f) {
                    val size = animations.size
                    if (size > 0) {
                        val content = animations
                        for (index in 0 until size) {
                            val node = content[index] as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                            node.value = node.animation.targetValue
                            node.startOnNextFrame = true
                        }
                    }
                } else {
                    // Play time is elapsed time divided by the scale: 100 ms elapsed at scale 2
                    // gives 50 ms, and toLong truncates toward zero.
                    val playTime = ((frameTime - transition.startTimeNanos) / scale).toLong()
                    val size = animations.size
                    var allFinished = true
                    if (size > 0) {
                        val content = animations
                        for (index in 0 until size) {
                            val node = content[index] as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                            if (!node.isFinished) {
                                node.transition.refreshChildNeeded.value = false
                                // A node flagged to start records the current play time as its
                                // offset, so its own play time begins at zero on this frame.
                                if (node.startOnNextFrame) {
                                    node.startOnNextFrame = false
                                    node.playTimeOffset = playTime
                                }
                                // With playTime 500 ms and an offset of 200 ms, the animation is
                                // evaluated at 300 ms.
                                val nodePlayTime = playTime - node.playTimeOffset
                                node.value = node.animation.getValueFromNanos(nodePlayTime)
                                node.isFinished = node.animation.isFinishedFromNanos(nodePlayTime)
                            }
                            // This is checked after the update, so a node that finishes on this
                            // frame already counts as finished.
                            if (!node.isFinished) {
                                allFinished = false
                            }
                        }
                    }
                    // The transition stays running while any node is unfinished; an empty list
                    // yields false.
                    transition.isRunning.value = !allFinished
                }
            }
            else -> {
                (third as (Any?) -> Any?).invoke(-1L)
                // The third slot is called with -1 before the delete coroutine is launched, and
                // that coroutine receives the view model, the id and the long state.
                val scope = first as CoroutineScope
                val viewModel = second as HomeViewModel
                val state = fourth as MutableLongState
                // The gesture delete is tracked and the id handed to state, where the home screen
                // picks it up.
                scope.launch(block = GestureDeleteAction(viewModel, value, state, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    /**
     * Kind 0 syncs an Animatable with the frame and clamps it to its bounds; any other kind
     * applies the frame's value change as a scroll.
     */
    fun animateUpdate(scope: AnimationScope<Any?, AnimationVector>) {
        when (kind) {
            0 -> {
                val animatable = first as Animatable<Any?, AnimationVector>
                // Copies the frame's value and velocity into the Animatable's internal state
                // before clamping.
                scope.updateState(animatable.internalState)
                val clamped = animatable.clampToBounds(scope.value)
                // When clamping changed the value, it is written to both states, the per-frame
                // block still runs, the animation is cancelled and the fourth-slot flag records
                // it. With bounds 0..100, a value of 105 stops at 100.
                if (clamped != scope.value) {
                    animatable.internalState.value = clamped
                    (second as AnimationState<Any?, AnimationVector>).value = clamped
                    val block = third as ((Any?) -> Any?)?
                    block?.invoke(animatable)
                    scope.cancelAnimation()
                    (fourth as Ref.BooleanRef).element = true
                } else {
                    val block = third as ((Any?) -> Any?)?
                    block?.invoke(animatable)
                }
            }
            else -> {
                // Scrolls by the change since the last frame: a last value of 10 and a current
                // value of 25 give a delta of 15.
                val current = (scope.value as Number).toFloat()
                val lastValue = first as Ref.FloatRef
                val delta = current - lastValue.element
                val consumed = (second as ScrollScope).scrollBy(delta)
                // This rereads scope.value, so the next delta starts from the animation value and
                // not from the amount consumed.
                lastValue.element = (scope.value as Number).toFloat()
                (third as Ref.FloatRef).element =
                    (scope.typeConverter.convertFromVector.invoke(scope.velocityVector) as Number).toFloat()
                // If more than half a unit goes unconsumed, the scroll could not take the delta,
                // so the fling is cancelled. A delta of 15 with 14 consumed continues; with 10
                // consumed it stops.
                if (abs(delta - consumed) > 0.5f) {
                    scope.cancelAnimation()
                }
                (fourth as DefaultFlingBehavior).javaClass
            }
        }
    }

    /**
     * Kinds 0 and 2 go to animateUpdate, 1 and 8 to onAnimationFrame, and 3 and 4 to
     * disposeEffect, where the same kind picks the branch. Kinds 3, 4 and 7 return a value; the
     * rest return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                animateUpdate(p1 as AnimationScope<Any?, AnimationVector>)
                Unit
            }
            1 -> {
                onAnimationFrame((p1 as Number).toLong())
                Unit
            }
            2 -> {
                animateUpdate(p1 as AnimationScope<Any?, AnimationVector>)
                Unit
            }
            3 -> disposeEffect(p1 as DisposableEffectScope)
            4 -> disposeEffect(p1 as DisposableEffectScope)
            5 -> {
                // The flag is set before the entry is added, and no restored entries are passed
                // along.
                val entry = p1 as NavBackStackEntry
                (fourth as Ref.BooleanRef).element = true
                (first as NavController).addEntryToBackStack(
                    second as NavDestination,
                    third as Bundle?,
                    entry,
                    emptyList()
                )
                Unit
            }
            6 -> {
                val builder = p1 as UrlPath.Builder
                // Each element of the first list is mapped through the encoder and appended, in
                // order, after the builder's existing segments.
                val iterable: Iterable<*> = first as List<*>
                val mapper = third as (Any?) -> Any?
                val iterator = iterable.iterator()
                val segments = builder.segments
                while (iterator.hasNext()) {
                    segments.add(mapper.invoke(iterator.next()) as Encodable)
                }
                // The trailing slash is copied from the source builder before normalisation, which
                // may then override it.
                builder.trailingSlash = (second as UrlPath.Builder).trailingSlash
                // Normalisation drops empty and dot segments, and each dot-dot removes itself and
                // the segment before it: a, b, .., c becomes a, c.
                if ((fourth as AwsSigningConfig).normalizeUriPath) {
                    val segmentIterator = segments.listIterator()
                    while (segmentIterator.hasNext()) {
                        when ((segmentIterator.next() as Encodable).decoded) {
                            "", "." -> segmentIterator.remove()
                            ".." -> {
                                segmentIterator.remove()
                                // Once the dot-dot is removed, an empty stretch before it means
                                // there is no parent, so a path starting with .. throws.
                                if (!segmentIterator.hasPrevious()) {
                                    throw IllegalStateException("Cannot normalize because \"..\" has no parent")
                                }
                                segmentIterator.previous()
                                segmentIterator.remove()
                            }
                        }
                    }
                    // A path normalised down to no segments is given a trailing slash.
                    if (segments.isEmpty()) {
                        builder.trailingSlash = true
                    }
                }
                Unit
            }
            7 -> {
                // Builds a WebView with JavaScript, overview mode, wide viewport and zoom enabled.
                // Its client receives the deeplink and close callbacks, the notification, and a
                // callback that clears the loading flag.
                val context = p1 as Context
                val view = WebView(context)
                val openDeeplink = first as (Any?, Any?) -> Any?
                val closePopup = second as (Any?, Any?) -> Any?
                val notification = third as Notification
                val loadingState = fourth as MutableState<*>
                view.settings.javaScriptEnabled = true
                view.webViewClient = CustomWebViewClient(
                    openDeeplink,
                    closePopup,
                    notification,
                    { (loadingState as MutableState<Boolean>).value = false }
                )
                view.settings.loadWithOverviewMode = true
                view.settings.useWideViewPort = true
                view.settings.setSupportZoom(true)
                view
            }
            8 -> {
                onAnimationFrame((p1 as Number).toLong())
                Unit
            }
            9 -> {
                val notification = p1 as Notification
                // When the fourth-slot state is false, a long toast with the second-slot text is
                // shown and nothing more. Otherwise the open event is logged and the notification
                // is marked as read on the IO dispatcher.
                if (!((fourth as State<*>).value as Boolean)) {
                    Toast.makeText(first as Activity, second as String?, Toast.LENGTH_LONG).show()
                } else {
                    val model = third as NotificationViewModel
                    val event = NotificationListEvent.notification_list_open.toString()
                    model.analyticsService.logNotificationEvent(event, notification, null, null)
                    // The scope is created here and not kept anywhere, so the mark-as-read call is
                    // not tied to the screen's lifetime.
                    CoroutineScope(Dispatchers.IO).launch {
                        model.markAsRead(notification)
                    }
                }
                Unit
            }
            else -> {
                // Gaining focus sets the focus state and calls back with true; losing focus also
                // clears the fourth-slot state before calling back with false.
                val focusState = p1 as FocusState
                if (focusState.isFocused) {
                    val focused = second as MutableState<Boolean>
                    focused.value = true
                    (third as (Boolean) -> Any?).invoke(true)
                } else {
                    val focused = second as MutableState<Boolean>
                    focused.value = false
                    (fourth as MutableState<Boolean>).value = false
                    (third as (Boolean) -> Any?).invoke(false)
                    first!!.javaClass
                }
                Unit
            }
        }
    }
}

// Private members of library classes whose code R8 inlined into the cases above (InfiniteTransition
// and its animation states, Animatable.clampToBounds, NavController.addEntryToBackStack), reached
// through reflection on the real members.
private fun Any.privateField(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }

/**
 * Each read or write looks the private field up again by name.
 */
private var InfiniteTransition.startTimeNanos: Long
    get() = privateField("startTimeNanos").getLong(this)
    set(value) = privateField("startTimeNanos").setLong(this, value)

@Suppress("UNCHECKED_CAST")
private val InfiniteTransition.isRunning: MutableState<Boolean>
    get() = privateField("isRunning\$delegate").get(this) as MutableState<Boolean>

@Suppress("UNCHECKED_CAST")
private val InfiniteTransition.refreshChildNeeded: MutableState<Boolean>
    get() = privateField("refreshChildNeeded\$delegate").get(this) as MutableState<Boolean>

/**
 * Returns the transition that owns the animation state, read from the inner class's outer-instance
 * field.
 */
private val InfiniteTransition.TransitionAnimationState<*, *>.transition: InfiniteTransition
    get() = privateField("this\$0").get(this) as InfiniteTransition

private var InfiniteTransition.TransitionAnimationState<*, *>.startOnNextFrame: Boolean
    get() = privateField("startOnTheNextFrame").getBoolean(this)
    set(value) = privateField("startOnTheNextFrame").setBoolean(this, value)

private var InfiniteTransition.TransitionAnimationState<*, *>.playTimeOffset: Long
    get() = privateField("playTimeNanosOffset").getLong(this)
    set(value) = privateField("playTimeNanosOffset").setLong(this, value)

/**
 * Looks up the private method on every call; reflection failures surface as exceptions from the
 * lookup or the invoke.
 */
private fun Animatable<Any?, AnimationVector>.clampToBounds(value: Any?): Any? =
    Animatable::class.java.getDeclaredMethod("clampToBounds", Any::class.java)
        .apply { isAccessible = true }.invoke(this, value)

private fun NavController.addEntryToBackStack(
    node: NavDestination,
    finalArgs: Bundle?,
    backStackEntry: NavBackStackEntry,
    restoredEntries: List<NavBackStackEntry>,
) {
    // Looks up the private four-argument method on every call and passes the arguments through
    // unchanged.
    NavController::class.java.getDeclaredMethod(
        "addEntryToBackStack",
        NavDestination::class.java,
        Bundle::class.java,
        NavBackStackEntry::class.java,
        List::class.java,
    ).apply { isAccessible = true }.invoke(this, node, finalArgs, backStackEntry, restoredEntries)
}
