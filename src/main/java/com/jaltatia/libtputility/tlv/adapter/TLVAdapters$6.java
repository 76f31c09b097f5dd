/*
 * Declares a package-private TlvTypeAdapter subclass whose value type is Float.
 */
package com.jaltatia.libtputility.tlv.adapter;

class TLVAdapters$6 extends TlvTypeAdapter<Float> {
}
