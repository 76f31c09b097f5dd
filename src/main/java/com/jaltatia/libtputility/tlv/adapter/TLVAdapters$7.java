/*
 * Declares a package-private TlvTypeAdapter subclass whose value type is Long.
 */
package com.jaltatia.libtputility.tlv.adapter;

class TLVAdapters$7 extends TlvTypeAdapter<Long> {
}
