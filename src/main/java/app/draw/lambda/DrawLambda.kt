/*
 * Runs one of seven callback bodies, chosen by variant, over the five capture fields; each body
 * casts the captures it needs, so a capture of the wrong type fails with ClassCastException only
 * when that body runs. Variants 0 and 1 paint a text cursor and a slider track with ticks onto a
 * drawing scope. Variant 2 attaches a popup window and returns a disposable result. Variant 3
 * pushes a back stack entry together with the entries restored up to it, and variant 4 builds a
 * transition spec with a z-index kept per entry id. Variant 5 logs a share toggle and hands work
 * to DrawJoinCoroutine; every other variant advances all confetti particle systems by one frame
 * and publishes the particles left visible.
 */
package app.draw.lambda

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import androidx.compose.material3.h3_2
import androidx.compose.material3.i3_2
import androidx.fragment.app.b0_2
import androidx.navigation.compose.i_2
import animation.AnimatedValue
import app.draw.DrawJoinCoroutine
import app.filter.AbsolutePosition
import app.filter.ParticleSystemConfig
import app.filter.ParticleSystemState
import app.filter.RelativePosition
import app.filter.ZeroCountPredicate
import app.question3.Question2
import app.sync.QuestionPlayAction
import app.ui.compose.StateHolder
import app.ui.compose.UiState
import app.util.DispatcherProvider
import app.util2.ComposeNavUtils
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import com.google.android.gms.internal.ads.jr0
import com.google.android.gms.internal.ads.o8_2
import com.google.android.gms.internal.ads.xw
import drawing.ContentDrawingScope
import drawing.DrawingScope
import effects.DisposableResult
import geometry.Bounds
import geometry.Point
import geometry.Sizes
import graphics.BrushFill
import graphics.ColorValue
import layout.Direction
import models.Vec2
import navigation.BackStackEntry
import navigation.NavigationController
import nodes.NodeDrawScope
import particles.Particle
import popup.PopupSettings
import popup.PopupWindowView
import position.Position
import ranges.RangeUtils
import text.FieldValue
import text.OffsetMap
import textlayout.TextRanges
import transitions.EnterSpec
import transitions.ExitSpec
import transitions.TransitionScope
import transitions.TransitionSpec

/**
 * Function object whose body is chosen by [variant]: cursor and slider drawing, popup attachment,
 * back stack and transition bookkeeping, share toggling and confetti frame updates.
 */
