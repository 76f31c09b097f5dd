/*
 * Declares a package-private TlvTypeAdapter subclass whose value type is Boolean.
 */
package com.jaltatia.libtputility.tlv.adapter;

class TLVAdapters$3 extends TlvTypeAdapter<Boolean> {
}
