/*
 * Finds a gap by scanning typed groups of entries in order and turning the first suitable bounded
 * entry into a window-space GapPlacement. If no group qualifies, it hands the call to another
 * GapMeasurer. A group's kind picks the axis: kind 0 looks for an entry that is at least as tall
 * as it is wide and yields a Vertical gap. Any other kind looks for an entry strictly wider than
 * tall and yields a Horizontal gap. The chosen entry must either be separating or have two nonzero
 * sides, and its rectangle must overlap the area derived from the measure scope.
 */
package app.ui;

import app.ui3.GapOrientation;
import app.util2.ComposeNavUtils;

import com.google.android.gms.internal.ads.o8_2;

import features.Axis;
import features.Bounded;
import features.BoundedItem;
import features.Entry;
import features.OcclusionType;

import geometry.Rect2;

import java.util.Iterator;
import java.util.List;

import measure.MeasureScope;

import settings.SettingsScreenKt;

import shapes.Bounds;

import units.Density;
import units.LayoutDirection;

public final class ChainGapMeasurer implements GapMeasurer {
    /**
     * measure casts each element to TypedItems, so any other GapItem implementation placed here
     * throws ClassCastException.
     */
    public final GapItem[] items;
    /**
     * Used only when no group produces a placement; it receives the same three arguments
     * unchanged.
     */
    public final GapMeasurer fallback;

    public ChainGapMeasurer(GapItem[] fixedTypes, GapMeasurer fallback) {
        this.items = fixedTypes;
        this.fallback = fallback;
    }

    // The first item that yields a placement wins; otherwise the fallback measures.
    @Override
    public GapPlacement measure(Density density, LayoutDirection layoutDirection, MeasureScope dp) {
        o8_2.j(density, "density");
        o8_2.j(layoutDirection, "layoutDirection");
        GapItem[] gapItemArr = this.items;
        // Stays null until a group succeeds; a non-null value ends the outer loop early.
        GapPlacement entryPlacement = null;
        for (GapItem gapItem : gapItemArr) {
            TypedItems typedItems = (TypedItems) gapItem;
            final int i = typedItems.kind;
            final List entries = typedItems.items;
            // Reset for every group; it becomes FULL only when both sides of the candidate's
            // bounds are nonzero.
            OcclusionType occlusion = OcclusionType.NONE;
            switch (i) {
                case 0: {
                    Iterator iterator = entries.iterator();
                    Object match;
                    while (true) {
                        // Reaching the end without a shape match leaves match null, which skips
                        // the rest of this case.
                        if (!iterator.hasNext()) {
                            match = null;
                            break;
                        }
                        match = iterator.next();
                        Entry entry = (Entry) match;
                        if (!(entry instanceof BoundedItem)) {
                            continue;
                        }
                        Bounds itemBounds = ((Bounded) (BoundedItem) entry).bounds;
                        // Equal sides count as VERTICAL, so a 40x40 entry matches kind 0 while a
                        // 100x40 entry matches only the other kinds.
                        Axis side = itemBounds.getWidth() > itemBounds.getHeight() ? Axis.HORIZONTAL : Axis.VERTICAL;
                        if (o8_2.c(side, Axis.VERTICAL)) {
                            break;
                        }
                    }
                    // Only the first entry with the right shape is tried; if it fails the later
                    // checks, no other entry in this group is considered.
                    BoundedItem found = (BoundedItem) match;
                    if (found != null) {
                        Bounded item = (Bounded) found;
                        boolean separating = item.isSeparating();
                        Bounds targetBounds = item.bounds;
                        if (!separating) {
                            // Without separation, an entry with an empty side is skipped
                            if (targetBounds.getWidth() != 0 && targetBounds.getHeight() != 0) {
                                occlusion = OcclusionType.FULL;
                            }
                            if (!o8_2.c(occlusion, OcclusionType.FULL)) {
                                // This break leaves the switch, not the for loop, so the search
                                // moves on to the next group.
                                break;
                            }
                        }
                        // A candidate that does not overlap also leaves entryPlacement null, and
                        // the search continues with the next group.
                        if (androidx.compose.ui.graphics.a_2.t(targetBounds.toRect()).overlaps(androidx.compose.ui.layout.a_2.f(dp))) {
                            Rect2 rect = androidx.compose.ui.graphics.a_2.t(targetBounds.toRect());
                            // Both corners are mapped from local to window coordinates and rebuilt
                            // into one rectangle, so the placement is expressed in window space.
                            entryPlacement = new GapPlacement(GapOrientation.Vertical, ComposeNavUtils.rectFromOffsets(
                                    dp.localToWindow(rect.getTopLeft()),
                                    dp.localToWindow(SettingsScreenKt.offsetOf(rect.right, rect.bottom))
                            ));
                        }
                    }
                    break;
                }
                // Runs the same search as kind 0 with the axis test inverted and gives a
                // Horizontal result.
                default: {
                    Iterator iterator = entries.iterator();
                    Object match;
                    while (true) {
                        if (!iterator.hasNext()) {
                            match = null;
                            break;
                        }
                        match = iterator.next();
                        Entry entry = (Entry) match;
                        if (!(entry instanceof BoundedItem)) {
                            continue;
                        }
                        Bounds itemBounds = ((Bounded) (BoundedItem) entry).bounds;
                        Axis side = itemBounds.getWidth() > itemBounds.getHeight() ? Axis.HORIZONTAL : Axis.VERTICAL;
                        if (o8_2.c(side, Axis.HORIZONTAL)) {
                            break;
                        }
                    }
                    BoundedItem found = (BoundedItem) match;
                    if (found != null) {
                        Bounded item = (Bounded) found;
                        boolean separating = item.isSeparating();
                        Bounds targetBounds = item.bounds;
                        if (!separating) {
                            // Without separation, an entry with an empty side is skipped
                            if (targetBounds.getWidth() != 0 && targetBounds.getHeight() != 0) {
                                occlusion = OcclusionType.FULL;
                            }
                            if (!o8_2.c(occlusion, OcclusionType.FULL)) {
                                break;
                            }
                        }
                        if (androidx.compose.ui.graphics.a_2.t(targetBounds.toRect()).overlaps(androidx.compose.ui.layout.a_2.f(dp))) {
                            Rect2 rect = androidx.compose.ui.graphics.a_2.t(targetBounds.toRect());
                            entryPlacement = new GapPlacement(GapOrientation.Horizontal, ComposeNavUtils.rectFromOffsets(
                                    dp.localToWindow(rect.getTopLeft()),
                                    dp.localToWindow(SettingsScreenKt.offsetOf(rect.right, rect.bottom))
                            ));
                        }
                    }
                    break;
                }
            }
            if (entryPlacement != null) {
                break;
            }
        }
        if (entryPlacement == null) {
            return fallback.measure(density, layoutDirection, dp);
        } else {
            return entryPlacement;
        }
    }
}
