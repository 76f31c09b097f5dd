/*
 * Holds a nested final Adapter that extends TlvTypeAdapter for any type T.
 */
package com.jaltatia.libtputility.tlv.adapter;

public class TLVStructureAdapterFactory {
    static final class Adapter<T> extends TlvTypeAdapter<T> {
    }
}
