/*
 * Declares a package-private TlvTypeAdapter subclass whose value type is Short.
 */
package com.jaltatia.libtputility.tlv.adapter;

class TLVAdapters$8 extends TlvTypeAdapter<Short> {
}
