/*
 * Declares a package-private TlvTypeAdapter subclass whose value type is Integer.
 */
package com.jaltatia.libtputility.tlv.adapter;

class TLVAdapters$2 extends TlvTypeAdapter<Integer> {
}
