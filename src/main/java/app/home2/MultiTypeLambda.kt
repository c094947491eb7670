/*
 * Bundles many unrelated one-argument callbacks into one class: the constructor stores a case
 * index and a captured receiver, and invoke casts both to the types that index expects. Cases 14
 * to 28 call applySettings, populateListField or populateMapField, which switch on the same index
 * again, so each helper only sees the indices its invoke branch passes to it. Any index not listed
 * in invoke, including 8 and anything above 28, runs the key-filter branch at the end.
 */
package app.home2

import android.content.Context
import android.os.Bundle
import androidx.compose.ui.platform.k2_2
import androidx.compose.ui.platform.n1_2
import attributes.StringAttributes
import attributes.StringProperties
import calls.CallOptions
import calls.CallSpec
import channels.SignalChannel
import collection.ElementVector
import config.StringListHolder
import disposables.DisposeAction
import effects.EntryEffect
import events.EventAttributes
import events.EventExtras
import events.EventLabels
import events.EventProperties
import events.EventTags
import factory.ControllerFactory
import fields.ListFieldBuilder
import fields.MapFieldBuilder
import fields.NestedValue
import filters.FilterDefaults
import filters.KeyFilter
import font.FontRequest
import font.FontResolver
import font.ResolveResult
import java.util.Locale
import kotlin.jvm.internal.Lambda
import layout.AlignLine
import layoutnode.LineCollector
import layoutnode.LinesOwner
import metrics.MetricEntry
import metrics.MetricGroup
import metrics.MetricGroups
import metrics.MetricTotals
import metrics.MetricValues
import metricserial.MetricEntrySerializer
import metricserial.MetricGroupSerializer
import model.EntryBuilder
import model.Record
import model.RecordList
import modifier.ModifierElement
import navhost.HostState
import navigation.BackEntry
import navigation.RouteEntry
import navigation.RouteRegistry
import requests.RequestConfig
import semantics.RoleHolder
import semantics.SemanticsProps
import semantics.SemanticsReceiver
import serial.RecordSerializer
import unit.DensityInfo

