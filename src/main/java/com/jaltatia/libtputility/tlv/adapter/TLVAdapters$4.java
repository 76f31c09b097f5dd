/*
 * Declares a package-private TlvTypeAdapter subclass whose value type is Byte.
 */
package com.jaltatia.libtputility.tlv.adapter;

class TLVAdapters$4 extends TlvTypeAdapter<Byte> {
}
