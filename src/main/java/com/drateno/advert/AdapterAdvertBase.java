package com.drateno.advert;

/**
 * Base of every advert adapter. Subclasses need a public no-arg constructor, because
 * Yodo1AdvertAdapterFactory instantiates them by reflection.
 */
public abstract class AdapterAdvertBase implements AdLifecycle {

    /**
     * The channel code; the factory keys the adapter by it.
     */
    public abstract String getAdvertCode();
}