/** One-argument lambda shared by many call sites; [caseIndex] selects the behaviour. */
class MultiTypeLambda(val caseIndex: Int, val receiver: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		when (caseIndex) {
			0 -> {
				// The cause may be null and is passed to cancel unchanged.
				val cause = p1 as Throwable?
				val waiter = receiver as PendingWaiter
				val continuation = waiter.continuation
				if (continuation != null) {
					continuation.cancel(cause)
				}
				// Cleared after cancelling, so a second call finds nothing pending and cancels
				// nothing.
				waiter.continuation = null
				return Unit
			}
			1 -> {
				val childOwner = p1 as LinesOwner
				// Children that are not placed contribute no lines.
				if (childOwner.isPlaced()) {
					// Dirty lines are recomputed first, so the positions collected below are
					// current.
					if (childOwner.lines().dirty) {
						childOwner.layoutChildren()
					}
					val collected = childOwner.lines().collected
					val collector = receiver as LineCollector
					for (entry in collected.entries) {
						LineCollector.record(collector, entry.key as AlignLine, (entry.value as Number).toInt(), childOwner.innerCoordinator())
					}
					// Assumes the parent chain reaches the collector owner's inner coordinator;
					// parent!! throws if the chain ends first.
					var coordinator = childOwner.innerCoordinator().parent!!
					// Walk up to the collector's own coordinator, recording every line on the way
					while (coordinator != collector.owner.innerCoordinator()) {
						for (line in collector.linesOf(coordinator).keys) {
							LineCollector.record(collector, line as AlignLine, collector.positionOf(coordinator, line), coordinator)
						}
						coordinator = coordinator.parent!!
					}
				}
				return Unit
			}
			2 -> {
				(receiver as ElementVector).add(p1 as ModifierElement)
				return true
			}
			3 -> {
				val layer = p1 as k2_2
				val delegate = receiver as androidx.compose.ui.platform.m0_2
				if (layer.I.contains(layer)) {
					val snapshotObserver = delegate.d.snapshotObserver
					val task = androidx.compose.ui.platform.w_2(layer, 1, delegate)
					snapshotObserver.observe(layer, delegate.J, task)
				}
				return Unit
			}
			4 -> return DisposeAction(8, receiver as n1_2)
			5 -> {
				(receiver as SignalChannel).offer(Unit)
				return Unit
			}
			6 -> {
				SemanticsProps.assign(p1 as SemanticsReceiver, (receiver as RoleHolder).value)
				return Unit
			}
			7 -> {
				// Resolves a copy of the request whose first constructor argument is null while
				// weight, style, synthesis and resource key are kept, then unwraps the value of
				// the result.
				val request = p1 as FontRequest
				val resolver = receiver as FontResolver
				val style = request.style
				val synthesis = request.synthesis
				val resourceKey = request.resourceKey
				val weight = request.weight
				return (resolver.resolve(FontRequest(null, weight, style, synthesis, resourceKey)) as ResolveResult).value
			}
			9 -> {
				(receiver as androidx.compose.ui.node.a_2).U(p1 as DensityInfo)
				return Unit
			}
			10 -> {
				// Gathers the keys of every registry entry plus extraKeys, adds reservedKeys and
				// tests membership. Example: reserved [a], entry keys [b], extra [c]; key d gives
				// true, key b gives false.
				val key = p1 as String
				val registry = receiver as RouteRegistry
				val extraKeys = registry.extraKeys
				val entries = (registry.entriesByKey.value as Map<*, *>).values
				val list = ArrayList<Any?>()
				for (entry in entries) {
					list.addAll((entry as RouteEntry).keys)
				}
				val combined = list + extraKeys
				// True while the key is not taken yet
				return !((registry.reservedKeys.value as List<*>) + combined).contains(key)
			}
			11 -> {
				val controller = ControllerFactory.create(receiver as Context)
				// The bundle may be null and is handed to restoreState as is.
				controller.restoreState(p1 as Bundle?)
				return controller
			}
			12 -> return EntryEffect(receiver as HostState, 1, p1 as BackEntry)
			13 -> {
				p1 as EntryBuilder
				val entry = receiver as Map.Entry<*, *>
				val key = entry.key as String
				val value = entry.value as String
				return Unit
			}
			14, 15 -> {
				// Index 14 copies target and extra from a CallSpec, index 15 from CallOptions.
				applySettings(p1 as RequestConfig)
				return Unit
			}
			16, 17 -> {
				populateListField(p1 as ListFieldBuilder)
				return Unit
			}
			18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> {
				// Indices 18 to 24 copy string maps, 25 and 28 copy numbers as doubles, and 26 and
				// 27 nest objects with their serializers.
				populateMapField(p1 as MapFieldBuilder)
				return Unit
			}
			else -> {
				// The entry's key must be a String, or the cast fails.
				val entry = p1 as Map.Entry<*, *>
				val key = entry.key as String
				val filter = receiver as KeyFilter
				val lowerCase = key.lowercase(Locale.ROOT)
				// True only when the lowercased key is not in FilterDefaults.excluded and the
				// predicate accepts the key in its original case. Example: key Auth with auth
				// excluded gives false whatever the predicate returns.
				return !(FilterDefaults.excluded.contains(lowerCase) || !(filter.predicate.invoke(key) as Boolean))
			}
		}
	}

	/**
	 * Reached only with indices 16 and 17; 16 adds each item as a string, and any other index
	 * treats the receiver as a RecordList.
	 */
	fun populateListField(g: ListFieldBuilder) {
		when (caseIndex) {
			16 -> {
				for (item in (receiver as StringListHolder).items) {
					g.addString(item as String)
				}
			}
			else -> {
				for (record in (receiver as RecordList).records) {
					// Each record is wrapped together with its serializer instead of being added
					// directly.
					g.addObject(NestedValue(record as Record, RecordSerializer.INSTANCE))
				}
			}
		}
	}

	/**
	 * Reached with indices 18 to 28; the else branch serves 28 and would read any other index as
	 * MetricTotals.
	 */
	fun populateMapField(h: MapFieldBuilder) {
		when (caseIndex) {
			18 -> {
				for (entry in (receiver as StringAttributes).values.entries) { h.putString(entry.key as String, entry.value as String) }
			}
			19 -> {
				for (entry in (receiver as StringProperties).values.entries) { h.putString(entry.key as String, entry.value as String) }
			}
			20 -> {
				for (entry in (receiver as EventTags).params.entries) { h.putString(entry.key as String, entry.value as String) }
			}
			21 -> {
				for (entry in (receiver as EventExtras).params.entries) { h.putString(entry.key as String, entry.value as String) }
			}
			22 -> {
				for (entry in (receiver as EventLabels).params.entries) { h.putString(entry.key as String, entry.value as String) }
			}
			23 -> {
				for (entry in (receiver as EventAttributes).params.entries) { h.putString(entry.key as String, entry.value as String) }
			}
			24 -> {
				for (entry in (receiver as EventProperties).params.entries) { h.putString(entry.key as String, entry.value as String) }
			}
			25 -> {
				for (entry in (receiver as MetricValues).numbers.entries) {
					// Numbers of any numeric type are widened to Double before they are stored.
					h.putDouble(entry.key as String, (entry.value as Number).toDouble())
				}
			}
			26 -> {
				for (entry in (receiver as MetricGroup).members.entries) {
					h.putObject(entry.key as String, NestedValue(entry.value as MetricEntry, MetricEntrySerializer.INSTANCE))
				}
			}
			27 -> {
				for (entry in (receiver as MetricGroups).groups.entries) {
					h.putObject(entry.key as String, NestedValue(entry.value as MetricGroup, MetricGroupSerializer.INSTANCE))
				}
			}
			else -> {
				for (entry in (receiver as MetricTotals).numbers.entries) {
					h.putDouble(entry.key as String, (entry.value as Number).toDouble())
				}
			}
		}
	}

	/**
	 * Index 14 reads a CallSpec; any other index reads CallOptions.
	 */
	fun applySettings(e: RequestConfig) {
		when (caseIndex) {
			14 -> {
				val spec = receiver as CallSpec
				e.target = spec.target
				e.extra = spec.extra
			}
			else -> {
				val options = receiver as CallOptions
				e.target = options.target
				e.extra = options.extra
			}
		}
	}
}
