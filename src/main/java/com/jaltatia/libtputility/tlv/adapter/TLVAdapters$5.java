/*
 * Declares a package-private TlvTypeAdapter subclass whose value type is Double.
 */
package com.jaltatia.libtputility.tlv.adapter;

class TLVAdapters$5 extends TlvTypeAdapter<Double> {
}
