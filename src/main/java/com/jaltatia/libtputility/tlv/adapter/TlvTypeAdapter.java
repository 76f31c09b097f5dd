/*
 * Declares the abstract generic base extended by IPAdapter, the nested Adapter classes and most
 * TLVAdapters classes.
 */
package com.jaltatia.libtputility.tlv.adapter;

public abstract class TlvTypeAdapter<T> {
}
