/*
 * Holds a nested final Adapter that extends TlvTypeAdapter over a Collection of E.
 */
package com.jaltatia.libtputility.tlv.adapter;

import java.util.Collection;

public class CollectionAdapterFactory {
    static final class Adapter<E> extends TlvTypeAdapter<Collection<E>> {
    }
}