class DrawLambda(
    val capture1: Any?,
    val capture2: Any?,
    val capture3: Any?,
    val capture4: Any?,
    val capture5: Any?,
    val variant: Int
) : kotlin.jvm.internal.l_2(1), (Any?) -> Any? {
    /**
     * The argument is cast per variant: a content drawing scope for 0, a drawing scope for 1, a
     * back stack entry for 3, a transition scope for 4, a Boolean for 5 and a frame time number
     * for any other value; variant 2 ignores it.
     */
    override operator fun invoke(arg: Any?): Any? {
        return when (variant) {
            0 -> {
                val contentScope = arg as ContentDrawingScope
                val nodeScope = contentScope as NodeDrawScope
                // Content is drawn first so the cursor line is painted over the text rather than
                // under it.
                nodeScope.drawContent()
                // The animated value is clamped to 0..1 and used as line alpha; at exactly 0
                // nothing is drawn, which lets a blinking animation hide the cursor without extra
                // work.
                val alpha = RangeUtils.coerceIn(((capture1 as AnimatedValue).currentValue() as Number).toFloat(), 0.0f, 1.0f)
                if (alpha != 0.0f) {
                    val offsetMap = capture2 as OffsetMap
                    val selection = (capture3 as FieldValue).selection
                    val rangeDefault = TextRanges.defaultValue
                    // The selection start is stored in the upper 32 bits
                    val cursorOffset = offsetMap.toTransformed((selection shr 32).toInt())
                    val layoutHolder = (capture4 as FieldState).layoutHolder()
                    val textLayout = layoutHolder?.layout
                    // Without a layout holder or layout the cursor falls back to an empty rect at
                    // the origin, so the line then sits at the left edge with zero height.
                    val cursorRect = if (layoutHolder != null && textLayout != null) {
                        textLayout.cursorRect(cursorOffset)
                    } else {
                        Bounds(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    val cursorWidth = nodeScope.toPx(CursorStyle.thickness)
                    val halfWidth = cursorWidth / 2
                    // The line is centred on the cursor x, but the centre is capped at canvas
                    // width minus half the stroke so the whole stroke stays on the canvas; for a 2
                    // px stroke on a 100 px canvas and a rect left of 99, x becomes min(100, 99) =
                    // 99.
                    val cursorX = RangeUtils.coerceAtMost(cursorRect.left + halfWidth, Sizes.width(nodeScope.canvasScope.size()) - halfWidth)
                    val top = Position.offset(cursorX, cursorRect.top)
                    val bottom = Position.offset(cursorX, cursorRect.bottom)
                    DrawingScope.drawBrushLine(contentScope, capture5 as BrushFill, top, bottom, cursorWidth, alpha, 432)
                }
                Unit
            }
            1 -> {
                val scope = arg as DrawingScope
                val isRtl = scope.layoutDirection == Direction.Rtl
                val left = Position.offset(0.0f, Point.y(scope.center()))
                val right = Position.offset(Sizes.width(scope.size()), Point.y(scope.center()))
                // In RTL start and end swap, so fractions below are always measured from the
                // leading edge: on a 200 px canvas a fraction of 0.25 maps to x 50 in LTR and to
                // 200 + 0.25 * (0 - 200) = 150 in RTL.
                val start = if (isRtl) right else left
                val end = if (isRtl) left else right
                val tickSize = scope.toPx(h3_2.e)
                val trackHeight = scope.toPx(h3_2.f)
                // The full track is drawn first in the capture1 colour and the active segment is
                // painted over it afterwards, so this order matters.
                DrawingScope.drawColorLine(scope, ((capture1 as UiState).value as ColorValue).packed, start, end, trackHeight)
                val sliderState = capture2 as i3_2
                // The active segment spans the range's start to endInclusive fractions along the
                // track; with a 200 px LTR track and 0.25..0.75 it runs from x 50 to x 150.
                val activeEnd = Position.offset(
                    sliderState.a().endInclusive * (Point.x(end) - Point.x(start)) + Point.x(start),
                    Point.y(scope.center())
                )
                val activeStart = Position.offset(
                    sliderState.a().start * (Point.x(end) - Point.x(start)) + Point.x(start),
                    Point.y(scope.center())
                )
                DrawingScope.drawColorLine(scope, ((capture3 as UiState).value as ColorValue).packed, activeStart, activeEnd, trackHeight)
                val tickFractions = sliderState.b.value as FloatArray
                // Ticks are grouped by whether they lie outside the selected range
                val ticksByOutside = LinkedHashMap<Boolean, MutableList<Float>>()
                for (fraction in tickFractions) {
                    // A fraction equal to start or endInclusive counts as inside, because both
                    // comparisons are strict.
                    val outside = fraction > sliderState.a().endInclusive || fraction < sliderState.a().start
                    ticksByOutside.getOrPut(outside) { ArrayList() }.add(fraction)
                }
                val outsideColorState = capture4 as UiState
                val insideColorState = capture5 as UiState
                for ((outside, fractions) in ticksByOutside) {
                    // Each tick's x is interpolated between start and end by its fraction; only x
                    // of the interpolated point is kept and y is pinned to the scope centre.
                    val points = fractions.map { fraction ->
                        val tick = Position.offset(
                            Point.x(
                                Position.offset(
                                    ComposeNavUtils.lerpFloat(
                                        Point.x(start),
                                        Point.x(end),
                                        fraction
                                    ),
                                    ComposeNavUtils.lerpFloat(
                                        Point.y(start),
                                        Point.y(end),
                                        fraction
                                    )
                                )
                            ), Point.y(scope.center())
                        )
                        Point(tick)
                    }
                    // One drawPoints call per group, using the capture4 colour for outside ticks
                    // and the capture5 colour for inside ones.
                    scope.drawPoints(points, ((if (outside) outsideColorState else insideColorState).value as ColorValue).packed, tickSize, 1, null, 1.0f, null, 3)
                }
                Unit
            }
            2 -> {
                val popup = capture1 as PopupWindowView
                val layoutParams = popup.layoutParams
                // The popup is added to its window manager with its own layout params before
                // update runs, so update acts on an attached view.
                popup.windowManager.addView(popup, layoutParams)
                popup.update(capture2 as () -> Unit, capture3 as PopupSettings, capture4 as String, capture5 as Direction)
                // The result wraps the popup so the caller receives it back for later disposal.
                DisposableResult(10, popup)
            }
            3 -> {
                val entry = arg as BackStackEntry
                (capture1 as kotlin.jvm.internal.s_2).H = true
                val list: List<Any?> = capture2 as List<Any?>
                // An entry not found in the list gives -1, and the entry is then pushed with an
                // empty restored list and the stored position left unchanged.
                val index = list.indexOf(entry)
                var restored: List<Any?> = emptyList()
                if (index != -1) {
                    val position = capture3 as kotlin.jvm.internal.u_2
                    val end = index + 1
                    // The restored slice runs from the stored position H up to and including the
                    // entry, and H then moves just past it; with list [a, b, c, d], H = 1 and
                    // entry c at index 2, restored is [b, c] and H becomes 3. subList throws if H
                    // is greater than index + 1.
                    restored = list.subList(position.H, end)
                    position.H = end
                }
                (capture4 as NavigationController).addToBackStack(entry.destination, capture5 as Bundle?, entry, restored)
                Unit
            }
            4 -> {
                val scope = arg as TransitionScope
                // Only when the initial entry is in the capture5 list does a real transition get
                // built; otherwise both specs are none and z-index is 0.
                if (((capture5 as UiState).value as List<*>).contains(scope.initialState())) {
                    val zIndices = capture1 as MutableMap<Any?, Float>
                    // z-index is kept in the map by entry id; an id seen for the first time is
                    // stored as 0 before use.
                    val stored = zIndices[(scope.initialState() as BackStackEntry).id]
                    var zIndex: Float
                    if (stored != null) {
                        zIndex = stored
                    } else {
                        zIndices[(scope.initialState() as BackStackEntry).id] = 0.0f
                        zIndex = 0.0f
                    }
                    // A transition to a different entry moves the target one layer below the
                    // initial entry when the captured Boolean is true and one above when false;
                    // stored 2.0 with false gives the target 3.0. A same-id transition keeps the
                    // same value.
                    if ((scope.targetState() as BackStackEntry).id != (scope.initialState() as BackStackEntry).id) {
                        if ((capture2 as i_2).c.value as Boolean) {
                            zIndex -= 1.0f
                        } else {
                            zIndex += 1.0f
                        }
                    }
                    // The target's z-index is written back so the next transition starting from it
                    // continues from this value.
                    zIndices[(scope.targetState() as BackStackEntry).id] = zIndex
                    TransitionSpec(
                        (capture3 as (Any?) -> Any?).invoke(scope) as EnterSpec,
                        (capture4 as (Any?) -> Any?).invoke(scope) as ExitSpec, zIndex, 8)
                } else {
                    TransitionSpec(
                        EnterSpec.none,
                        ExitSpec.none, 0.0f, 12)
                }
            }
            5 -> {
                val shareEnabled = arg as Boolean
                val viewModel = capture1 as DrawEntryViewModel
                // The logged action follows the new toggle value; question!! throws
                // NullPointerException if no question is loaded, before any state changes.
                val action = if (shareEnabled) QuestionPlayAction.question_play_share_enable else QuestionPlayAction.question_play_share_disable
                val question = (capture2 as UiState).value as Question2?
                viewModel.logEvent(action, question!!.questionId)
                val shareInProgress = capture3 as StateHolder
                // The in-progress flag is set to true here, before DrawJoinCoroutine is handed
                // off; DrawJoinCoroutine also receives the holder.
                shareInProgress.value = true
                val scope = o8_2.a(DispatcherProvider.background)
                jr0.D0(scope, null, null, DrawJoinCoroutine(viewModel, shareEnabled, shareInProgress, capture4 as Activity, capture5 as String, null), 3)
                Unit
            }
            else -> {
                val frameTime = (arg as Number).toLong()
                val lastFrameTime = capture1 as StateHolder
                // On the first frame, or whenever the stored time is 0 or less, delta is 0 so
                // nothing moves or spawns that frame; with last 1000 and now 1016 the delta is 16
                // ms.
                val deltaMillis = if ((lastFrameTime.value as Number).toLong() > 0L) {
                    frameTime - (lastFrameTime.value as Number).toLong()
                } else {
                    0L
                }
                // The current frame time is stored before any system is updated, so the next call
                // measures from this frame.
                lastFrameTime.value = frameTime
                val renderedState = capture2 as StateHolder
                val partySystems = (capture3 as kotlin.jvm.internal.w_2).H
                // A missing system list ends the frame with NullPointerException before any system
                // or published state is touched.
                if (partySystems == null) {
                    o8_2.q("partySystems")
                    throw NullPointerException()
                }
                xw.w(capture4)
                val drawArea = capture5 as StateHolder
                // Each system yields its own list of drawable states, flattened into one list at
                // the end.
                val frames = (partySystems as List<*>).map { item ->
                    val system = item as ParticleSystemConfig
                    val age = System.currentTimeMillis() - system.createdAt
                    val party = system.party
                    // Until the party's delay has passed since the system's createdAt, the system
                    // contributes nothing and its particles are not updated.
                    if (age < party.delay) {
                        emptyList<ParticleSystemState>()
                    } else {
                        val emitter = system.emitter
                        val duration = emitter.config.durationMillis
                        val particles = system.particles
                        if ((duration <= 0L || !(emitter.elapsedMillis >= duration) || particles.size != 0) && !system.isEmitting) {
                            particles.size
                        }
                        val deltaSeconds = deltaMillis / 1000.0f
                        val area = drawArea.value as Rect
                        if (system.isEmitting) {
                            // Unspent time carries over between frames in pendingTime, so slow
                            // frames spawn several particles at once.
                            emitter.pendingTime += deltaSeconds
                            val config = emitter.config
                            val durationMillis = config.durationMillis
                            val durationAsFloat = durationMillis.toFloat()
                            val durationSeconds = durationAsFloat / 1000.0f
                            val elapsed = emitter.elapsedMillis
                            // On the very first emitting frame a delta longer than the whole
                            // duration is capped to the duration, which limits how many particles
                            // a long first frame can spawn.
                            if (elapsed == 0.0f && deltaSeconds > durationSeconds) {
                                emitter.pendingTime = durationSeconds
                            }
                            val pending = emitter.pendingTime
                            val interval = config.interval
                            // A durationMillis of 0 lets the emitter spawn without end; otherwise
                            // spawning stops once elapsedMillis reaches the duration.
                            val spawned: List<Particle> = if (pending >= interval && (durationMillis == 0L || !(elapsed >= durationAsFloat))) {
                                // One particle per elapsed emission interval
                                val created = (1..(pending / interval).toInt()).map {
                                    val sizes = party.sizes
                                    val random = emitter.random
                                    val size = sizes[random.nextInt(sizes.size)]
                                    val position = party.position
                                    val absolute: AbsolutePosition
                                    if (position is AbsolutePosition) {
                                        absolute = AbsolutePosition(position.x, position.y)
                                    } else {
                                        // Relative positions scale by the draw area, so x 0.5 on a
                                        // 1080 px wide area gives 540; any position that is
                                        // neither absolute nor relative throws.
                                        if (position !is RelativePosition) {
                                            throw b0_2(13, null)
                                        }
                                        val width = area.width().toFloat()
                                        val y = area.height().toFloat() * position.y.toFloat()
                                        absolute = AbsolutePosition(width * position.x.toFloat(), y)
                                    }
                                    val location = Vec2(absolute.x, absolute.y)
                                    val particleSize = size.sizeDp * emitter.density
                                    val baseMass = size.mass
                                    // Mass is the base plus a random share of base times variance;
                                    // base 5 with variance 0.2 gives a mass between 5 and 6.
                                    val mass = random.nextFloat() * size.massVariance * baseMass + baseMass
                                    val shapes = party.shapes
                                    val shape = shapes[random.nextInt(shapes.size)]
                                    val colors = party.colors
                                    val color = colors[random.nextInt(colors.size)]
                                    val lifespan = party.timeToLive
                                    val fadeOut = party.fadeOutEnabled
                                    val maxSpeed = party.maxSpeed
                                    var speed = party.speed
                                    // A maxSpeed of -1 means a fixed speed; otherwise speed is
                                    // uniform between speed and maxSpeed.
                                    if (maxSpeed != -1.0f) {
                                        speed += random.nextFloat() * (maxSpeed - speed)
                                    }
                                    val spread = party.spread
                                    val angle = party.angle
                                    // With a spread the angle is drawn from minAngle up to
                                    // minAngle plus twice the integer half spread; angle 90 and
                                    // spread 60 give 60 to 120 degrees.
                                    val degrees: Double = if (spread == 0) {
                                        angle.toDouble()
                                    } else {
                                        val halfSpread = spread / 2
                                        val minAngle = angle - halfSpread
                                        random.nextDouble() * (halfSpread + angle - minAngle) + minAngle
                                    }
                                    val radians = Math.toRadians(degrees)
                                    val velocity = Vec2(Math.cos(radians).toFloat() * speed, speed * Math.sin(radians).toFloat())
                                    val damping = party.damping
                                    val rotation = party.rotation
                                    val spinSpeed = emitter.randomFactor(rotation) * rotation.spinSpeed
                                    val flipSpeed = emitter.randomFactor(rotation) * rotation.flipSpeed
                                    val density = emitter.density
                                    Particle(location, color, particleSize, mass, shape, lifespan, fadeOut, velocity, damping, flipSpeed, spinSpeed, density)
                                }
                                emitter.pendingTime %= config.interval
                                created
                            } else {
                                emptyList()
                            }
                            // Elapsed time is advanced even on frames that spawn nothing, so the
                            // duration check above eventually stops emission.
                            emitter.elapsedMillis = 1000 * deltaSeconds + emitter.elapsedMillis
                            particles.addAll(spawned)
                        }
                        for (particle in particles) {
                            val gravity = particle.gravity
                            // Gravity is scaled by inverse mass and added to the stored
                            // acceleration, so heavier particles gain less acceleration per frame.
                            val inverseMass = 1.0f / particle.mass
                            val acceleration = particle.acceleration
                            acceleration.x = gravity.x * inverseMass + acceleration.x
                            acceleration.y = gravity.y * inverseMass + acceleration.y
                            val location = particle.location
                            // A particle below the bottom of the area gets alpha 0 and skips
                            // motion, lifespan, rotation and visibility updates for this frame.
                            if (location.y > area.height()) {
                                particle.alpha = 0
                            } else {
                                val velocity = particle.velocity
                                val nextX = velocity.x + acceleration.x
                                val nextY = velocity.y + acceleration.y
                                val damping = particle.damping
                                velocity.x = nextX * damping
                                velocity.y = nextY * damping
                                val speedScale = particle.speedScale
                                // Movement per frame is velocity times elapsed seconds, the
                                // particle's speed scale and its pixel density, so motion tracks
                                // real time rather than frame count.
                                val step = deltaSeconds * speedScale * particle.pixelDensity
                                location.x = velocity.x * step + location.x
                                location.y = velocity.y * step + location.y
                                particle.lifespan -= (1000 * deltaSeconds).toLong()
                                // Once lifespan runs out, alpha drops by 5 * delta * speedScale
                                // per frame, floored at 0, when fade out is enabled; otherwise it
                                // goes to 0 at once.
                                if (particle.lifespan <= 0L) {
                                    var alpha = 0
                                    if (particle.fadeOut) {
                                        alpha = particle.alpha - (5 * deltaSeconds * speedScale).toInt()
                                        if (alpha < 0) {
                                            alpha = 0
                                        }
                                    }
                                    particle.alpha = alpha
                                }
                                val rotation = particle.rotation
                                particle.rotation = particle.spinSpeed * deltaSeconds * speedScale + rotation
                                // Rotation wraps to 0 at 360 degrees rather than subtracting 360,
                                // so any overshoot is dropped.
                                if (particle.rotation >= 360.0f) {
                                    particle.rotation = 0.0f
                                }
                                particle.rotationWidth -= Math.abs(particle.flipSpeed) * deltaSeconds * speedScale
                                val width = particle.width
                                // rotationWidth counts down by the absolute flip speed and
                                // restarts at full width once negative, making the flip cycle
                                // repeat.
                                if (particle.rotationWidth < 0.0f) {
                                    particle.rotationWidth = width
                                }
                                // scaleX is 1 at full width or 0 and 0 at half width; a
                                // rotationWidth of a quarter width gives |0.25 - 0.5| * 2 = 0.5.
                                particle.scaleX = Math.abs(particle.rotationWidth / width - 0.5f) * 2
                                // The draw colour keeps the particle colour's low 24 RGB bits and
                                // puts the current alpha into the top byte.
                                particle.drawColor = particle.alpha shl 24 or (particle.color and 0xffffff)
                                // Visibility is tested against the draw area using the truncated
                                // integer location.
                                particle.visible = area.contains(location.x.toInt(), location.y.toInt())
                            }
                        }
                        // Particles matching ZeroCountPredicate.instance are removed from the
                        // system's list before drawable states are built.
                        particles.removeAll(ZeroCountPredicate.instance)
                        particles.filter { it.visible }.map { particle ->
                            val location = particle.location
                            val width = particle.width
                            // Width is passed for both width and height of each drawn state.
                            ParticleSystemState(location.x, location.y, width, width, particle.drawColor, particle.rotation, particle.scaleX, particle.shape, particle.alpha)
                        }
                    }
                }
                // All systems' states are published together in one assignment, so observers see a
                // whole frame at once.
                renderedState.value = frames.flatten()
                Unit
            }
        }
    }
}
