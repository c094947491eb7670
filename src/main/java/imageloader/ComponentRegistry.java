/*
 * Holds image-loading components in five lists, each taken from a RegistryData through
 * ListUtils.copyOf at construction. registerFetcher and registerEncoder append a Pair of the
 * component and a Class. Entries therefore keep registration order, and registering the same class
 * twice gives two entries.
 */
package imageloader;

import collections.ListUtils;

import core.Pair;

import fetch.Fetcher;

import app.ids.ItemId;

import java.util.ArrayList;

public final class ComponentRegistry {

    public final ArrayList decoders;

    public final ArrayList encoders;

    public final ArrayList fetchers;

    public final ArrayList mappers;

    public final ArrayList resourceDecoders;

    public ComponentRegistry(RegistryData registryData) {
        this.mappers = ListUtils.copyOf(registryData.mappers);
        this.encoders = ListUtils.copyOf(registryData.encoders);
        this.decoders = ListUtils.copyOf(registryData.decoders);
        this.fetchers = ListUtils.copyOf(registryData.fetchers);
        this.resourceDecoders = ListUtils.copyOf(registryData.resourceDecoders);
    }

    public final void registerFetcher(Fetcher fetcher, Class clazz) {
        this.fetchers.add(new Pair(fetcher, clazz));
    }

    public final void registerEncoder(ItemId itemId, Class clazz) {
        this.encoders.add(new Pair(itemId, clazz));
    }
}
