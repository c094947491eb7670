// animation-core's TransitionAnimationState.updateInitialAndTargetValue that R8 had inlined into
// app/action/ActionLambda.kt. The built lambda calls state.updateValues. The block stands here word
// for word from the first commit; it names types that no class holds (Spec, TargetAnimation), so
// this file stays in compile-excludes.txt.
package app.action

import com.google.android.gms.internal.ads.xw
import app.ui.compose.y2_2

// ActionLambda.kt, lines 69-79 of the first commit: updateInitialAndTargetValue
                if (arg0 != state.initialValue || arg1 != state.targetValue) {
                    val initial = arg0
                    val target = arg1
                    val spec = arg3 as Spec
                    state.initialValue = initial
                    state.targetValue = target
                    state.animation = TargetAnimation(spec, state.typeConverter, initial, target, null)
                    state.owner.refreshNeeded.value = true
                    state.isFinished = false
                    state.startOnNextFrame = true
                }
