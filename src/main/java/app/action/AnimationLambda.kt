/*
 * Packs five behaviours into one single-argument function object, chosen by kind. Kind 0 passes an
 * animation frame's current value to a two-argument callback, along with its velocity converted
 * back from vector form. Every other kind treats the argument as a DisposableEffectScope and goes
 * through createEffect. That method links the second object to the first and returns an
 * EffectHandle built from the same pair plus a code from 0 to 3.
 */
package app.action

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import kotlin.jvm.internal.Lambda

class AnimationLambda(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    fun createEffect(scope: DisposableEffectScope): DisposableEffectResult {
        when (kind) {
            1 -> {
                val transition = first as InfiniteTransition
                val node = second as AnimationNode
                transition.animations.add(node)
                transition.refreshChildNeeded.value = true
                return EffectHandle(transition, 0, node)
            }

            2 -> {
                val parent = first as TransitionState
                val child = second as TransitionState
                parent.transitions.add(child)
                return EffectHandle(parent, 1, child)
            }

            3 -> {
                val parent = first as TransitionState
                val state = second as UiState
                // Unlike the other branches, nothing is added to a parent collection before the
                // handle is built.
                return EffectHandle(parent, 2, state)
            }

            else -> {
                val parent = first as TransitionState
                val animation = second as AnimatableState
                parent.animations.add(animation)
                return EffectHandle(parent, 3, animation)
            }
        }
    }

    /**
     * Every kind other than 0 routes to createEffect, which picks its branch by the same kind;
     * kind 0 returns Unit rather than an effect result.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = p1 as AnimationScope
                (first as (Any?, Any?) -> Any?).invoke(
                    scope.valueState.value,
                    (second as VectorConverter).convertFromVector.invoke(scope.velocityVector)
                )
                Unit
            }
            1 -> createEffect(p1 as DisposableEffectScope)
            2 -> createEffect(p1 as DisposableEffectScope)
            3 -> createEffect(p1 as DisposableEffectScope)
            else -> createEffect(p1 as DisposableEffectScope)
        }
    }
}
