// Library code R8 had inlined into app/di/ContentLambda.kt: navigation-compose's
// rememberNavController, the window size class from WindowMetricsCalculator, window's
// WindowInfoTracker backend (extension or compat, behind a double-checked lock), the layout info
// flow on the main dispatcher, and produceState. The built ContentLambda calls
// rememberNavController, WindowMetricsCalculator, WindowInfoTracker and collectAsState. The blocks
// stand here word for word from the first commit; they name invented and obfuscated types
// (app.nav.*, app.window.*, app.ui.compose.ComposerImpl, s0_2, k1_2, ...) that no class holds, so
// this file stays in compile-excludes.txt.
package app.di

import app.mainloader.MainDispatcherHolder
import app.nav.HostNavController
import app.nav.RouteNavigator
import app.producer.FlowProducer
import app.restore.RememberSaveable
import app.runtime.ComposableLambdas
import app.saver.SaverDefaults
import app.saver.StateSaver
import app.sidecar.CompatInterface
import app.sidecar.CompatWindowBackend
import app.sidecar.VersionReader
import app.ui.compose.Composer
import app.ui.compose.ComposerImpl
import app.ui.compose.ComposerSlots
import app.ui.compose.Effects
import app.ui.compose.ProduceStateBlock
import app.ui.compose.StateHolder
import app.ui.compose.StatePolicy
import app.ui2.AppUtils
import app.unit.DpSizes
import app.unit.ScreenDensity
import app.util.ContextJob
import app.util.DispatcherProvider
import app.version.ApiVersion
import app.window.LayoutInfoProducer
import app.window.LayoutInfoTracker
import app.window.MetricsCalculator
import app.window.WindowTrackerFactory
import com.google.android.gms.internal.ads.lr0
import com.google.android.gms.internal.ads.o8_2
import java.util.Arrays

// ContentLambda.kt, lines 63-124 of the first commit: rememberNavController and the window size class
// (lines 83, 87, 94-95, 98-105 and 107-114 are left out here: they stand in ContentLambda.kt)
                }

                val emptyArray = arrayOf<RouteNavigator<*>>()
                val composerImpl = m as ComposerImpl
                // Every startReplaceableGroup here is paired with end(false), and the groups must
                // close in reverse order or the slot table is corrupted.
                composerImpl.startReplaceableGroup(-312215566)
                val context = composerImpl.consume(s0_2.b) as Context
                val navigators = Arrays.copyOf(emptyArray, emptyArray.size)
                val saveLambda = androidx.navigation.compose.p_2.H
                val restoreLambda = MultiTypeLambda(11, context)
                val autoSaver = SaverDefaults.autoSaver
                val navHostContent = RememberSaveable.remember(
                    navigators,
                    StateSaver(saveLambda, restoreLambda),
                    androidx.navigation.compose.q_2(context, 0),
                    composerImpl,
                    4
                ) as HostNavController
                composerImpl.end(false)
                navHostContent.addDestinationListener(DestinationChangeListener(activity))

                val dispatch = DispatchLambda(23, activity)
                composerImpl.startReplaceableGroup(866044206)
                composerImpl.consume(s0_2.a)
                val density = composerImpl.consume(k1_2.e) as ScreenDensity
                val bounds = androidx.compose.ui.graphics.a_2.t(
                    MetricsCalculator.instance.computeCurrentMetrics(activity).bounds.toRect()
                )
                val packedSize = density.toDpSize(AppUtils.packFloats(bounds.width(), bounds.height()))
                val width = DpSizes.width(packedSize)
                val height = DpSizes.height(packedSize)
                composerImpl.end(false)

                val trackedActivity = activity
                composerImpl.startReplaceableGroup(1964197697)
                composerImpl.startReplaceableGroup(1157296644)
                // The flow is rebuilt only on first composition or when the activity changes.
                // Otherwise the remembered slot value is reused.
                val changed = composerImpl.changed(trackedActivity)
                var layoutFlow = composerImpl.nextSlot()
                val empty = ComposerSlots.empty

// ContentLambda.kt, lines 126-167 of the first commit: the WindowInfoTracker backend
                if (changed || layoutFlow == empty) {
                    // The extension backend is preferred. The compat backend is used only when it
                    // is absent.
                    var backend = WindowTrackerFactory.extensionBackend.value as WindowBackend?
                    if (backend == null) {
                        // 按需创建并缓存兼容后端（双重检查加锁）
                        val cachedInstance = CompatWindowBackend.instance
                        // The first check avoids taking the lock. The second check inside the lock
                        // ensures that racing threads create only one CompatWindowBackend.
                        if (CompatWindowBackend.instance == null) {
                            val lock = CompatWindowBackend.lock
                            lock.lock()
                            try {
                                if (CompatWindowBackend.instance == null) {
                                    var compat: CompatInterface? = null
                                    try {
                                        val currentVersion = VersionReader.currentVersion()
                                        if (currentVersion != null) {
                                            val other = ApiVersion.MINIMUM
                                            val integer = currentVersion.bigInteger
                                            val minimum = other.bigInteger
                                            // An interface is kept only when the reported version
                                            // is at least the minimum and validate() passes.
                                            // Otherwise the backend is built with null.
                                            if (integer.compareTo(minimum) >= 0) {
                                                compat = CompatInterface(trackedActivity)
                                                if (!compat.validate()) compat = null
                                            }
                                        }
                                    } catch (e: Throwable) {
                                        // Any failure while probing leaves the compat interface
                                        // null, so a backend is still created.
                                        compat = null
                                    }
                                    CompatWindowBackend.instance = CompatWindowBackend(compat)
                                }
                            } finally {
                                lock.unlock()
                            }
                        }
                        // The block above always sets the instance, so it is non-null here.
                        backend = CompatWindowBackend.instance!!

// ContentLambda.kt, lines 183-190 of the first commit: the layout info flow
                    // If the dispatcher equals the empty context, the callback flow is used as is.
                    // Otherwise it is wrapped with the main dispatcher.
                    val flow = if (o8_2.c(mainDispatcher, emptyContext)) callbackFlow else lr0.N(callbackFlow, mainDispatcher, 0, null, 6)
                    layoutFlow = flow
                    composerImpl.updateValue(layoutFlow)
                }
                composerImpl.end(false)
                val flow = layoutFlow as DataFlow<Any?>

// ContentLambda.kt, lines 192-210 of the first commit: produceState over the layout info flow
                val emptyList = EmptyItems.INSTANCE
                val producerBlock = FlowProducer(flow, null)
                composerImpl.startReplaceableGroup(-1928268701)
                composerImpl.startReplaceableGroup(-492369756)
                var state = composerImpl.nextSlot()
                // The state is created once, starting from the empty list with structural
                // equality.
                if (state == empty) {
                    state = BillingLogEvent.createState(emptyList, StatePolicy.structural)
                    composerImpl.updateValue(state)
                }
                composerImpl.end(false)
                val holder = state as StateHolder<Any?>
                // The effect is keyed on flow, so replacing the flow restarts collection.
                Effects.launchedEffect(flow, ProduceStateBlock(producerBlock, holder, null), composerImpl)
                composerImpl.end(false)
                // Until the flow emits, this is the empty list.
                val value = holder.value as List<*>
                composerImpl.end(false)
